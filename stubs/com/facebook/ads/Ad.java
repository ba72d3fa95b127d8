/*
 * Stand-in for the Facebook Audience Network SDK (an ad network service that cannot be had here).
 * Only the members that the SDK's adapters call. A load answers from its input: an empty placement
 * id is no fill, any other loads.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class Ad {

    protected final Context context;

    private final String placementId;

    protected AdListener listener = null;

    protected Ad(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers on the main thread, as the network does.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Fill depends only on the placement id; the real SDK asks the network.
                if (Ad.this.placementId == null || Ad.this.placementId.isEmpty()) {
                    Ad.this.listener.onError(Ad.this, AdError.NO_FILL);
                } else {
                    Ad.this.listener.onAdLoaded(Ad.this);
                }
            }
        });
    }

}
