/*
 * Exposes a React Native module that gives JavaScript one snapshot of the current localization
 * settings: debug flag, currency name, locale, unit system and temperature scale.
 * getApplicationInfo builds the snapshot fresh on every call. It reads the stored preferences
 * through I10nStoreManager and the current currency and locale from their managers. The map is
 * returned synchronously or passed to a callback, depending on which method JavaScript calls. Each
 * method first defers to a replacement from ASMUtils when one is registered.
 */
package com.ctrip.ibu.localization.plugin;

import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.l10n.support.I10nStoreManager;
import com.ctrip.ibu.localization.site.IBUCurrencyManager;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.miderel.patchdispatcher.ASMUtils;

public class IBURNL10nConfigurationModule extends ReactContextBaseJavaModule {

    private ReactContext mReactContext;

    public IBURNL10nConfigurationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript looks this module up by the name returned here.
        if (ASMUtils.getInterface("78a6efc16003cf88ef3f8752e73d7d44", 1) != null) {
            return (String) ASMUtils.getInterface("78a6efc16003cf88ef3f8752e73d7d44", 1).accessFunc(1, new Object[0], this);
        }
        return "IBURNL10nConfigurationPlugin";
    }

    /**
     * A blocking synchronous method runs on the JavaScript thread and returns the map as the
     * call's value instead of through a callback.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap syncGetConfigurationInfo() {
        if (ASMUtils.getInterface("78a6efc16003cf88ef3f8752e73d7d44", 2) != null) {
            return (WritableMap) ASMUtils.getInterface("78a6efc16003cf88ef3f8752e73d7d44", 2).accessFunc(2, new Object[0], this);
        }
        return getApplicationInfo();
    }

    @ReactMethod
    public void getConfigurationInfo(String params, Callback callback) {
        if (ASMUtils.getInterface("78a6efc16003cf88ef3f8752e73d7d44", 3) != null) {
            ASMUtils.getInterface("78a6efc16003cf88ef3f8752e73d7d44", 3).accessFunc(3, new Object[]{params, callback}, this);
            return;
        }
        // The callback receives two arguments: a status map with status 0, then the settings map.
        // The params string is not read.
        callback.invoke(IBURNPluginManager.buildSuccessMap("getConfigurationInfo"), getApplicationInfo());
    }

    private WritableNativeMap getApplicationInfo() {
        if (ASMUtils.getInterface("78a6efc16003cf88ef3f8752e73d7d44", 4) != null) {
            return (WritableNativeMap) ASMUtils.getInterface("78a6efc16003cf88ef3f8752e73d7d44", 4).accessFunc(4, new Object[0], this);
        }
        WritableNativeMap map = new WritableNativeMap();
        String unitPreference = I10nStoreManager.get(Shark.getContext()).getUnitPreference();
        // Starting from the lowercase default means any stored value other than METRIC or IMPERIAL
        // still yields metric; for example, a stored IMPERIAL becomes imperial.
        String unitType = "metric";
        if ("METRIC".equals(unitPreference)) {
            unitType = "metric";
        } else if ("IMPERIAL".equals(unitPreference)) {
            unitType = "imperial";
        }
        String temperaturePreference = I10nStoreManager.get(Shark.getContext()).getTemperaturePreference();
        // Same fallback as for units: only a stored FAHRENHEIT changes the value, and anything
        // else leaves celsius.
        String temperatureType = "celsius";
        if ("CELSIUS".equals(temperaturePreference)) {
            temperatureType = "celsius";
        } else if ("FAHRENHEIT".equals(temperaturePreference)) {
            temperatureType = "fahreheit";
        }
        // The configuration, current currency and current locale are dereferenced without null
        // checks, so they must be set before JavaScript asks for this map.
        map.putBoolean("isDebug", Shark.getConfiguration().isDebug());
        map.putString("currency", IBUCurrencyManager.getInstance().getCurrentCurrency().getName());
        map.putString("locale", IBULocaleManager.getInstance().getCurrentLocale().getLocale());
        map.putString("unitType", unitType);
        map.putString("temperatureType", temperatureType);
        return map;
    }
}
