package com.bribetra.sdk.mediation;

import com.bribetra.sdk.model.mediation.EventType;

/**
 * Publicité chargée par un adaptateur de médiation.
 */
public interface MediationAd {

    /**
     * Vrai si la publicité remonte elle-même cet événement.
     */
    boolean handlesEvent(EventType type);

    /**
     * Links the loaded ad back to the adapter that produced it.
     */
    MediationAdapter getAdapter();

}
