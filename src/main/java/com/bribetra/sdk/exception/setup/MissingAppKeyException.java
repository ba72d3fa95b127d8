/*
 * Setup error for a missing app key, which must be set first.
 */
package com.bribetra.sdk.exception.setup;

public class MissingAppKeyException extends SetupException {

    public MissingAppKeyException() {
        super("No app key: call BribeTra.setAppKey() first.");
    }

}
