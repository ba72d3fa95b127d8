package com.bribetra.sdk.model.mediation;

import java.util.UUID;

/**
 * Informations capturées lors d'une demande de publicité.
 */
public final class RequestInfo {

    /**
     * Both values are fixed at construction: a fresh random id and the creation time in epoch
     * milliseconds.
     */
    public final String requestId = UUID.randomUUID().toString();

    public final long time = System.currentTimeMillis();

}
