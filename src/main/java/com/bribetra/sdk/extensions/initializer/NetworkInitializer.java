package com.bribetra.sdk.extensions.initializer;

import com.adobe.fre.FREContext;

/**
 * Prépare un réseau intermédiaire pour l'environnement AIR.
 */
public interface NetworkInitializer {

    /**
     * Receives the AIR context that ExtensionFunction passes before each call runs.
     */
    void initialize(FREContext context);

    String getNetworkName();

}
