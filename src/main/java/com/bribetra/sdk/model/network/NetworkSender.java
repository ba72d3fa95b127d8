package com.bribetra.sdk.model.network;

/**
 * Réseau qui a envoyé une publicité.
 */
public class NetworkSender {

    public final String name;

    /**
     * Keeps the name as given, without any check, null included.
     */
    public NetworkSender(String name) {
        this.name = name;
    }

}
