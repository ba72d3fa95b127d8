package com.bribetra.sdk.config;

import com.bribetra.sdk.config.manager.status.LoadingState;
import com.bribetra.sdk.config.manager.status.NetworkStatus;
import com.bribetra.sdk.event.FillRateEvent;
import com.bribetra.sdk.event.LoadingStatusEvent;
import com.bribetra.sdk.model.ReportType;
import com.bribetra.sdk.model.config.Placement;
import com.bribetra.sdk.model.mediation.MediationNetwork;
import com.bribetra.sdk.model.mediation.MediationResult;
import com.bribetra.sdk.util.ReportLimiter;

import java.util.HashMap;
import java.util.Map;

public final class StatusReporter {

    /**
     * Gère la mémoire des observations précédentes, pour garantir qu'un
     * événement n'est pas rapporté trop souvent
     */
    private ReportLimiter reportGate = null;

    private ConfigManager configManager;
    private EventTracker eventTracker;

    public StatusReporter(ConfigManager configManager, EventTracker eventTracker) {
        this.configManager = configManager;
        this.eventTracker = eventTracker;

        this.reportGate = ReportLimiter.getInstance();
    }

    /**
     * Essaye de rapporter le taux de remplissage, s'il le faut
     *
     * @param placement le placement dont on observe le taux de remplissage
     */
    public void reportFillRate(Placement placement, MediationResult mediationResult) {
        // The limiter gets the config even if it is disabled or invalid; the decision itself
        // belongs to ReportLimiter.
        if (this.reportGate.shouldReport(this.configManager.getValidConfig(true, true), ReportType.FillRate, placement)) {
            (new Object[1])[0] = this.eventTracker.sessionInfo;
            FillRateEvent ev = new FillRateEvent();
            ev.sessionInfo = this.eventTracker.sessionInfo;
            ev.requestInfo = this.eventTracker.requestInfo;
            ev.once = mediationResult.setupCompleted;
            ev.placement = placement;
            ev.send();
        }
        // The observation is recorded whether or not a report was sent.
        this.reportGate.markObserved(ReportType.FillRate, placement);
    }

    /**
     * Essaye de rapporter les informations de chargement, s'il le faut
     *
     * @param placement       le placement dont on observe le chargement
     * @param mediationResult les informations à propos du chargement du placement
     */
    public void reportLoadingStatus(Placement placement,
                                    MediationResult mediationResult) {

        if (this.reportGate.shouldReport(this.configManager.getValidConfig(true, true), ReportType.LoadingStatus, placement)) {
            (new Object[1])[0] = this.eventTracker.sessionInfo;
            LoadingStatusEvent ev = new LoadingStatusEvent();
            ev.sessionInfo = this.eventTracker.sessionInfo;
            ev.requestInfo = this.eventTracker.requestInfo;
            ev.placement = placement;
            ev.mediationResult = mediationResult;
            ev.once = mediationResult.setupCompleted;

            Map<String, NetworkStatus> networkStatuses = null;
            // With no mediation run, each listed network is reported as WAITING, keyed by its
            // name; for duplicate names the last one wins.
            if (mediationResult.mediation != null) {
                networkStatuses = mediationResult.mediation.getNetworkStatuses();

            } else {
                networkStatuses = new HashMap<String, NetworkStatus>();
                // c'est qu'on n'est pas passé par la mediation, on doit utiliser
                // les informations statiques du résultat
                for (MediationNetwork network : mediationResult.networks) {
                    NetworkStatus status = new NetworkStatus(network);
                    status.setState(LoadingState.WAITING);
                    networkStatuses.put(network.name, status);
                }
            }

            ev.networkStatuses = networkStatuses;
            ev.send();
        }
        // The observation is recorded whether or not this report was sent.
        this.reportGate.markObserved(ReportType.LoadingStatus, placement);
    }

}
