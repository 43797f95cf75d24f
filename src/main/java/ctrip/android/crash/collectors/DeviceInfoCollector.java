/*
 * Assembles a flat fastjson object of device, app and user facts. It covers build and OS fields,
 * locale, network, storage and memory ratios, ids from the CrashContextProvider, the app version
 * from PackageManager, and finally any extra pairs the provider supplies. The process, storage,
 * memory, version and extra-data steps each sit in their own try, so a failure there leaves out
 * only that step's keys. formatMemorySize turns byte counts into the readable sizes used in the
 * storage and memory strings.
 */
package ctrip.android.crash.collectors;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.crash.CrashContextProvider;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.TimeZone;

/**
 * 设备信息收集，采集设备相关信息
 */
public class DeviceInfoCollector {
    public static JSONObject collector(Context context, CrashContextProvider contextProvider) {
        // When ASMUtils supplies a handler for this method's key, the whole collection is
        // delegated to it and its object is returned unchanged.
        if (ASMUtils.getInterface("52b31eae57baf69dcfef059188761bad", 1) != null) {
            return (JSONObject) ASMUtils.getInterface("52b31eae57baf69dcfef059188761bad", 1).accessFunc(1, new Object[]{context, contextProvider}, null);
        }
        JSONObject dev = new JSONObject();
        dev.put("buildId", contextProvider.getBuildId());
        dev.put("platform", "android");
        //操作系统版本号，如4.0.4
        dev.put("osVersion", Build.VERSION.RELEASE);

        dev.put("androidPackage", context.getPackageName());

        int sdkint = Build.VERSION.SDK_INT;
        // sdkVersion holds the integer API level, while osVersion above holds the release string.
        dev.put("sdkVersion", Integer.valueOf(sdkint));

        dev.put("deviceName", Build.MODEL);

        String device_type = Build.MODEL;
        dev.put("deviceType", device_type);

        dev.put("model", Build.MODEL);

        //用Java的TimeZone.getDefault()获取，如，EST
        TimeZone tz = TimeZone.getDefault();
        // Uses the short, non-daylight display name of the default zone.
        dev.put("timeZone", tz.getDisplayName(false, TimeZone.SHORT));

        dev.put("lang", context.getResources().getConfiguration().locale.getLanguage());
        //获取MAC地址
        String mac = DeviceUtil.getMacAddress();
        dev.put("mac", mac);
        // Root status is stored as the string "true" or "false", not as a boolean.
        dev.put("root", DeviceUtil.isRoot() + "");
        String name = NetworkStateUtil.getCarrierName();
        dev.put("carrier", name);

        // Written as width*height, for example 1080*1920.
        String screen = String.valueOf(DeviceUtil.getScreenWidth()) + "*" + String.valueOf(DeviceUtil.getScreenHeight());
        dev.put("screen", screen);

        //当前网络状态
        String NetState = NetworkStateUtil.getNetworkTypeInfo();
        dev.put("networkType", NetState);

        dev.put("deviceId", AppInfoConfig.getDeviceId());

        dev.put("vid", UBTMobileAgent.getInstance().getVid());

        //当前进程的类型
        try {
            // The process counts as main only when its name equals the app package name, ignoring
            // case, so a sub-process named like pkg:push is reported as not main.
            boolean isMainProcess = StringUtil.equalsIgnoreCase(DeviceUtil.getCurrentProcessName(context), AppInfoConfig.getPackageName());
            dev.put("isMainProcess", Boolean.valueOf(isMainProcess));
            dev.put("processName", DeviceUtil.getCurrentProcessName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // SD卡存储信息
        try {
            long sdAvailableSize = DeviceUtil.getSDAvailableSize();
            long sdTotalSize = DeviceUtil.getSDTotalSize();
            // The entry combines the free size with the free/total ratio to four places: 2.5 GiB
            // free of 10 GiB gives 2.5G(0.2500).
            float s = (sdAvailableSize / (float) sdTotalSize);
            String sd = formatMemorySize(sdAvailableSize) + "(" + String.format("%.4f", s) + ")";
            dev.put("sdCard", sd);
        } catch (Exception e) {

        }
        // ROM存储信息
        try {
            long diskAvailableSize = DeviceUtil.getDiskAvailableSize();
            long diskTotalSize = DeviceUtil.getDiskTotalSize();
            // Same format as the SD card entry, applied to internal storage.
            float disk = (diskAvailableSize / (float) diskTotalSize);
            String disk_info = formatMemorySize(diskAvailableSize) + "(" + String.format("%.4f", disk) + ")";
            dev.put("disk", disk_info);
        } catch (Exception e) {

        }
        // 内存信息
        try {
            long availableMemory = DeviceUtil.getAvailableMemory();
            long totalMemorySize = DeviceUtil.getTotalMemorySize();
            // Same format again, applied to available versus total memory.
            float memory = (availableMemory / (float) totalMemorySize);
            String memory_info = formatMemorySize(availableMemory) + "(" + String.format("%.4f", memory) + ")";
            dev.put("memory", memory_info);
        } catch (Exception e) {

        }
        dev.put("uID", contextProvider.getUserId());

        dev.put("clientCode", contextProvider.getClientID());
        dev.put("sourceID", contextProvider.getSourceId());

        //获取应用当前版本
        PackageInfo pi;
        PackageManager pm = context.getPackageManager();
        try {
            // versionCode and versionName come from the installed package; if the lookup throws
            // NameNotFoundException, both keys are absent.
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            Integer appVersionCode = pi.versionCode;
            dev.put("appVersionCode", appVersionCode);
            String appVersion = pi.versionName;
            dev.put("appVersion", appVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //获取abi架构
        String abi = Build.CPU_ABI;
        // Primary and secondary ABIs are recorded as separate keys; rom holds Build.BRAND.
        dev.put("cpu_abi", abi);
        String abi2 = Build.CPU_ABI2;
        dev.put("cpu_abi2", abi2);
        String rom = Build.BRAND;
        dev.put("rom", rom);

        if (contextProvider != null) {
            try {
                if (contextProvider.extDeviceData() != null) {
                    // Extra pairs are written last, so a provider key matching a built-in one,
                    // such as platform, replaces the built-in value.
                    for (String key : contextProvider.extDeviceData().keySet()) {
                        dev.put(key, contextProvider.extDeviceData().get(key));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dev;
    }

    /**
     * Divides bytes by 1024 twice to get MB and switches to GB at 1024 MB: 536870912 bytes gives
     * 512.0M and 1610612736 gives 1.5G. An ASMUtils handler, when present, replaces this
     * formatting.
     */
    private static String formatMemorySize(long size) {
        if (ASMUtils.getInterface("52b31eae57baf69dcfef059188761bad", 2) != null) {
            return (String) ASMUtils.getInterface("52b31eae57baf69dcfef059188761bad", 2).accessFunc(2, new Object[]{Long.valueOf(size)}, null);
        }
        float memoryMB = (float) size / 1024 / 1024;
        if (memoryMB >= 1024) {
            float memoryGB = memoryMB / 1024;
            return String.format("%.1fG", memoryGB);
        } else {
            return String.format("%.1fM", memoryMB);
        }
    }
}
