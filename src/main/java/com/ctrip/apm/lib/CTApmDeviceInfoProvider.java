/*
 * Gathers a map of device, app and process facts for reporting. Callers fill in the static fields
 * userId through extraInfo, and every getDeviceInfo call reads them. initDeviceInfo collects the
 * fixed facts once into the same shared map. getDeviceInfo is synchronized and returns that one
 * map rather than a copy, so each call overwrites earlier values, and a caller holding the map
 * sees later updates.
 */
package com.ctrip.apm.lib;

import android.app.Application;
import android.graphics.Point;
import android.os.Build;

import androidx.core.util.Pair;

import com.ctrip.apm.lib.util.DeviceInfoUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class CTApmDeviceInfoProvider {

    public static String userId;
    public static String clientCode;
    public static String deviceId;
    public static String appLocale;
    public static String buildId;
    /**
     * Merged last, so any key here overrides a built-in entry of the same name; for example, an
     * extra processName replaces the measured one.
     */
    public static Map<String, Object> extraInfo;

    /**
     * Read and written only inside the synchronized getDeviceInfo, which is also the only caller
     * of initDeviceInfo.
     */
    private static boolean isDeviceInfoInit = false;
    private static Map<String, Object> internalDeviceInfo = new HashMap<>();

    /**
     * Writes the entries gathered once: package, version, OS release, root flag, screen size,
     * ABIs, SDK level, device, model, brand, time zone and device locale.
     */
    private static void initDeviceInfo(Application app) {
        if (ASMUtils.getInterface("71c6e45e3e323c000161b35fe75dc267", 1) != null) {
            ASMUtils.getInterface("71c6e45e3e323c000161b35fe75dc267", 1).accessFunc(1, new Object[]{app}, null);
        } else {
            internalDeviceInfo.put("platform", "android");
            internalDeviceInfo.put("androidPackage", app.getPackageName());
            //app version code and version name
            Pair pair = DeviceInfoUtil.getLocalVersion(app);
            // A null pair leaves appVersionCode and appVersion absent rather than storing null.
            if (pair != null) {
                internalDeviceInfo.put("appVersionCode", String.valueOf(pair.first));
                internalDeviceInfo.put("appVersion", String.valueOf(pair.second));
            }
            internalDeviceInfo.put("osVersion", Build.VERSION.RELEASE);
            internalDeviceInfo.put("root", DeviceInfoUtil.isRoot());
            //device info
            Point point = DeviceInfoUtil.getScreenPoint(app);
            // Stored as text, so x 1080 and y 2340 become 1080*2340.
            internalDeviceInfo.put("screen", point.x + "*" + point.y);
            internalDeviceInfo.put("cpu_abi", Arrays.toString(Build.SUPPORTED_ABIS));
            internalDeviceInfo.put("sdkVersion", Build.VERSION.SDK_INT);
            internalDeviceInfo.put("deviceName", Build.DEVICE);
            internalDeviceInfo.put("model", Build.MODEL);
            internalDeviceInfo.put("rom", Build.BRAND);
            // Short display name of the standard-time zone, since daylight is false.
            internalDeviceInfo.put("timeZone", TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

            internalDeviceInfo.put("deviceLocale", String.valueOf(app.getResources().getConfiguration().locale));

        }
    }

    public synchronized static Map<String, Object> getDeviceInfo(Application app) {
        if (ASMUtils.getInterface("71c6e45e3e323c000161b35fe75dc267", 2) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("71c6e45e3e323c000161b35fe75dc267", 2).accessFunc(2, new Object[]{app}, null);
        } else {
            // The flag is set only after initDeviceInfo returns, so if it throws, the next call
            // tries again.
            if (!isDeviceInfoInit) {
                initDeviceInfo(app);
                isDeviceInfoInit = true;
            }
            //provide uid devicie id app uid and service code etc.
            internalDeviceInfo.put("userId", userId);
            // The caller-set fields are put again on every call, so a value changed after the
            // first call shows up next time, and a null field is stored as a null value.
            internalDeviceInfo.put("clientCode", clientCode);
            internalDeviceInfo.put("deviceId", deviceId);
            internalDeviceInfo.put("appLocale", appLocale);
            internalDeviceInfo.put("buildId", buildId);

            //dynamic
            String processName = DeviceInfoUtil.getCurrentProcessName(app);
            internalDeviceInfo.put("processName", processName);
            internalDeviceInfo.put("isMainProcess", DeviceInfoUtil.isMainProcess(app, processName));

            Pair ramAndPss = DeviceInfoUtil.getRamAndPssInfo(app);
            // A missing ram or pss is stored as the string null, not as a null value.
            internalDeviceInfo.put("ram", ramAndPss.first != null ? ramAndPss.first : "null");
            internalDeviceInfo.put("pss", ramAndPss.second != null ? ramAndPss.second : "null");

            internalDeviceInfo.put("heap", DeviceInfoUtil.getHeapInfo());
            if (extraInfo != null) {
                internalDeviceInfo.putAll(extraInfo);
            }
            return internalDeviceInfo;
        }
    }

}
