/*
 * Reports a wrong native ad integration and, when logged, prints the help lines after the main
 * message at the same level.
 */
package com.bribetra.sdk.exception.integration;

import com.bribetra.sdk.exception.api.SdkException;
import com.bribetra.sdk.util.SdkLogger;

import java.util.List;

/**
 * Intégration incorrecte d'une publicité native ; les lignes d'aide disent comment la corriger.
 */
public class NativeAdIntegrationException extends SdkException {

    public final List<String> help;

    public NativeAdIntegrationException(String message, List<String> help) {
        super(message);
        this.help = help;
    }

    @Override
    public void log(SdkLogger.Level level) {
        // The base message is logged first, so the help lines follow it in list order.
        super.log(level);
        for (String line : this.help) {
            SdkLogger.log(level, line);
        }
    }

}
