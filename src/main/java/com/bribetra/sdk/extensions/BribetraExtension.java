package com.bribetra.sdk.extensions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * Point d'entrée de l'extension, appelé par le runtime AIR.
 */
public final class BribetraExtension implements FREExtension {

    @Override
    public void initialize() {
    }

    /**
     * contextType is ignored, so every call builds a new BribetraExtensionContext.
     */
    @Override
    public FREContext createContext(String contextType) {
        return new BribetraExtensionContext();
    }

    @Override
    public void dispose() {
    }

}
