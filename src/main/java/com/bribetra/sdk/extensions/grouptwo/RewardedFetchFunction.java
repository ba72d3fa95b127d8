/*
 * Starts fetching a rewarded ad through the rewarded facade with the runtime context's activity
 * and returns no value to the runtime.
 */
package com.bribetra.sdk.extensions.grouptwo;

import android.app.Activity;

import com.adobe.fre.FREObject;
import com.bribetra.sdk.extensions.ExtensionFunction;
import com.bribetra.sdk.facade.RewardedAdFacade;

public final class RewardedFetchFunction extends ExtensionFunction {

    @Override
    public String getFunctionName() {
        return "Rewarded.fetch";
    }

    @Override
    protected FREObject run(Activity activity, FREObject[] args) {
        RewardedAdFacade.getInstance().fetch(activity);
        return null;
    }

}
