package com.bribetra.sdk.util.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bribetra.sdk.util.AppKeyHolder;

/**
 * Note ce dont dépend la configuration du serveur (clé de l'application, langue) et le compare
 * à la valeur gardée lors du dernier reset(), d'un lancement à l'autre.
 */
public final class ConfigChangeDetector {

    private static String current = null;

    private static SharedPreferences preferences = null;

    public static synchronized void update(Activity activity) {
        ConfigChangeDetector.preferences = activity.getApplicationContext()
                .getSharedPreferences("bribetra.detector", Context.MODE_PRIVATE);
        // For example "app-key|fr_FR". A missing key gives "null|..." and is compared like any
        // other value.
        ConfigChangeDetector.current = AppKeyHolder.getAppKey() + "|"
                + activity.getResources().getConfiguration().getLocales().get(0);
        // La première valeur observée devient la référence.
        if (!ConfigChangeDetector.preferences.contains("kept")) {
            ConfigChangeDetector.reset();
        }
    }

    public static synchronized boolean hasChanged() {
        // Requires update() to have run first, since both fields start null. Stays true until
        // reset() stores the current value.
        return !ConfigChangeDetector.current.equals(ConfigChangeDetector.preferences.getString("kept", null));
    }

    public static synchronized void reset() {
        // apply() writes in the background; later reads of the same preferences see the value at
        // once.
        ConfigChangeDetector.preferences.edit().putString("kept", ConfigChangeDetector.current).apply();
    }

}
