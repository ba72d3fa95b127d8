/*
 * Wraps any unexpected throwable as an SDK exception whose message includes the cause's text.
 */
package com.bribetra.sdk.exception.api;

public class UnexpectedSdkException extends SdkException {

    public UnexpectedSdkException(Throwable cause) {
        super("Unexpected error: " + cause, cause);
    }

}
