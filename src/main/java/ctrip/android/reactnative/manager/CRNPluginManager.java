package ctrip.android.reactnative.manager;

import android.app.Activity;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableNativeMap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;

/**
 * Routes JS calls (plugin name + function name) to the registered plugin method and answers
 * through the JS callback with a status map: status 0 for success, a negative status and an
 * "errorDesc" otherwise.
 */
public class CRNPluginManager {
    private static final String TAG = "CRNPluginManager";

    public static final int STATUS_FAILED = -1;
    public static final int STATUS_NOT_FOUND = -2;

    private static final CRNPluginManager INSTANCE = new CRNPluginManager();

    private static class PluginMethod {
        final CRNPlugin plugin;
        final Method method;

        PluginMethod(CRNPlugin plugin, Method method) {
            this.plugin = plugin;
            this.method = method;
        }
    }

    private final Map<String, PluginMethod> mFunctions = new HashMap<>();

    public static CRNPluginManager get() {
        return INSTANCE;
    }

    private static String functionKey(String pluginName, String functionName) {
        return pluginName + "/" + functionName;
    }

    /** The plugins every CRN page needs; registered like any other. */
    public void registCorePulgins(List<CRNPlugin> plugins) {
        registFunctions(plugins);
    }

    /** Registers each @CRNPluginMethod of the plugins under "pluginName/functionName"; a later plugin replaces an earlier one. */
    public synchronized void registFunctions(List<CRNPlugin> plugins) {
        if (plugins == null) {
            return;
        }
        for (CRNPlugin plugin : plugins) {
            if (plugin == null) {
                continue;
            }
            String pluginName = plugin.getPluginName();
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> cls = plugin.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                chain.add(0, cls);
            }
            // superclasses first, so a subclass's method wins for the same function name
            for (Class<?> cls : chain) {
                for (Method method : cls.getDeclaredMethods()) {
                    CRNPluginMethod pluginMethod = method.getAnnotation(CRNPluginMethod.class);
                    if (pluginMethod != null) {
                        method.setAccessible(true);
                        mFunctions.put(functionKey(pluginName, pluginMethod.value()), new PluginMethod(plugin, method));
                    }
                }
            }
        }
    }

    /**
     * Calls the plugin method registered for pluginName/functionName with
     * (activity, functionName, params, callback). An unknown function, a method of another shape
     * or a method that throws answers the callback with a failed map.
     */
    public void invokeCallback(Activity activity, String pluginName, String functionName, ReadableMap params, Callback callback) {
        PluginMethod pluginMethod;
        synchronized (this) {
            pluginMethod = mFunctions.get(functionKey(pluginName, functionName));
        }
        if (pluginMethod == null) {
            Log.e(TAG, "no plugin function " + functionKey(pluginName, functionName));
            gotoCallback(callback, buildFailedMap(STATUS_NOT_FOUND, functionName,
                    "no plugin function " + functionKey(pluginName, functionName)));
            return;
        }
        try {
            pluginMethod.method.invoke(pluginMethod.plugin, activity, functionName, params, callback);
        } catch (IllegalArgumentException e) {
            gotoCallback(callback, buildFailedMap(functionName, "bad plugin method " + functionKey(pluginName, functionName)));
        } catch (IllegalAccessException e) {
            gotoCallback(callback, buildFailedMap(functionName, e.getMessage()));
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            Log.e(TAG, "plugin function " + functionKey(pluginName, functionName) + " failed", cause);
            gotoCallback(callback, buildFailedMap(functionName, String.valueOf(cause.getMessage())));
        }
    }

    public static WritableNativeMap buildSuccessMap(String functionName) {
        WritableNativeMap map = new WritableNativeMap();
        map.putInt("status", 0);
        map.putString("function", functionName);
        return map;
    }

    public static WritableNativeMap buildFailedMap(String functionName, String error) {
        return buildFailedMap(STATUS_FAILED, functionName, error);
    }

    public static WritableNativeMap buildFailedMap(int status, String functionName, String error) {
        WritableNativeMap map = new WritableNativeMap();
        map.putInt("status", status);
        map.putString("function", functionName);
        map.putString("errorDesc", error);
        return map;
    }

    /** Calls back JS once; a null callback (callNative without one) is skipped. */
    public static void gotoCallback(Callback callback, Object... args) {
        if (callback == null) {
            return;
        }
        try {
            callback.invoke(args);
        } catch (RuntimeException e) {
            // JS may already have dropped the callback (invoked twice, page gone)
            Log.e(TAG, "callback failed", e);
        }
    }

    /** The string value of key, or null when the key is missing or not a string. */
    public static String checkValidString(ReadableMap params, String key) {
        if (params == null || key == null || !params.hasKey(key) || params.getType(key) != ReadableType.String) {
            return null;
        }
        return params.getString(key);
    }
}
