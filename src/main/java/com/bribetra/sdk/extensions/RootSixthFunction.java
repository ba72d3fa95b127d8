/*
 * Exposes the RootSixth call, whose inherited run only logs that it is unavailable.
 */
package com.bribetra.sdk.extensions;

public final class RootSixthFunction extends ExtensionFunction {

    @Override
    public String getFunctionName() {
        return "RootSixth";
    }

}
