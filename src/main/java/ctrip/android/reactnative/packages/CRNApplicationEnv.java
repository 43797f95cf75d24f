package ctrip.android.reactnative.packages;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.config.AppInfoConfig;

/** JS "ApplicationEnv": which app and version the page runs in. */
public class CRNApplicationEnv extends ReactContextBaseJavaModule {
    public CRNApplicationEnv(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ApplicationEnv";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("appId", AppInfoConfig.getAppId());
        constants.put("appVersion", AppInfoConfig.getAppVersionName());
        constants.put("appInnerVersion", AppInfoConfig.getAppInnerVersionCode());
        constants.put("systemCode", AppInfoConfig.getSystemCode());
        constants.put("sourceId", AppInfoConfig.getSourceId());
        constants.put("clientId", AppInfoConfig.getClientId());
        constants.put("userAgent", AppInfoConfig.getAppUserAgent());
        return constants;
    }
}
