/*
 * Stores the app key that the AIR runtime passes as the first argument and returns no value.
 */
package com.bribetra.sdk.extensions;

import android.app.Activity;

import com.adobe.fre.FREObject;
import com.bribetra.sdk.util.AppKeyHolder;

public final class SetAppKeyFunction extends ExtensionFunction {

    @Override
    public String getFunctionName() {
        return "setAppKey";
    }

    @Override
    protected FREObject run(Activity activity, FREObject[] args) {
        // With no first argument this throws, and the base call logs, reports and returns null
        // instead.
        AppKeyHolder.setAppKey(args[0].getAsString());
        return null;
    }

}
