/*
 * A CRN plugin under the name "MapProxyViewStyle" that takes a style file name from JS and, when
 * mapType is 0, stores it with CBaiduMapView.setCustomStyleFileName.
 */
package com.ctrip.ct.map.crnmap;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.map.baidu.CBaiduMapView;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

/**
 * 设置地图样式
 */
public class CRNMapProxyViewStyleHelperPlugin implements CRNPlugin {

    /**
     * Returned by getPluginName; JS reaches the plugin through this module name.
     */
    private static final String MODULE_NAME = "MapProxyViewStyle";

    @CRNPluginMethod("registerMapStyleForProxyView")
    public void registerMapStyleForProxyView(Activity activity, String callbackId, ReadableMap params, Callback callback) {
        if (ASMUtils.getInterface("3c5dd78728c1205d043ecc4de3d18450", 2) != null) {
            ASMUtils.getInterface("3c5dd78728c1205d043ecc4de3d18450", 2).accessFunc(2, new Object[]{activity, callbackId, params, callback}, this);
            return;
        }
        // Null params do nothing and never call the callback.
        if (params != null) {
            // Both keys are required; if either is missing, the callback gets a failure map with
            // "Missing argument!".
            if (!params.hasKey("fileName") || !params.hasKey("mapType")) {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(callbackId, "Missing argument!"));
                return;
            }

            String fileName = params.getString("fileName");
            int mapType = params.getInt("mapType");
            // Any mapType other than 0 is accepted silently with no effect, and success never
            // calls the callback.
            if (mapType == 0) {
                CBaiduMapView.setCustomStyleFileName(fileName);
            }
        }
    }

    @Override
    public String getPluginName() {
        if (ASMUtils.getInterface("3c5dd78728c1205d043ecc4de3d18450", 1) != null) {
            return (String) ASMUtils.getInterface("3c5dd78728c1205d043ecc4de3d18450", 1).accessFunc(1, new Object[0], this);
        }
        return MODULE_NAME;
    }
}
