/*
 * A ConfigCache whose fetch goes to HttpClient without the new-domain check, and whose every save
 * also sets the new-domain preference.
 */
package com.sylara.dxmpay.init.config;

import com.sylara.dxmpay.network.http.HttpClient;

/**
 * Config cache that marks the new domain once a config is saved.
 */
public class RemoteConfigCache extends ConfigCache {

    @Override
    public Object fetch() {
        return fetchConfig();
    }

    @Override
    public void store(Object config) {
        saveConfig((ConfigData) config);
    }

    @Override
    public ConfigData fetchConfig() {
        return HttpClient.request(context, HttpClient.HttpMethod.Get, "", null, ConfigData.class);
    }

    @Override
    public void saveConfig(ConfigData config) {
        super.saveConfig(config);
        // Once marked, plain ConfigCache fetches return null, while this class keeps fetching
        // because it overrides fetchConfig.
        if (!isNewDomain())
            markNewDomain();
    }
}
