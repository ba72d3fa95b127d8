/*
 * Names the method that was given a null activity: "show" yields "The activity given to show is
 * null."
 */
package com.bribetra.sdk.exception.api;

public class NullActivityException extends SdkException {

    public NullActivityException(String method) {
        super("The activity given to " + method + " is null.");
    }

}
