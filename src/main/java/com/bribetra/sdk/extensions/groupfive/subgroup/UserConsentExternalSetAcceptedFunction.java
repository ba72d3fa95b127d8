/*
 * Runtime entry point that records consent as accepted through the external consent facade, using
 * the activity that the base call takes from the runtime context; it returns no value to the
 * runtime.
 */
package com.bribetra.sdk.extensions.groupfive.subgroup;

import android.app.Activity;

import com.adobe.fre.FREObject;
import com.bribetra.sdk.extensions.ExtensionFunction;
import com.bribetra.sdk.facade.UserConsentExternalFacade;

public final class UserConsentExternalSetAcceptedFunction extends ExtensionFunction {

    @Override
    public String getFunctionName() {
        return "UserConsent.External.setAccepted";
    }

    @Override
    protected FREObject run(Activity activity, FREObject[] args) {
        UserConsentExternalFacade.getInstance().setAccepted(activity);
        return null;
    }

}
