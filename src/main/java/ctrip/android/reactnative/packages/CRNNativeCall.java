/*
 * Gives JavaScript a generic path into native plugins, plus an error handler. callNative and
 * callNativeWithCallback pass the plugin name, method name and parameters, together with the
 * current activity, to CRNPluginManager; the first passes no callback and the second passes the JS
 * callback for results. errorHandler logs the reported error and then restarts or closes the
 * current activity. Each method first hands its call to a registered dispatcher when one exists.
 */
package ctrip.android.reactnative.packages;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.util.LogUtil;

public class CRNNativeCall extends ReactContextBaseJavaModule {

    public CRNNativeCall(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        if (ASMUtils.getInterface("ea9cf6a19d4fdf2b2da115ab8ff3cc08", 1) != null) {
            return (String) ASMUtils.getInterface("ea9cf6a19d4fdf2b2da115ab8ff3cc08", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return "CRNNativeCall";
    }

    /**
     * 调用 native 插件方法，并通过 callback 回传结果
     */
    @ReactMethod
    public void callNativeWithCallback(
            String pluginName,
            String methodName,
            ReadableMap params,
            Callback callback) {
        if (ASMUtils.getInterface("ea9cf6a19d4fdf2b2da115ab8ff3cc08", 2) != null) {
            ASMUtils.getInterface("ea9cf6a19d4fdf2b2da115ab8ff3cc08", 2)
                    .accessFunc(2, new Object[]{pluginName, methodName, params, callback}, this);
            return;
        }
        LogUtil.e("PayTest:callNativeWithCallback:" + pluginName + "_" +methodName);
        // Plugin exceptions are caught and printed here, while exceptions from callNative below
        // propagate to the bridge instead.
        try {
            CRNPluginManager.get().invokeCallback(getCurrentActivity(), pluginName, methodName,
                    params, callback);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @ReactMethod
    public void callNative(String pluginName,
                           String methodName,
                           ReadableMap params) {
        if (ASMUtils.getInterface("ea9cf6a19d4fdf2b2da115ab8ff3cc08", 3) != null) {
            ASMUtils.getInterface("ea9cf6a19d4fdf2b2da115ab8ff3cc08", 3)
                    .accessFunc(3, new Object[]{pluginName, methodName, params}, this);
            return;
        }
        LogUtil.e("PayTest:callNative:" + pluginName + "_" +methodName);
        // A null callback means the plugin's result is not sent back to JS.
        CRNPluginManager.get().invokeCallback(getCurrentActivity(),
                pluginName, methodName, params, null);
    }

    /*
     *  记录错误后，JS 已加载则重启当前页面，否则关闭页面
     * */
    @ReactMethod
    public void errorHandler(ReadableMap info) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("ea9cf6a19d4fdf2b2da115ab8ff3cc08", 4);
        if (dispatcher != null) {
            ASMUtils.getInterface("ea9cf6a19d4fdf2b2da115ab8ff3cc08", 4).accessFunc(4, new Object[]{info}, this);
            return;
        }
        // The error info is logged before the activity check, so it is recorded even when there is
        // no activity to restart or close.
        LogUtil.logTrace("crn_error", ReactNativeJson.toHashMap(info));
        Activity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Only a CRNBaseActivity can report that its JS has loaded; any other activity is just
        // finished.
        Boolean isJSLoaded = getCurrentActivity() instanceof CRNBaseActivity ? ((CRNBaseActivity) getCurrentActivity()).isJSLoaded() : false;
        if (isJSLoaded) {
            // The intent is taken before finish so the same screen can be relaunched with its
            // original extras.
            Intent intent = activity.getIntent();
            activity.finish();
            activity.startActivity(intent);
        } else {
            activity.finish();
        }
   }

    @Override
    public void onCatalystInstanceDestroy() {
        if (ASMUtils.getInterface("ea9cf6a19d4fdf2b2da115ab8ff3cc08", 5) != null) {
            ASMUtils.getInterface("ea9cf6a19d4fdf2b2da115ab8ff3cc08", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // With no dispatcher registered, teardown is left entirely to the base class.
        super.onCatalystInstanceDestroy();
    }
}
