/*
 * Records acceptance of one consent purpose and returns the facade's result to the runtime,
 * wrapped as an FREObject.
 */
package com.bribetra.sdk.extensions.groupfive;

import android.app.Activity;

import com.adobe.fre.FREObject;
import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.extensions.ExtensionFunction;
import com.bribetra.sdk.facade.UserConsentFacade;

public final class UserConsentSetAcceptedFunction extends ExtensionFunction {

    @Override
    public String getFunctionName() {
        return "UserConsent.setAccepted";
    }

    @Override
    protected FREObject run(Activity activity, FREObject[] args) {
        // The first argument must match a Purpose constant name exactly, for example the text of a
        // constant's own name; otherwise valueOf throws and the base call returns null.
        BribeTra.UserConsent.Purpose purpose = BribeTra.UserConsent.Purpose.valueOf(args[0].getAsString());
        return FREObject.newObject(UserConsentFacade.getInstance().setAccepted(purpose));
    }

}
