package com.bribetra.sdk.config;

import android.Manifest;
import android.content.Context;

import com.bribetra.sdk.config.manager.storage.config.ConfigStore;
import com.bribetra.sdk.config.manager.storage.config.PersistentConfigStore;
import com.bribetra.sdk.exception.setup.InvalidManifestException;
import com.bribetra.sdk.exception.setup.MissingAppKeyException;
import com.bribetra.sdk.exception.setup.MissingInternetPermissionException;
import com.bribetra.sdk.exception.setup.SetupException;
import com.bribetra.sdk.model.config.AppConfig;
import com.bribetra.sdk.util.AppKeyHolder;
import com.bribetra.sdk.util.ContextHolder;
import com.bribetra.sdk.util.validation.ManifestChecker;
import com.bribetra.sdk.util.validation.PermissionChecker;

import java.util.HashSet;
import java.util.Set;

public final class ConfigManager {

    /**
     * Instance de la classe
     */
    private static ConfigManager instance = null;

    /**
     * Instance de la configuration de l'application, en cache
     */
    private static AppConfig cachedConfig = null;

    private ConfigStore configStore = null;

    public interface ConfigListener {

        void onConfigChanged(AppConfig config);

    }

    public Set<ConfigListener> listeners = new HashSet<ConfigListener>();

    public static synchronized ConfigManager getInstance() {
        if (ConfigManager.instance == null) {
            ConfigManager.instance = new ConfigManager();
        }
        return ConfigManager.instance;
    }

    private ConfigManager() {
        this.configStore = new PersistentConfigStore("cfg");
    }

    /**
     * Retourne la configuration en cache, chargée depuis le stockage si besoin,
     * à condition que le contexte de l'application soit initialisé
     *
     * @param acceptDisabled indiquent s'il faut retourner la configuration
     *                       même s'il elle est désactivée.
     * @param acceptInvalid  indiquent s'il faut retourner la configuration
     *                       même si elle n'est pas valide.
     */
    public synchronized AppConfig getValidConfig(boolean acceptDisabled, boolean acceptInvalid) {
        AppConfig config = null;

        // Without an application context, null is returned and storage is never read.
        if (ContextHolder.getContext() != null) {
            // The config is read from storage only once. A null load is retried on the next call,
            // because the cache stays null.
            if (ConfigManager.cachedConfig == null) {
                ConfigManager.cachedConfig = this.configStore.load();
            }

            // A disabled or invalid config is returned only when the caller allows it; otherwise
            // the result is null.
            if (ConfigManager.cachedConfig != null && (
                    (!ConfigManager.cachedConfig.disabled || acceptDisabled))
                    && (!ConfigManager.cachedConfig.invalid || acceptInvalid)) {

                config = ConfigManager.cachedConfig;
            }
        }

        return config;
    }

    public Long getConfigTimestamp(boolean acceptDisabled) {
        Long result = null;
        // Invalid configs never give a timestamp here, whatever acceptDisabled is.
        AppConfig cfg = this.getValidConfig(acceptDisabled, false);
        if (cfg != null) {
            result = cfg.timestamp;
        }
        return result;
    }

    /**
     * Vérifie les pré-requis en termes de permissions
     *
     * @throws SetupException si les pré-requis ne sont pas valides
     */
    public static void checkRequirements(Context context, boolean checkManifest) throws SetupException {
        if (!PermissionChecker.hasPermission(context, Manifest.permission.INTERNET)) {
            throw new MissingInternetPermissionException();
        }

        if (AppKeyHolder.getAppKey() == null) {
            throw new MissingAppKeyException();
        }

        // The manifest is checked only when the caller asks for it.
        if (checkManifest) {
            if (!ManifestChecker.isValid(context)) {
                throw new InvalidManifestException();
            }
        }
    }

    /**
     * Met à jour la configuration de l'application
     *
     * @param config la nouvelle configuration
     */
    public synchronized void updateConfig(AppConfig config) {
        // Only a strictly newer timestamp replaces the cache, so an equal or older config is
        // ignored. Example: cached 100, incoming 100, nothing changes. A null incoming config
        // throws once a config is cached.
        if (ConfigManager.cachedConfig == null
                || ConfigManager.cachedConfig.timestamp < config.timestamp) {
            ConfigManager.cachedConfig = config;

            // Listeners are told about the change before it is saved, and while both this
            // manager's lock and the listener set's lock are held.
            synchronized (this.listeners) {
                for (ConfigListener l : this.listeners) {
                    l.onConfigChanged(ConfigManager.cachedConfig);
                }
            }

            this.configStore.save(config);
        }
    }

    /**
     * Marque la configuration actuelle comme désactivée
     */
    public void markAsDisabled() {
        AppConfig config =
                this.getValidConfig(true, true);

        if (config != null) {
            // This changes the cached object in place, and flush() then persists it; nothing new
            // is saved.
            config.disabled = true;
            this.configStore.flush();
        }
    }

    /**
     * Vide la configuration actuellement stockée
     */
    public void clearConfig() {
        AppConfig config =
                this.getValidConfig(true, true);

        if (config != null) {
            // The cache and the store are both cleared, so the next getValidConfig() finds nothing.
            ConfigManager.cachedConfig = null;
            this.configStore.save(null);
        }
    }

}
