/*
 * Drives one rewarded ad at a time through the states NONE, LOADING and LOADED. fetch gets a
 * config through ConfigRequest, and startMediation takes the rewarded placement's networks.
 * loadNetwork then tries those networks in order and marks each one's status, and endMediation
 * sets the final state and reports fill rate and loading status. show hands out the loaded ad and
 * clears the manager, so a new fetch can start. Callbacks compare their own MediationResult with
 * mediationResult, so answers belonging to a request dropped by clear() are ignored.
 */
package com.bribetra.sdk.core.ads.rewarded;

import android.content.Context;

import com.bribetra.sdk.config.ConfigManager;
import com.bribetra.sdk.config.ConfigRequest;
import com.bribetra.sdk.config.EventTracker;
import com.bribetra.sdk.config.StatusReporter;
import com.bribetra.sdk.config.manager.NetworkManager;
import com.bribetra.sdk.config.manager.status.LoadingState;
import com.bribetra.sdk.core.ads.AdsStateProvider;
import com.bribetra.sdk.core.context.ContextHolder;
import com.bribetra.sdk.exception.api.SdkException;
import com.bribetra.sdk.facebook.FacebookNetwork;
import com.bribetra.sdk.facebook.FacebookPlacement;
import com.bribetra.sdk.facebook.FacebookRewardedAdapter;
import com.bribetra.sdk.mediation.Mediation;
import com.bribetra.sdk.mediation.MediationAd;
import com.bribetra.sdk.mediation.MediationError;
import com.bribetra.sdk.mediation.MediationListener;
import com.bribetra.sdk.model.config.AppConfig;
import com.bribetra.sdk.model.config.Placement;
import com.bribetra.sdk.model.mediation.MediationNetwork;
import com.bribetra.sdk.model.mediation.MediationResult;
import com.bribetra.sdk.model.mediation.RequestInfo;
import com.bribetra.sdk.model.mediation.SessionInfo;
import com.bribetra.sdk.util.SdkLogger;

import java.util.Collection;
import java.util.List;

/**
 * Charge les publicités récompensées par la médiation du placement, puis les affiche.
 */
public final class RewardedAdManager {

    private static RewardedAdManager instance = null;

    /**
     * Nom du réseau de la dernière publicité affichée
     */
    public String lastDisplayedNetwork = null;

    /**
     * One session lasts for the manager's life; requestInfo is replaced on each fetch, so later
     * events carry the current request.
     */
    private final EventTracker eventTracker = new EventTracker(new SessionInfo());

    private final StatusReporter statusReporter = new StatusReporter(ConfigManager.getInstance(), this.eventTracker);

    /**
     * Only NONE allows fetch. LOADING lasts until mediation ends or clear() runs, and LOADED lasts
     * until show() or clear().
     */
    private AdsStateProvider.State state = AdsStateProvider.State.NONE;

    /**
     * Résultat de la demande en cours ou de la dernière
     */
    private MediationResult mediationResult = null;

    private FacebookRewardedAdapter loadedAd = null;

    private MediationNetwork loadedNetwork = null;

    public static synchronized RewardedAdManager getInstance() {
        if (RewardedAdManager.instance == null) {
            RewardedAdManager.instance = new RewardedAdManager();
        }
        return RewardedAdManager.instance;
    }

    public AdsStateProvider.State getState() {
        return this.state;
    }

    public void fetch() {
        // Refuses a second request while one is loading or an ad is waiting to be shown; the
        // caller must call show() or clear() first.
        if (this.state != AdsStateProvider.State.NONE) {
            SdkLogger.log("A rewarded ad is already " + this.state.name().toLowerCase() + ".");
            return;
        }
        this.state = AdsStateProvider.State.LOADING;
        this.eventTracker.requestInfo = new RequestInfo();
        final MediationResult result = new MediationResult();
        // The callback captures this local result and compares it with the field, so a config
        // answer arriving after clear() or a newer fetch is dropped.
        this.mediationResult = result;

        ConfigRequest.fetch(new ConfigRequest.Callback() {
            @Override
            public void onConfig(AppConfig config) {
                if (result == RewardedAdManager.this.mediationResult) {
                    RewardedAdManager.this.startMediation(config, result);
                }
            }
        });
    }

    private void startMediation(AppConfig config, MediationResult result) {
        // With no config or no rewarded placement, the state goes back to NONE and nothing is
        // reported, since there is no placement to report on.
        if (config == null || config.rewarded == null) {
            this.state = AdsStateProvider.State.NONE;
            SdkLogger.log(SdkLogger.Level.ERROR, "No rewarded placement: the ad server gave no valid configuration.");
            return;
        }
        result.networks = config.rewarded.networks;

        // Without any enabled network, the mediation does not run.
        if (RewardedAdManager.firstEnabled(result.networks) == null) {
            this.endMediation(config.rewarded, result, AdsStateProvider.State.NONE);
            return;
        }
        // setupCompleted becomes true only on this path, where at least one network of the
        // placement is enabled.
        result.setupCompleted = true;
        result.mediation = new Mediation(result.networks);
        this.loadNetwork(config.rewarded, result, 0);
    }

    /**
     * Essaye les réseaux du placement dans l'ordre, à partir de index, jusqu'à ce que l'un charge.
     */
    private void loadNetwork(final Placement placement, final MediationResult result, final int index) {
        // Going past the last network means every one was skipped or failed: this is no fill, and
        // the state returns to NONE.
        if (index >= result.networks.size()) {
            SdkLogger.log(SdkLogger.Level.ERROR, "No rewarded ad available (no fill).");
            this.endMediation(placement, result, AdsStateProvider.State.NONE);
            return;
        }
        final MediationNetwork network = result.networks.get(index);
        Context context = ContextHolder.getInstance().getContext();
        // Only a network named FacebookNetwork.NAME can load here; another name, a missing context
        // or a network disabled this session is marked SKIPPED and the next index is tried.
        // Example: with networks [A, F] and F named FacebookNetwork.NAME, index 0 skips A and
        // index 1 loads F. If F errors, index 2 equals the size of 2 and mediation ends with no
        // fill.
        if (!FacebookNetwork.NAME.equals(network.name) || context == null
                || !NetworkManager.getInstance().getEnabledNetworks().contains(network.name)) {
            result.mediation.getNetworkStatuses().get(network.name).setState(LoadingState.SKIPPED);
            this.loadNetwork(placement, result, index + 1);
            return;
        }

        result.mediation.getNetworkStatuses().get(network.name).setState(LoadingState.LOADING);
        final FacebookRewardedAdapter adapter = new FacebookRewardedAdapter(context, new FacebookNetwork(), new FacebookPlacement(network.placementId));
        adapter.load(new MediationListener<MediationAd>() {
            @Override
            public void onLoaded(MediationAd ad) {
                // Stale check: a load that finishes after clear() or a newer fetch is ignored and
                // its ad is not kept.
                if (result == RewardedAdManager.this.mediationResult) {
                    result.mediation.getNetworkStatuses().get(network.name).setState(LoadingState.LOADED);
                    RewardedAdManager.this.loadedAd = adapter;
                    RewardedAdManager.this.loadedNetwork = network;
                    RewardedAdManager.this.endMediation(placement, result, AdsStateProvider.State.LOADED);
                }
            }

            @Override
            public void onError(MediationError error) {
                // For the current request, a failure moves on to the next network; a stale failure
                // is ignored.
                if (result == RewardedAdManager.this.mediationResult) {
                    SdkLogger.log(SdkLogger.Level.ERROR, "Rewarded ad not loaded: " + error);
                    result.mediation.getNetworkStatuses().get(network.name).setState(LoadingState.FAILED);
                    RewardedAdManager.this.loadNetwork(placement, result, index + 1);
                }
            }

            @Override
            public void onClick() {
                // Click tracking has no stale check, so clicks on an ad already handed out by
                // show() are still tracked.
                RewardedAdManager.this.eventTracker.trackClick(adapter, true);
            }
        });
    }

    private void endMediation(Placement placement, MediationResult result, AdsStateProvider.State state) {
        this.state = state;
        this.statusReporter.reportFillRate(placement, result);
        this.statusReporter.reportLoadingStatus(placement, result);
    }

    /**
     * @throws SdkException si aucune publicité n'est chargée
     */
    public void checkReady() throws SdkException {
        // LOADING gets its own message; NONE, reached after a failure, clear() or show(), gets the
        // general one.
        if (this.state == AdsStateProvider.State.LOADING) {
            throw new SdkException("The rewarded ad is still loading.");
        }
        if (this.state != AdsStateProvider.State.LOADED) {
            throw new SdkException("No rewarded ad is ready: call fetch() first, or no ad was available.");
        }
    }

    /**
     * Affiche la publicité chargée puis remonte son impression.
     *
     * @param once     valeur transmise telle quelle à l'impression
     * @param verified si vrai, l'impression est déclarée vérifiée
     */
    public void show(boolean once, boolean verified) throws SdkException {
        this.checkReady();
        // The ad and network are read before clear() nulls them. Clearing before ad.show() frees
        // the manager, so fetch can run again even if show throws.
        FacebookRewardedAdapter ad = this.loadedAd;
        MediationNetwork network = this.loadedNetwork;
        this.clear();

        ad.show();
        this.eventTracker.trackImpressionOnce(once, verified, ad, network, null);
        // Set only after show and impression tracking return, using the adapter's name.
        this.lastDisplayedNetwork = ad.getAdapter().getName();
    }

    /**
     * Le réseau de la publicité chargée, sinon le premier réseau activé du placement.
     */
    public String getExpectedNetwork() {
        // With an ad loaded, returns its adapter name. Otherwise it returns the first enabled
        // network of the rewarded placement, or null when there is no valid config, no rewarded
        // placement or no enabled network. This fallback looks only at the enabled list, not at
        // the name and context checks that loadNetwork also applies.
        if (this.loadedAd != null) {
            return this.loadedAd.getAdapter().getName();
        }
        AppConfig config = ConfigManager.getInstance().getValidConfig(false, false);
        MediationNetwork first = config == null || config.rewarded == null ? null : RewardedAdManager.firstEnabled(config.rewarded.networks);
        return first == null ? null : first.name;
    }

    private static MediationNetwork firstEnabled(List<MediationNetwork> networks) {
        // Returns the first network in the placement's order whose name is enabled this session,
        // or null when none is.
        Collection<String> enabled = NetworkManager.getInstance().getEnabledNetworks();
        for (MediationNetwork network : networks) {
            if (enabled.contains(network.name)) {
                return network;
            }
        }
        return null;
    }

    /**
     * Abandonne la publicité chargée, ou la demande en cours.
     */
    public void clear() {
        // Dropping mediationResult is what turns the pending callbacks of the current request into
        // no-ops.
        this.mediationResult = null;
        this.loadedAd = null;
        this.loadedNetwork = null;
        this.state = AdsStateProvider.State.NONE;
    }

}
