package com.bribetra.sdk;

/**
 * Options d'intégration des publicités natives.
 */
public final class NativeAdOptions {

    /**
     * Fixed at construction, so the options never change once built.
     */
    private final boolean usesIconViewForIcon;

    public NativeAdOptions(boolean usesIconViewForIcon) {
        this.usesIconViewForIcon = usesIconViewForIcon;
    }

    /**
     * Vrai si l'application affiche l'icône dans une {@link NativeAdIconView}.
     */
    public boolean usesIconViewForIcon() {
        return this.usesIconViewForIcon;
    }

}
