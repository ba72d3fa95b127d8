package com.bribetra.sdk.config.manager.status;

/**
 * États de chargement d'un réseau pendant la médiation.
 */
public enum LoadingState {
    /**
     * Initial state; a network stays here when an earlier one loaded.
     */
    WAITING,
    SKIPPED,
    LOADING,
    LOADED,
    FAILED
}
