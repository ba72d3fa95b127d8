package com.bribetra.sdk.facebook.nativead;

import android.content.Context;
import android.view.View;

import com.bribetra.sdk.NativeAdIconView;
import com.bribetra.sdk.NativeAdMediaView;
import com.bribetra.sdk.NativeAdOptions;
import com.bribetra.sdk.exception.integration.NativeAdIntegrationException;
import com.bribetra.sdk.facebook.FacebookNetwork;
import com.bribetra.sdk.facebook.FacebookPlacement;
import com.bribetra.sdk.mediation.MediationError;
import com.bribetra.sdk.mediation.nativead.NativeAdData;
import com.bribetra.sdk.util.view.ViewFinder;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeBannerAd;

import java.util.Arrays;
import java.util.List;

/**
 * Classe propre à chaque réseau intermédiaire
 * Permet de faire le lien entre le réseau intermédiaire et le SDK pour une demande de publicité mobile
 * Cet Adapter est propre aux Banniers Natifs
 */
public final class FacebookNativeBannerAdapter extends BaseFacebookNativeAdapter {

    public FacebookNativeBannerAdapter(Context context, FacebookNetwork network, FacebookPlacement placement, int priority, NativeAdOptions nativeAdOptions) {
        super(context, network, placement, priority, nativeAdOptions);
    }

    @Override
    protected NativeAdBase createNativeAd(Context context, FacebookPlacement placement) {
        return new NativeBannerAd(context, placement.placementId);
    }

    @Override
    protected void registerNativeAdViews(NativeAdBase ad, View parentView, NativeAdIconView iconView, NativeAdMediaView mediaView, List clickableViews) throws NativeAdIntegrationException {
        NativeBannerAd nativeAd = (NativeBannerAd) ad;

        // pas besoin de mediaView pour les NativeBanners
        // on récupère la MediaView contenue dans la vue de l'icône
        MediaView nativeAdIconView = ViewFinder.findViewOfType(iconView, MediaView.class);
        // Native banners have no media view, so the MediaView inside the icon view is registered
        // instead; without it the ad cannot be registered.
        if (nativeAdIconView == null) {
            throw new NativeAdIntegrationException(
                    "Unable to find a AdIconView inside the native ad view group. To solve this issue:",
                    Arrays.asList(
                            "- Make sure you include the NativeAdIconView in you native ad layout.",
                            "- Make sure you call setNativeAd() on the NativeAdIconView before calling BribeTra.Native.link() on low-level implementation."
                    )
            );
        }

        // The icon MediaView takes the place of the media view argument used for regular native
        // ads.
        nativeAd.registerViewForInteraction(parentView, nativeAdIconView, clickableViews);
    }

    @Override
    protected NativeAdData toAdapterAd(NativeAdBase ad) {
        NativeAdData<NativeBannerAd> adapterAd = super.toAdapterAd(ad);
        // valeurs propres au cas du NativeBanner
        adapterAd.bannerFormat = true;
        // coverInIcon marks that the cover is shown in the icon view; bannerFormat marks the
        // result as a native banner.
        adapterAd.coverInIcon = true;

        return adapterAd;
    }

    /**
     * La vue de l'icône doit être obligatoirement une {@link NativeAdIconView} pour Facebook.
     */
    @Override
    public void checkIconViewRequirement() {
        // When the integration does not use a NativeAdIconView for the icon, an integration error
        // goes to the listener and the parent check is skipped.
        if (!this.nativeAdOptions.usesIconViewForIcon()) {
            MediationError error = new MediationError(this.network, MediationError.Type.INTEGRATION, "Facebook requires a NativeAdIconView"
                    + " to display the cover.");
            this.listener.onError(error);
        }
        else {
            super.checkIconViewRequirement();
        }
    }
}
