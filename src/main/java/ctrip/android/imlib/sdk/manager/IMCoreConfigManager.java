/*
 * Caches mobile config models by category for the IM SDK and fetches from CtripMobileConfigManager
 * on a miss. The cache map exists only between doOnStart and reset, and outside that window every
 * lookup goes straight to the fetch. The two public getters each ask for a fixed category name.
 */
package ctrip.android.imlib.sdk.manager;

import android.text.TextUtils;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import java.util.concurrent.ConcurrentHashMap;

public class IMCoreConfigManager extends IMManager {
    private static IMCoreConfigManager inst = new IMCoreConfigManager();

    public static IMCoreConfigManager instance() {
        return inst;
    }

    /**
     * Declared volatile so a map created or nulled on one thread is seen by others.
     */
    private static volatile ConcurrentHashMap<String, CtripMobileConfigManager.CtripMobileConfigModel> configMap = null;

    @Override
    public void doOnStart() {
        if (configMap == null) {
            configMap = new ConcurrentHashMap<>();
        }
    }

    @Override
    public void reset() {
        if (configMap != null) {
            configMap.clear();
            configMap = null;
        }
    }

    private CtripMobileConfigManager.CtripMobileConfigModel configModelWithCategory(String category) {
        if (TextUtils.isEmpty(category)) return null;
        // A local copy keeps the checks below working if reset nulls the field mid-call.
        ConcurrentHashMap<String, CtripMobileConfigManager.CtripMobileConfigModel> map = configMap;
        if (map != null && map.size() > 0
                && map.containsKey(category)) {
            CtripMobileConfigManager.CtripMobileConfigModel cached = map.get(category);
            if (cached != null) {
                return cached;
            }
        }
        // A null result is not cached, because ConcurrentHashMap rejects null values. A category
        // with no config is fetched again on every call.
        CtripMobileConfigManager.CtripMobileConfigModel configModel = CtripMobileConfigManager.getMobileConfigModelByCategory(category);
        if (map != null && configModel != null) {
            map.put(category, configModel);
        }
        return configModel;
    }

    public CtripMobileConfigManager.CtripMobileConfigModel getIMXmppConfig() {
        return configModelWithCategory("IMReconnectConfig");
    }

    public CtripMobileConfigManager.CtripMobileConfigModel getIMCoreConfig() {
        return configModelWithCategory("IMCoreConfig");
    }
}
