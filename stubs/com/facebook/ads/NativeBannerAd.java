/*
 * Stand-in for the Facebook Audience Network SDK: a native banner. Registering its views makes
 * the icon's MediaView and each clickable view report the ad's clicks.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
        List<View> views = new ArrayList<View>(clickableViews);
        views.add(iconView);
        for (View clickable : views) {
            clickable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NativeBannerAd.this.listener.onAdClicked(NativeBannerAd.this);
                }
            });
        }
    }

}
