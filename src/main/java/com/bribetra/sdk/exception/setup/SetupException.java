package com.bribetra.sdk.exception.setup;

import com.bribetra.sdk.exception.api.SdkException;

/**
 * L'intégration du SDK dans l'application est incomplète.
 */
public class SetupException extends SdkException {

    /**
     * Base for setup errors. It carries only a message, never a cause.
     */
    public SetupException(String message) {
        super(message);
    }

}
