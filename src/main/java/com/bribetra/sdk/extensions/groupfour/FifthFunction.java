/*
 * Exposes GroupFour.Fifth; the inherited run only logs that it is unavailable.
 */
package com.bribetra.sdk.extensions.groupfour;

import com.bribetra.sdk.extensions.ExtensionFunction;

public final class FifthFunction extends ExtensionFunction {

    @Override
    public String getFunctionName() {
        return "GroupFour.Fifth";
    }

}
