/*
 * Exposes GroupOne.Sixth; the inherited run only logs that it is unavailable.
 */
package com.bribetra.sdk.extensions.groupone;

import com.bribetra.sdk.extensions.ExtensionFunction;

public final class SixthFunction extends ExtensionFunction {

    @Override
    public String getFunctionName() {
        return "GroupOne.Sixth";
    }

}
