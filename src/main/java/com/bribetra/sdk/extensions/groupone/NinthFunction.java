/*
 * Exposes GroupOne.Ninth; the inherited run only logs that it is unavailable.
 */
package com.bribetra.sdk.extensions.groupone;

import com.bribetra.sdk.extensions.ExtensionFunction;

public final class NinthFunction extends ExtensionFunction {

    @Override
    public String getFunctionName() {
        return "GroupOne.Ninth";
    }

}
