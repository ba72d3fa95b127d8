package com.bribetra.sdk.util.state;

import com.bribetra.sdk.config.ConfigManager;
import com.bribetra.sdk.exception.api.SdkException;
import com.bribetra.sdk.model.config.AppConfig;
import com.bribetra.sdk.util.ContextHolder;

public final class SdkStateChecker {

    /**
     * Refuse l'appel tant que le SDK n'a pas de contexte, ou dès que sa configuration est désactivée.
     */
    public static void check() throws SdkException {
        // Checked first, before any config lookup.
        if (ContextHolder.getContext() == null) {
            throw new SdkException("The SDK has no context yet: call an API method with an activity first.");
        }
        AppConfig config = ConfigManager.getInstance().getValidConfig(true, true);
        // Having no config yet is not a refusal; only a config marked disabled is.
        if (config != null && config.disabled) {
            throw new SdkException("The SDK is disabled: the ad server does not know this app key.");
        }
    }

}
