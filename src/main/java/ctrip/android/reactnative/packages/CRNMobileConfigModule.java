/*
 * Lets JavaScript read mobile configuration synchronously: getMobileConfig looks up the model for
 * a category through CtripMobileConfigManager and returns its content text. The module is
 * registered to JS under NAME, and each method first hands its call to a registered dispatcher
 * when one exists.
 */
package ctrip.android.reactnative.packages;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

public class CRNMobileConfigModule extends ReactContextBaseJavaModule {

    private static final String NAME = "MobileConfigModule";

    public CRNMobileConfigModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        if (ASMUtils.getInterface("8247d5bc6d54d3fd803ee11110496fcc", 1) != null) {
            return (String) ASMUtils.getInterface("8247d5bc6d54d3fd803ee11110496fcc", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return NAME;
    }

    /**
     * Blocking, so JS receives the content as a direct return value instead of through a promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getMobileConfig(ReadableMap options) {
        if (ASMUtils.getInterface("8247d5bc6d54d3fd803ee11110496fcc", 2) != null) {
            return (String) ASMUtils.getInterface("8247d5bc6d54d3fd803ee11110496fcc", 2)
                    .accessFunc(2, new Object[]{options}, this);
        }
        // Starts empty, so a missing or non-string category, or a category with no model, returns
        // an empty string instead of failing.
        String content = "";
        if (options.hasKey("category") && options.getType("category") == ReadableType.String) {
            String categoryKey = options.getString("category");
            CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory(categoryKey);
            if (model != null) {
                content = model.configContent;
            }
        }
        return content;
    }

}
