package com.bribetra.sdk.mediation;

/**
 * Lien entre un réseau intermédiaire et le SDK.
 */
public interface MediationAdapter {

    /**
     * Facebook adapters return their network's name here.
     */
    String getName();

}
