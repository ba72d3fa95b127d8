package com.bribetra.sdk.model.mediation;

import com.bribetra.sdk.model.network.NetworkSender;

/**
 * Réseau intermédiaire d'un placement, avec l'identifiant du placement chez ce réseau.
 */
public class MediationNetwork extends NetworkSender {

    /**
     * Null until set. Placement.fromJson always sets it.
     */
    public String placementId = null;

    public MediationNetwork(String name) {
        super(name);
    }

}
