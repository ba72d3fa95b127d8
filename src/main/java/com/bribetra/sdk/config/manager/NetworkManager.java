/*
 * Keeps an in-memory list of the network names mediation may use for this session, shared through
 * a lazily created synchronized singleton.
 */
package com.bribetra.sdk.config.manager;

import com.bribetra.sdk.facebook.FacebookNetwork;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Réseaux intermédiaires intégrés par ce SDK, moins ceux désactivés pendant cette session.
 */
public final class NetworkManager {

    private static NetworkManager instance = null;

    /**
     * Starts with FacebookNetwork.NAME and "Tapjoy"; nothing here adds a name back, so a disabled
     * network stays off for the life of this instance.
     */
    private final List<String> enabledNetworks = new ArrayList<String>(Arrays.asList(FacebookNetwork.NAME, "Tapjoy"));

    public static synchronized NetworkManager getInstance() {
        if (NetworkManager.instance == null) {
            NetworkManager.instance = new NetworkManager();
        }
        return NetworkManager.instance;
    }

    public synchronized Collection<String> getEnabledNetworks() {
        // Returns a copy, so callers can iterate without holding the lock while disableNetwork
        // runs.
        return new ArrayList<String>(this.enabledNetworks);
    }

    public synchronized void disableNetwork(String name) {
        this.enabledNetworks.remove(name);
    }

}
