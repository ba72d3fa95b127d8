package com.bribetra.sdk.model.mediation;

/**
 * Événements qu'une publicité peut remonter elle-même.
 */
public enum EventType {
    /**
     * FacebookRewardedAdapter handles neither event itself and leaves both to the SDK.
     */
    IMPRESSION,
    CLICK
}
