package com.bribetra.sdk.model.mediation;

import com.bribetra.sdk.mediation.Mediation;

import java.util.ArrayList;
import java.util.List;

/**
 * Résultat d'une demande de publicité : la médiation, si elle a eu lieu, et les réseaux du placement.
 */
public final class MediationResult {

    public boolean setupCompleted = false;

    public boolean verified = false;

    /**
     * Stays null when no mediation took place; networks starts as an empty list, never null at
     * construction.
     */
    public Mediation mediation = null;

    public List<MediationNetwork> networks = new ArrayList<MediationNetwork>();

}
