/*
 * Builds the status maps that the plugin modules pass back to JavaScript as the first callback
 * argument. On success the map holds status 0 and the function name. On failure it holds a status
 * chosen by the caller, -1 unless one is given, plus the function name and an error description.
 */
package com.ctrip.ibu.localization.plugin;

import com.facebook.react.bridge.WritableNativeMap;
import com.miderel.patchdispatcher.ASMUtils;

public class IBURNPluginManager {

    public static WritableNativeMap buildSuccessMap(String functionName) {
        if (ASMUtils.getInterface("db904d4f71a2a03feb08bdca753ac405", 1) != null) {
            return (WritableNativeMap) ASMUtils.getInterface("db904d4f71a2a03feb08bdca753ac405", 1).accessFunc(1, new Object[]{functionName}, null);
        }
        WritableNativeMap writableNativeMap = new WritableNativeMap();
        // Status 0 marks success; IBURNL10nConfigurationModule sends this map ahead of its
        // settings map.
        writableNativeMap.putInt("status", 0);
        writableNativeMap.putString("function", functionName);
        return writableNativeMap;
    }

    public static WritableNativeMap buildFailedMap(String functionName, String error) {
        if (ASMUtils.getInterface("db904d4f71a2a03feb08bdca753ac405", 2) != null) {
            return (WritableNativeMap) ASMUtils.getInterface("db904d4f71a2a03feb08bdca753ac405", 2).accessFunc(2, new Object[]{functionName, error}, null);
        }
        // Uses -1 as the status, so buildFailedMap("x", "timeout") gives status -1, function x and
        // errorDesc timeout.
        return buildFailedMap(-1, functionName, error);
    }

    public static WritableNativeMap buildFailedMap(int status, String functionName, String error) {
        if (ASMUtils.getInterface("db904d4f71a2a03feb08bdca753ac405", 3) != null) {
            // The int is boxed because the dispatcher takes its arguments as an Object array.
            return (WritableNativeMap) ASMUtils.getInterface("db904d4f71a2a03feb08bdca753ac405", 3).accessFunc(3, new Object[]{new Integer(status), functionName, error}, null);
        }
        WritableNativeMap writableNativeMap = new WritableNativeMap();
        writableNativeMap.putInt("status", status);
        writableNativeMap.putString("function", functionName);
        writableNativeMap.putString("errorDesc", error);
        return writableNativeMap;
    }
}
