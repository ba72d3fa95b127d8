package com.bribetra.sdk.mediation.nativead;

import android.view.View;

/**
 * Publicité native d'un réseau, avec ce qu'il faut pour l'afficher.
 */
public final class NativeAdData<T> {

    public final T ad;

    /**
     * Both flags default to false. The Facebook native adapters set only iconView.
     */
    public boolean bannerFormat = false;

    public boolean coverInIcon = false;

    /**
     * Vue de l'icône propre au réseau, que prend la NativeAdIconView.
     */
    public View iconView = null;

    public NativeAdData(T ad) {
        this.ad = ad;
    }

}
