package com.bribetra.sdk.exception.api;

import com.bribetra.sdk.util.SdkLogger;

/**
 * Erreur du SDK remontée à l'application par le journal, jamais levée hors des façades.
 */
public class SdkException extends Exception {

    public SdkException(String message) {
        super(message);
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Subclasses override this to have print() log at another level.
     */
    public SdkLogger.Level getLevel() {
        return SdkLogger.Level.ERROR;
    }

    public void print() {
        this.log(this.getLevel());
    }

    public void log(SdkLogger.Level level) {
        // Logs the message only, not the cause.
        SdkLogger.log(level, this.getMessage());
    }

}
