/*
 * Passes an IAB consent string, read from the first argument, to the external consent facade along
 * with the activity taken from the runtime context.
 */
package com.bribetra.sdk.extensions.groupfive.subgroup;

import android.app.Activity;

import com.adobe.fre.FREObject;
import com.bribetra.sdk.extensions.ExtensionFunction;
import com.bribetra.sdk.facade.UserConsentExternalFacade;

public final class UserConsentExternalSetIABConsentStringFunction extends ExtensionFunction {

    @Override
    public String getFunctionName() {
        return "UserConsent.External.setIABConsentString";
    }

    @Override
    protected FREObject run(Activity activity, FREObject[] args) {
        // A missing argument throws here, and the base call logs and reports it and returns null.
        UserConsentExternalFacade.getInstance().setIABConsentString(activity, args[0].getAsString());
        return null;
    }

}
