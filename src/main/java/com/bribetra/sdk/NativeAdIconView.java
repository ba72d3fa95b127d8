package com.bribetra.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bribetra.sdk.mediation.nativead.NativeAdData;

/**
 * Vue de l'icône d'une publicité native, à placer dans le layout de l'application.
 */
public final class NativeAdIconView extends FrameLayout {

    public NativeAdIconView(Context context) {
        super(context);
    }

    public NativeAdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Prend la vue de l'icône propre au réseau de la publicité.
     */
    public void setNativeAd(NativeAdData ad) {
        // Emptied first so a reused view never stacks icons; without an icon view it stays empty.
        this.removeAllViews();
        if (ad.iconView != null) {
            // The icon view must not have a parent yet, or addView throws.
            this.addView(ad.iconView);
        }
    }

}
