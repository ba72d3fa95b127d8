/*
 * Stand-in for the Facebook Audience Network SDK: a rewarded video. show() starts the network's
 * full-screen activity, which the app's manifest declares.
 */
package com.facebook.ads;

import android.content.Context;
import android.content.Intent;

public final class RewardedVideoAd extends Ad {

    /**
     * The ad on screen, for the network's activity.
     */
    static RewardedVideoAd showing = null;

    public RewardedVideoAd(Context context, String placementId) {
        super(context, placementId);
    }

    /**
     * Always true, even unloaded; the real show() returns false then.
     */
    public boolean show() {
        RewardedVideoAd.showing = this;
        Intent intent = new Intent(this.context, AudienceNetworkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
        return true;
    }

}
