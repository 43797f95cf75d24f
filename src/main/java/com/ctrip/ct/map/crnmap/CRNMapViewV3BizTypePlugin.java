/*
 * A CRN plugin named "MapViewV3Biztype" that passes strings from JS to static registration methods
 * on CRNMapProxyView. One method registers a bizType under the "biztype" key, and the other
 * registers a key under the "key" key. Each method checks that its key is present, reports a
 * missing key through the callback as a failure, and otherwise forwards the string. A successful
 * call never invokes the callback.
 */
package com.ctrip.ct.map.crnmap;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

public class CRNMapViewV3BizTypePlugin implements CRNPlugin {

    /**
     * Returned by getPluginName as the module name JS uses to reach these methods.
     */
    private static final String MODULE_NAME = "MapViewV3Biztype";

    /**
     * 设置地图MapView对应的bizType.
     *
     * @param activity   当前Activity
     * @param callbackId 回调id，配合 callback
     * @param params     数据配置
     * @param callback   回调
     */
    @CRNPluginMethod("registerBiztype")
    public void registerBizType(Activity activity, String callbackId, ReadableMap params, Callback callback) {
        if (ASMUtils.getInterface("3491d5584616771802b53a805a270c95", 2) != null) {
            ASMUtils.getInterface("3491d5584616771802b53a805a270c95", 2).accessFunc(2, new Object[]{activity, callbackId, params, callback}, this);
            return;
        }
        // Null params end the call with no callback and no registration.
        if (params != null) {
            // The key is the lowercase "biztype", and the JS method name is "registerBiztype", not
            // the Java method name.
            if (!params.hasKey("biztype")) {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(callbackId, "Missing argument!"));
                return;
            }
            String bizType = params.getString("biztype");
            // The string is passed on exactly as received from JS.
            CRNMapProxyView.registerBizType(bizType);
        }
    }

    /**
     * 设置谷歌KEY
     *
     * @param activity   当前Activity
     * @param callbackId 回调id，配合 callback
     * @param params     数据配置
     * @param callback   回调
     */
    @CRNPluginMethod("registerGoogleKey")
    public void registerGoogleKey(Activity activity, String callbackId, ReadableMap params, Callback callback) {
        if (ASMUtils.getInterface("3491d5584616771802b53a805a270c95", 3) != null) {
            ASMUtils.getInterface("3491d5584616771802b53a805a270c95", 3).accessFunc(3, new Object[]{activity, callbackId, params, callback}, this);
            return;
        }
        // As with the bizType method, null params end the call silently.
        if (params != null) {
            // A missing "key" entry produces the "Missing argument!" failure callback and skips
            // registration.
            if (!params.hasKey("key")) {
                CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildFailedMap(callbackId, "Missing argument!"));
                return;
            }
            String key = params.getString("key");
            // The value read from "key" is passed directly to CRNMapProxyView.registerKey.
            CRNMapProxyView.registerKey(key);
        }
    }

    @Override
    public String getPluginName() {
        if (ASMUtils.getInterface("3491d5584616771802b53a805a270c95", 1) != null) {
            return (String) ASMUtils.getInterface("3491d5584616771802b53a805a270c95", 1).accessFunc(1, new Object[0], this);
        }
        return MODULE_NAME;
    }
}
