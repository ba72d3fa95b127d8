/*
 * ConfigStore backed by the ConfigCache singleton, with every call keyed by the name given at
 * construction.
 */
package com.bribetra.sdk.config.manager.storage.config;

import com.bribetra.sdk.model.config.AppConfig;
import com.bribetra.sdk.util.config.ConfigCache;

/**
 * Garde la configuration dans le stockage privé de l'application, sous un nom, par le ConfigCache.
 */
public final class PersistentConfigStore implements ConfigStore {

    private final String name;

    public PersistentConfigStore(String name) {
        this.name = name;
    }

    @Override
    public AppConfig load() {
        return ConfigCache.getInstance().get(this.name);
    }

    @Override
    public void save(AppConfig config) {
        ConfigCache.getInstance().put(this.name, config);
    }

    @Override
    public void flush() {
        // Puts the cached object back under the same name, so changes made to it in place are
        // stored again; with nothing cached, flush does nothing.
        AppConfig config = ConfigCache.getInstance().get(this.name);
        if (config != null) {
            ConfigCache.getInstance().put(this.name, config);
        }
    }

}
