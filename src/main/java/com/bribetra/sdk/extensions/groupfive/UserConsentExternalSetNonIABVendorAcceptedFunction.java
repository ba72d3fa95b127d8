/*
 * Marks one non-IAB vendor as accepted through the external consent facade, reading the vendor as
 * a string from the first argument and taking the activity from the runtime context.
 */
package com.bribetra.sdk.extensions.groupfive;

import android.app.Activity;

import com.adobe.fre.FREObject;
import com.bribetra.sdk.extensions.ExtensionFunction;
import com.bribetra.sdk.facade.UserConsentExternalFacade;

public final class UserConsentExternalSetNonIABVendorAcceptedFunction extends ExtensionFunction {

    @Override
    public String getFunctionName() {
        return "UserConsent.External.setNonIABVendorAccepted";
    }

    @Override
    protected FREObject run(Activity activity, FREObject[] args) {
        // A missing argument throws here, and the base call logs and reports it instead of passing
        // it on.
        UserConsentExternalFacade.getInstance().setNonIABVendorAccepted(activity, args[0].getAsString());
        return null;
    }

}
