package com.bribetra.sdk.config.manager.storage.config;

import com.bribetra.sdk.model.config.AppConfig;

/**
 * Stockage de la configuration de l'application.
 */
public interface ConfigStore {

    /**
     * May return null, as PersistentConfigStore does when nothing is cached.
     */
    AppConfig load();

    void save(AppConfig config);

    /**
     * Écrit de nouveau la configuration gardée, modifiée sur place depuis.
     */
    void flush();

}
