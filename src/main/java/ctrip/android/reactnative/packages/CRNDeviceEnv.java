package ctrip.android.reactnative.packages;

import android.os.Build;
import android.util.DisplayMetrics;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.reactnative.CRNConfig;
import ctrip.foundation.config.AppInfoConfig;

/** JS "DeviceEnv": the device the page runs on, plus what the host app adds. */
public class CRNDeviceEnv extends ReactContextBaseJavaModule {
    public CRNDeviceEnv(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "DeviceEnv";
    }

    @Override
    public Map<String, Object> getConstants() {
        DisplayMetrics metrics = getReactApplicationContext().getResources().getDisplayMetrics();
        Map<String, Object> constants = new HashMap<>();
        constants.put("deviceId", AppInfoConfig.getDeviceId());
        constants.put("deviceType", Build.MODEL);
        constants.put("brand", Build.BRAND);
        constants.put("osVersion", Build.VERSION.RELEASE);
        constants.put("sdkInt", Build.VERSION.SDK_INT);
        constants.put("screenWidth", metrics.widthPixels);
        constants.put("screenHeight", metrics.heightPixels);
        constants.put("density", metrics.density);
        Map<String, String> extra = CRNConfig.getContextConfig() != null ? CRNConfig.getContextConfig().getDeviceInfo() : null;
        if (extra != null) {
            constants.putAll(extra);
        }
        return constants;
    }
}
