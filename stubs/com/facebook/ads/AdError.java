/*
 * Stand-in for the Facebook Audience Network SDK: a load error.
 */
package com.facebook.ads;

/**
 * Unlike the real AdError, this one has no error code.
 */
public final class AdError {

    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

}
