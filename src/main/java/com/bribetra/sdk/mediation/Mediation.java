/*
 * Keeps one NetworkStatus for each mediation network, keyed by network name, in the order the
 * networks were given.
 */
package com.bribetra.sdk.mediation;

import com.bribetra.sdk.config.manager.status.NetworkStatus;
import com.bribetra.sdk.model.mediation.MediationNetwork;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * État de chaque réseau d'une médiation, dans l'ordre du placement.
 */
public final class Mediation {

    /**
     * LinkedHashMap keeps insertion order; a repeated name keeps its first slot but takes the
     * later network's status.
     */
    private final Map<String, NetworkStatus> networkStatuses = new LinkedHashMap<String, NetworkStatus>();

    public Mediation(List<MediationNetwork> networks) {
        for (MediationNetwork network : networks) {
            this.networkStatuses.put(network.name, new NetworkStatus(network));
        }
    }

    public Map<String, NetworkStatus> getNetworkStatuses() {
        // Returns the live map, so changes a caller makes are seen by this mediation.
        return this.networkStatuses;
    }

}
