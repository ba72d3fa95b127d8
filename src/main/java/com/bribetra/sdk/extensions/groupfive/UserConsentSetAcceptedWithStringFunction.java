/*
 * Applies the consent string passed as the first argument through the consent facade and returns
 * the facade's result to the runtime, wrapped as an FREObject.
 */
package com.bribetra.sdk.extensions.groupfive;

import android.app.Activity;

import com.adobe.fre.FREObject;
import com.bribetra.sdk.extensions.ExtensionFunction;
import com.bribetra.sdk.facade.UserConsentFacade;

public final class UserConsentSetAcceptedWithStringFunction extends ExtensionFunction {

    @Override
    public String getFunctionName() {
        return "UserConsent.setAcceptedWithString";
    }

    @Override
    protected FREObject run(Activity activity, FREObject[] args) {
        // A missing argument or a failed call makes the base call log, report and return null.
        return FREObject.newObject(UserConsentFacade.getInstance().setAcceptedWithString(args[0].getAsString()));
    }

}
