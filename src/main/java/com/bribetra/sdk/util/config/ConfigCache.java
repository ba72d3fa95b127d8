/*
 * Caches server configs by name in two layers: a memory map in front of a private
 * SharedPreferences file, bribetra.cache, that holds each config as JSON. get fills the map from
 * storage on first lookup, put writes storage and then memory, and clear empties both. The
 * singleton and every method synchronize, and storage access needs ContextHolder to already hold a
 * context.
 */
package com.bribetra.sdk.util.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.bribetra.sdk.model.config.AppConfig;
import com.bribetra.sdk.util.ContextHolder;
import com.bribetra.sdk.util.SdkLogger;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Réponses du serveur gardées en mémoire et dans le stockage privé de l'application.
 */
public final class ConfigCache {

    private static ConfigCache instance = null;

    private final Map<String, AppConfig> answers = new HashMap<String, AppConfig>();

    public static synchronized ConfigCache getInstance() {
        if (ConfigCache.instance == null) {
            ConfigCache.instance = new ConfigCache();
        }
        return ConfigCache.instance;
    }

    private static SharedPreferences preferences() {
        return ContextHolder.getContext().getSharedPreferences("bribetra.cache", Context.MODE_PRIVATE);
    }

    /**
     * La réponse gardée sous ce nom, lue du stockage si besoin, ou null.
     */
    public synchronized AppConfig get(String name) {
        // containsKey is used rather than a null check, so a name found absent and cached as null
        // is not read from storage again.
        if (!this.answers.containsKey(name)) {
            String stored = ConfigCache.preferences().getString(name, null);
            try {
                // A missing entry is cached as null. A stored string that fails to parse returns
                // null without being cached, so the next call tries again.
                this.answers.put(name, stored == null ? null : AppConfig.fromJson(new JSONObject(stored)));
            } catch (Throwable e) {
                SdkLogger.logError("ConfigCache.get", e);
                return null;
            }
        }
        return this.answers.get(name);
    }

    public synchronized void put(String name, AppConfig config) {
        try {
            // A null config stores null, which removes the key, and apply writes in the
            // background. Memory changes only if serialization and the edit succeeded.
            ConfigCache.preferences().edit().putString(name, config == null ? null : config.toJson().toString()).apply();
            this.answers.put(name, config);
        } catch (Throwable e) {
            SdkLogger.logError("ConfigCache.put", e);
        }
    }

    /**
     * Clears every key in the preferences file, not just the names this instance has looked up.
     */
    public synchronized void clear() {
        this.answers.clear();
        ConfigCache.preferences().edit().clear().apply();
    }

}
