/*
 * Forwards errors from showing rewarded ads to ErrorReportingHelper, through a lazily created
 * singleton.
 */
package com.bribetra.sdk.core.ads.rewarded;

import com.bribetra.sdk.exception.api.SdkException;
import com.bribetra.sdk.util.ErrorReportingHelper;

/**
 * Remonte au serveur les erreurs d'affichage des publicités récompensées.
 */
public final class RewardedErrorTracker {

    private static RewardedErrorTracker instance = null;

    public static synchronized RewardedErrorTracker getInstance() {
        if (RewardedErrorTracker.instance == null) {
            RewardedErrorTracker.instance = new RewardedErrorTracker();
        }
        return RewardedErrorTracker.instance;
    }

    public void track(SdkException e) {
        // Every exception is reported under the same fixed tag, whatever its message or subclass.
        ErrorReportingHelper.report("BribeTraRewarded.show", e);
    }

}
