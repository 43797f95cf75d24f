package ctrip.android.reactnative.plugins;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

import ctrip.android.reactnative.CRNConfig;
import ctrip.android.reactnative.manager.CRNPluginManager;

/** JS "Loading" plugin: shows and hides the host app's mask and loading views. */
public class CRNLoadingPlugin implements CRNPlugin {
    public static class ProgressParams {
        public String pageName;
        public String text;
        public boolean canBack = true;
        public ReadableMap customParam;
    }

    /** Told when the user backs out of a mask that allows it. */
    public interface OnMaskBackCallback {
        void onMaskBack();
    }

    @Override
    public String getPluginName() {
        return "Loading";
    }

    private static ProgressParams params(ReadableMap params) {
        ProgressParams progressParams = new ProgressParams();
        if (params != null) {
            progressParams.pageName = CRNPluginManager.checkValidString(params, "pageName");
            progressParams.text = CRNPluginManager.checkValidString(params, "text");
            if (params.hasKey("canBack") && !params.isNull("canBack")) {
                progressParams.canBack = params.getBoolean("canBack");
            }
            progressParams.customParam = params;
        }
        return progressParams;
    }

    private static OnMaskBackCallback backCallback(final String functionName, final Callback callback) {
        return new OnMaskBackCallback() {
            @Override
            public void onMaskBack() {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(functionName));
            }
        };
    }

    @CRNPluginMethod("showMaskView")
    public void showMaskView(Activity activity, String functionName, ReadableMap params, Callback callback) {
        CRNConfig.getUiConfig().showMaskView(activity, params(params), backCallback(functionName, callback));
    }

    @CRNPluginMethod("hideMaskView")
    public void hideMaskView(Activity activity, String functionName, ReadableMap params, Callback callback) {
        CRNConfig.getUiConfig().hideMaskView(activity, CRNPluginManager.checkValidString(params, "pageName"), params, callback);
    }

    @CRNPluginMethod("showIconicLoading")
    public void showIconicLoading(Activity activity, String functionName, ReadableMap params, Callback callback) {
        CRNConfig.getUiConfig().showIconicLoadingV2(activity, params(params), backCallback(functionName, callback));
    }

    @CRNPluginMethod("hideIconicLoading")
    public void hideIconicLoading(Activity activity, String functionName, ReadableMap params, Callback callback) {
        CRNConfig.getUiConfig().hideIconicLoadingV2(activity, CRNPluginManager.checkValidString(params, "pageName"), params, callback);
    }
}
