/*
 * Registered as "MapViewV3Style", this plugin exposes a method with the same JS name as the
 * proxy-view style plugin. It stores a style file name with CBaiduMapView.setCustomStyleFileName
 * only when mapType is 0.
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
public class CRNMapV3StyleHelperPlugin implements CRNPlugin {

    /**
     * Returned by getPluginName, and this module name separates this plugin from the other style
     * plugin.
     */
    private static final String MODULE_NAME = "MapViewV3Style";

    @CRNPluginMethod("registerMapStyleForProxyView")
    public void registerMapStyleForProxyView(Activity activity, String callbackId, ReadableMap params, Callback callback) {
        if (ASMUtils.getInterface("33317f6e995c4285ba9c4683d7bf1b7d", 2) != null) {
            ASMUtils.getInterface("33317f6e995c4285ba9c4683d7bf1b7d", 2).accessFunc(2, new Object[]{activity, callbackId, params, callback}, this);
            return;
        }
        // Null params return without any callback.
        if (params != null) {
            // If either fileName or mapType is missing, the failure callback gets "Missing
            // argument!" and nothing is stored.
            if (!params.hasKey("fileName") || !params.hasKey("mapType")) {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(callbackId, "Missing argument!"));
                return;
            }

            String fileName = params.getString("fileName");
            int mapType = params.getInt("mapType");
            // Other mapType values pass the check but store nothing, and no callback is sent on
            // success either.
            if (mapType == 0) {
                CBaiduMapView.setCustomStyleFileName(fileName);
            }
        }
    }

    @Override
    public String getPluginName() {
        if (ASMUtils.getInterface("33317f6e995c4285ba9c4683d7bf1b7d", 1) != null) {
            return (String) ASMUtils.getInterface("33317f6e995c4285ba9c4683d7bf1b7d", 1).accessFunc(1, new Object[0], this);
        }
        return MODULE_NAME;
    }
}
