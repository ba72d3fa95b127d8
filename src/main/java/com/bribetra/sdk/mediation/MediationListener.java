package com.bribetra.sdk.mediation;

/**
 * Reçoit le résultat du chargement d'un adaptateur, puis ses clics.
 */
public interface MediationListener<T> {

    /**
     * Receives the ad built by the adapter's listener, once a load succeeds.
     */
    void onLoaded(T ad);

    void onError(MediationError error);

    void onClick();

}
