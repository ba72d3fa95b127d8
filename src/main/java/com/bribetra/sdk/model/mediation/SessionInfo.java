package com.bribetra.sdk.model.mediation;

import java.util.UUID;

/**
 * Informations de la session du SDK.
 */
public final class SessionInfo {

    /**
     * A new random id per instance; it never changes afterwards.
     */
    public final String sessionId = UUID.randomUUID().toString();

}
