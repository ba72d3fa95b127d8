/*
 * Base for Facebook native ad adapters. load stores the listener, runs the icon-view check hook,
 * builds the ad through the subclass, installs a listener whose success wraps the ad in
 * NativeAdData with a new Facebook MediaView as its icon view, and starts loading. link is meant
 * to run after load: it finds the icon and media views by type under the app's parent view and
 * passes them, with the clickable views, to the subclass for registration.
 */
package com.bribetra.sdk.facebook.nativead;

import android.content.Context;
import android.view.View;

import com.bribetra.sdk.NativeAdIconView;
import com.bribetra.sdk.NativeAdMediaView;
import com.bribetra.sdk.NativeAdOptions;
import com.bribetra.sdk.exception.integration.NativeAdIntegrationException;
import com.bribetra.sdk.facebook.FacebookAdListener;
import com.bribetra.sdk.facebook.FacebookNetwork;
import com.bribetra.sdk.facebook.FacebookPlacement;
import com.bribetra.sdk.mediation.MediationAdapter;
import com.bribetra.sdk.mediation.MediationListener;
import com.bribetra.sdk.mediation.nativead.NativeAdData;
import com.bribetra.sdk.util.view.ViewFinder;
import com.facebook.ads.Ad;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;

import java.util.List;

/**
 * Base des adapters natifs Facebook : chargement de la publicité et lien avec les vues de l'application.
 */
public abstract class BaseFacebookNativeAdapter implements MediationAdapter {

    protected final Context context;

    public final FacebookNetwork network;

    protected final FacebookPlacement placement;

    public final int priority;

    protected final NativeAdOptions nativeAdOptions;

    /**
     * Public and overwritten by every load, so it always holds the listener of the latest load.
     */
    public MediationListener<NativeAdData> listener = null;

    /**
     * Null until load creates it; every load replaces it, and link uses whichever ad is current.
     */
    private NativeAdBase ad = null;

    public BaseFacebookNativeAdapter(Context context, FacebookNetwork network, FacebookPlacement placement, int priority, NativeAdOptions nativeAdOptions) {
        this.context = context;
        this.network = network;
        this.placement = placement;
        this.priority = priority;
        this.nativeAdOptions = nativeAdOptions;
    }

    protected abstract NativeAdBase createNativeAd(Context context, FacebookPlacement placement);

    /**
     * Subclass hook that attaches the Facebook ad to the app's views and throws
     * NativeAdIntegrationException when the layout can't host it.
     */
    protected abstract void registerNativeAdViews(NativeAdBase ad, View parentView, NativeAdIconView iconView, NativeAdMediaView mediaView, List clickableViews) throws NativeAdIntegrationException;

    /**
     * La publicité du réseau, avec sa vue d'icône, telle que la médiation la reçoit.
     */
    protected NativeAdData toAdapterAd(NativeAdBase ad) {
        NativeAdData<NativeAdBase> adapterAd = new NativeAdData<NativeAdBase>(ad);
        // Each loaded ad gets its own MediaView, built with the adapter's context, to serve as the
        // network's icon view.
        adapterAd.iconView = new MediaView(this.context);
        return adapterAd;
    }

    /**
     * Aucune exigence sur la vue de l'icône par défaut.
     */
    public void checkIconViewRequirement() {
    }

    public void load(MediationListener<NativeAdData> listener) {
        this.listener = listener;
        // Runs before the ad is created, so an override that throws stops the load before any ad
        // exists.
        this.checkIconViewRequirement();

        this.ad = this.createNativeAd(this.context, this.placement);
        this.ad.setAdListener(new FacebookAdListener<NativeAdData>(this.network, listener) {
            @Override
            protected NativeAdData toLoadedAd(Ad ad) {
                // The cast holds because this listener is installed only on the ad made by
                // createNativeAd, which is a NativeAdBase.
                return BaseFacebookNativeAdapter.this.toAdapterAd((NativeAdBase) ad);
            }
        });
        this.ad.loadAd();
    }

    /**
     * Lie la publicité chargée aux vues du layout de l'application.
     */
    public void link(View parentView, List<View> clickableViews) throws NativeAdIntegrationException {
        // The icon and media views are found by type under parentView, so the layout does not need
        // ids for them.
        this.registerNativeAdViews(this.ad, parentView,
                ViewFinder.findViewOfType(parentView, NativeAdIconView.class),
                ViewFinder.findViewOfType(parentView, NativeAdMediaView.class),
                clickableViews);
    }

    @Override
    public String getName() {
        return this.network.name;
    }

}
