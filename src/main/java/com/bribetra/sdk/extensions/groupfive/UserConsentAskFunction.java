/*
 * Runtime entry point that asks the user for consent through the consent facade, using the
 * activity that the base call takes from the runtime context; it returns no value.
 */
package com.bribetra.sdk.extensions.groupfive;

import android.app.Activity;

import com.adobe.fre.FREObject;
import com.bribetra.sdk.extensions.ExtensionFunction;
import com.bribetra.sdk.facade.UserConsentFacade;

public final class UserConsentAskFunction extends ExtensionFunction {

    @Override
    public String getFunctionName() {
        return "UserConsent.ask";
    }

    @Override
    protected FREObject run(Activity activity, FREObject[] args) {
        UserConsentFacade.getInstance().ask(activity);
        return null;
    }

}
