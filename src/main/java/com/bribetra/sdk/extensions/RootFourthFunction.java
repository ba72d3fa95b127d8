/*
 * Exposes the RootFourth call, whose inherited run only logs that it is unavailable.
 */
package com.bribetra.sdk.extensions;

public final class RootFourthFunction extends ExtensionFunction {

    @Override
    public String getFunctionName() {
        return "RootFourth";
    }

}
