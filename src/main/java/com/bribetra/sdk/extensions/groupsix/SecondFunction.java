/*
 * Exposes GroupSix.Second; the inherited run only logs that it is unavailable.
 */
package com.bribetra.sdk.extensions.groupsix;

import com.bribetra.sdk.extensions.ExtensionFunction;

public final class SecondFunction extends ExtensionFunction {

    @Override
    public String getFunctionName() {
        return "GroupSix.Second";
    }

}
