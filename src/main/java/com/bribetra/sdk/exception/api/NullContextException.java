/*
 * Names the method that was given a null context: "init" yields "The context given to init is
 * null."
 */
package com.bribetra.sdk.exception.api;

public class NullContextException extends SdkException {

    public NullContextException(String method) {
        super("The context given to " + method + " is null.");
    }

}
