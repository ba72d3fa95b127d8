/*
 * Exposes the RootFifth call, whose inherited run only logs that it is unavailable.
 */
package com.bribetra.sdk.extensions;

public final class RootFifthFunction extends ExtensionFunction {

    @Override
    public String getFunctionName() {
        return "RootFifth";
    }

}
