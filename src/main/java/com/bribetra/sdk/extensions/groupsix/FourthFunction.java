/*
 * Exposes GroupSix.Fourth; the inherited run only logs that it is unavailable.
 */
package com.bribetra.sdk.extensions.groupsix;

import com.bribetra.sdk.extensions.ExtensionFunction;

public final class FourthFunction extends ExtensionFunction {

    @Override
    public String getFunctionName() {
        return "GroupSix.Fourth";
    }

}
