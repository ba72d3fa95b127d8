package com.bribetra.sdk.model;

/**
 * Types de rapports d'état envoyés au serveur.
 */
public enum ReportType {
    /**
     * Renaming a constant changes its name() and what valueOf accepts.
     */
    FillRate,
    LoadingStatus
}
