/*
 * Wraps one Facebook rewarded video ad and acts as both the mediation adapter and the loaded ad it
 * reports. load installs a listener whose success callback hands back this adapter itself and then
 * starts loading; show plays the ad afterwards. Events are left to the Facebook SDK, so
 * handlesEvent is always false.
 */
package com.bribetra.sdk.facebook;

import android.content.Context;

import com.bribetra.sdk.mediation.MediationAd;
import com.bribetra.sdk.mediation.MediationAdapter;
import com.bribetra.sdk.mediation.MediationListener;
import com.bribetra.sdk.model.mediation.EventType;
import com.facebook.ads.Ad;
import com.facebook.ads.RewardedVideoAd;

/**
 * Lien entre Facebook et le SDK pour les publicités récompensées.
 */
public final class FacebookRewardedAdapter implements MediationAdapter, MediationAd {

    private final FacebookNetwork network;

    /**
     * Created once in the constructor; every load reuses it and replaces its listener.
     */
    private final RewardedVideoAd ad;

    public FacebookRewardedAdapter(Context context, FacebookNetwork network, FacebookPlacement placement) {
        this.network = network;
        this.ad = new RewardedVideoAd(context, placement.placementId);
    }

    public void load(MediationListener<MediationAd> listener) {
        this.ad.setAdListener(new FacebookAdListener<MediationAd>(this.network, listener) {
            @Override
            protected MediationAd toLoadedAd(Ad ad) {
                // The loaded ad is this adapter, so the caller keeps a single object and later
                // calls show on it.
                return FacebookRewardedAdapter.this;
            }
        });
        // The listener is set before loading starts so no callback is missed.
        this.ad.loadAd();
    }

    public void show() {
        this.ad.show();
    }

    /**
     * Les impressions et les clics sont remontés par le SDK.
     */
    @Override
    public boolean handlesEvent(EventType type) {
        return false;
    }

    @Override
    public MediationAdapter getAdapter() {
        return this;
    }

    @Override
    public String getName() {
        return this.network.name;
    }

}
