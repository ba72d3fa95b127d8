/*
 * Exposes the rewarded ad state, NONE, LOADING or LOADED, as read from the RewardedAdManager
 * singleton.
 */
package com.bribetra.sdk.core.ads;

import com.bribetra.sdk.core.ads.rewarded.RewardedAdManager;

public final class AdsStateProvider {

    public enum State { NONE, LOADING, LOADED }

    /**
     * L'état actuel de la publicité récompensée.
     */
    public static State current() {
        return RewardedAdManager.getInstance().getState();
    }

}
