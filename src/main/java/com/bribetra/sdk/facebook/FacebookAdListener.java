/*
 * Adapts Facebook ad callbacks to a mediation listener. A successful load is turned into the
 * mediation's ad type by the subclass's toLoadedAd and passed to onLoaded, a load error becomes a
 * LOAD_FAILED MediationError tagged with this network, and a click is forwarded unchanged.
 */
package com.bribetra.sdk.facebook;

import com.bribetra.sdk.mediation.MediationError;
import com.bribetra.sdk.mediation.MediationListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Relaie les rappels d'une publicité Facebook au listener de la médiation.
 */
public abstract class FacebookAdListener<T> implements AdListener {

    private final FacebookNetwork network;

    private final MediationListener<T> listener;

    public FacebookAdListener(FacebookNetwork network, MediationListener<T> listener) {
        this.network = network;
        this.listener = listener;
    }

    /**
     * La publicité chargée, telle que la médiation la reçoit.
     */
    protected abstract T toLoadedAd(Ad ad);

    @Override
    public void onAdLoaded(Ad ad) {
        // toLoadedAd runs inside the callback, so a subclass can return any object built from the
        // Facebook ad, such as its own adapter.
        this.listener.onLoaded(this.toLoadedAd(ad));
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Every Facebook error arrives here as LOAD_FAILED, and only its message text is kept.
        this.listener.onError(new MediationError(this.network, MediationError.Type.LOAD_FAILED, error.getErrorMessage()));
    }

    @Override
    public void onAdClicked(Ad ad) {
        this.listener.onClick();
    }

}
