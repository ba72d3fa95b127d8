package com.bribetra.sdk.util;

import com.bribetra.sdk.core.ads.rewarded.RewardedAdManager;

public final class ConfigChangeHandler {

    /**
     * La configuration a changé : la publicité chargée avec l'ancienne est abandonnée.
     */
    public static void handle() {
        // Only the rewarded ad manager is cleared; the cached server config stays.
        RewardedAdManager.getInstance().clear();
    }

}
