/*
 * Rejects an activity that is already finishing by throwing SdkException, whose message asks for a
 * running one; otherwise it returns and does nothing.
 */
package com.bribetra.sdk.util;

import android.app.Activity;

import com.bribetra.sdk.exception.api.SdkException;

public final class ActivityValidator {

    /**
     * Refuse une activité en cours de fermeture.
     */
    public static void validate(Activity activity) throws SdkException {
        if (activity.isFinishing()) {
            throw new SdkException("The activity is finishing: call the SDK with a running activity.");
        }
    }

}
