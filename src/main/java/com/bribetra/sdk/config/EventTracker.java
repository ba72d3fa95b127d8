package com.bribetra.sdk.config;

import com.bribetra.sdk.event.ClickEvent;
import com.bribetra.sdk.event.ImpressionEvent;
import com.bribetra.sdk.mediation.MediationAd;
import com.bribetra.sdk.model.mediation.EventType;
import com.bribetra.sdk.model.mediation.MediationResult;
import com.bribetra.sdk.model.mediation.RequestInfo;
import com.bribetra.sdk.model.mediation.SessionInfo;
import com.bribetra.sdk.model.network.NetworkSender;

import org.json.JSONObject;

public final class EventTracker {

    /**
     * Informations de session
     */
    public SessionInfo sessionInfo = null;

    /**
     * Informations capturées lors de la requête
     */
    public RequestInfo requestInfo = null;

    public EventTracker(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    /**
     * Remonte une impression
     *
     * @param mediationResult le résultat de la médiation.
     * @param ad              la ad qui a été affichée
     * @param networkSender   le réseau qui a envoyé la ad
     */
    public void trackImpression(MediationResult mediationResult, MediationAd ad, NetworkSender networkSender, JSONObject metadata) {
        // setupCompleted is passed on as the event's once flag.
        this.trackImpressionOnce(mediationResult.setupCompleted, mediationResult.verified, ad, networkSender, metadata);
    }

    /**
     * Remonte une impression si la ad ne la gère pas elle-même
     *
     * @param once     valeur transmise telle quelle à l'événement
     * @param verified si vrai, l'impression est déclarée vérifiée, sinon elle ne l'est pas
     *                 (impression probable uniquement)
     * @param ad     la ad qui a été affichée
     * @param networkSender le réseau qui a envoyé la ad
     */
    public void trackImpressionOnce(boolean once, boolean verified, MediationAd ad,
                                    NetworkSender networkSender, JSONObject metadata) {

        // Nothing is sent when the ad tracks impressions itself, which avoids counting them twice.
        if (!ad.handlesEvent(EventType.IMPRESSION)) {
            this.sendImpression(once, verified, ad.getAdapter().getName(), networkSender, metadata);
        }
    }

    /**
     * Envoie une impression
     *
     * @param once          valeur transmise telle quelle à l'événement
     * @param verified      si vrai, l'impression est déclarée vérifiée, sinon elle ne l'est pas
     *                      (impression probable uniquement)
     * @param adapterName   le nom de l'adapter dont l'impression concerne
     * @param networkSender le réseau qui a envoyé la ad
     */
    private void sendImpression(boolean once, boolean verified,
                                String adapterName,
                                NetworkSender networkSender,
                                JSONObject metadata) {

        (new Object[1])[0] = adapterName;

        // Données de session et de la requête initiale
        ImpressionEvent ev = new ImpressionEvent();

        ev.sessionInfo = this.sessionInfo;
        ev.requestInfo = this.requestInfo;
        ev.once = once;
        ev.verified = verified;

        ev.adapterName = adapterName;
        ev.metadata = metadata;

        ev.networkSender = networkSender;
        // The placement id is always left null, and the impression is always sent as confirmed.
        ev.placementId = null;
        ev.confirmed = true;

        ev.send();
    }

    /**
     * Envoie le clic si la ad ne le gère pas elle-même
     *
     * @param ad la ad qui a été cliquée
     */
    public void trackClick(MediationAd ad, boolean once) {
        // Nothing is sent when the ad tracks clicks itself; the placement id is always left null.
        if (!ad.handlesEvent(EventType.CLICK)) {
            String adapterName = ad
                    .getAdapter()
                    .getName();

            (new Object[1])[0] = adapterName;

            // Données de session et de la requête initiale
            ClickEvent ev = new ClickEvent();

            ev.sessionInfo = this.sessionInfo;
            ev.requestInfo = this.requestInfo;
            ev.once = once;

            ev.adapterName = adapterName;
            ev.placementId = null;

            ev.send();
        }
    }

}
