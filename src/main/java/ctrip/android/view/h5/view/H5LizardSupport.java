package ctrip.android.view.h5.view;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

/**
 * Scripts the H5 container injects into its pages, shipped as assets: the bridge (window.app,
 * __bridge_callback; evaluates to true) and the ajax hook that sends XMLHttpRequests through
 * Network_a.sendRequestByProxy when requests must go through the app.
 */
public class H5LizardSupport {

    public static final String BRIDGE_JS_ASSET = "h5/bridge.js";
    public static final String AJAX_HOOK_JS_ASSET = "h5/ajaxhook.js";

    private static final Map<String, String> cache = new HashMap<>();

    public static String getBridgeJsCode() {
        return readAsset(BRIDGE_JS_ASSET);
    }

    public static String getAjaxHookJSCode() {
        return readAsset(AJAX_HOOK_JS_ASSET);
    }

    private static synchronized String readAsset(String name) {
        String code = cache.get(name);
        if (code != null) {
            return code;
        }
        try (InputStream in = FoundationContextHolder.getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            code = out.toString("UTF-8");
            cache.put(name, code);
            return code;
        } catch (Exception e) {
            LogUtil.e("H5LizardSupport", "read " + name, e);
            return "";
        }
    }
}
