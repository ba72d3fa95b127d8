package com.bribetra.sdk.util;

/**
 * Clé de l'application, donnée par l'application (ou la fonction AIR setAppKey).
 */
public final class AppKeyHolder {

    /**
     * Volatile, so a key set on one thread is seen by the network thread. It stays null until it
     * is set.
     */
    private static volatile String appKey = null;

    public static String getAppKey() {
        return AppKeyHolder.appKey;
    }

    public static void setAppKey(String appKey) {
        AppKeyHolder.appKey = appKey;
    }

}
