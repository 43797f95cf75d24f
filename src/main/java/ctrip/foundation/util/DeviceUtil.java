package ctrip.foundation.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.config.AppInfoConfig;

/**
 * Device facts: screen metrics and dp conversion, memory and storage, identifiers, user agent and
 * a rough performance class. Reads the context held by FoundationContextHolder.
 */
public class DeviceUtil {

    /** Rough performance class from memory size and core count. */
    public enum DeviceTypeLevel {
        HIGH_END, MIDDLE_END, LOW_END
    }

    private static final long GB = 1024L * 1024 * 1024;

    private static volatile String androidID;
    private static volatile String webViewUserAgent;
    private static volatile DeviceTypeLevel deviceTypeLevel;

    private static Context context() {
        return FoundationContextHolder.getContext();
    }

    private static DisplayMetrics metrics() {
        Context context = context();
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    // ---------------------------------------------------------------- screen

    public static int getPixelFromDip(float dip) {
        return getPixelFromDip(metrics(), dip);
    }

    public static int getPixelFromDip(int dip) {
        return getPixelFromDip(metrics(), (float) dip);
    }

    /** dp to pixels, rounded half up. */
    public static int getPixelFromDip(DisplayMetrics metrics, float dip) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics) + 0.5f);
    }

    /** Full display width in pixels, system bars included. */
    public static int getScreenWidth() {
        return getRealMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getRealMetrics().heightPixels;
    }

    /** Width of the area the app's windows get (system decorations left out). */
    public static int getWindowWidth() {
        return metrics().widthPixels;
    }

    public static int getWindowHeight() {
        return metrics().heightPixels;
    }

    /** {width, height} of the given metrics. */
    public static int[] getScreenSize(DisplayMetrics metrics) {
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static boolean isTablet() {
        Context context = context();
        Configuration configuration = context != null ? context.getResources().getConfiguration()
                : Resources.getSystem().getConfiguration();
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static DisplayMetrics getRealMetrics() {
        Context context = context();
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                DisplayMetrics real = new DisplayMetrics();
                display.getRealMetrics(real);
                if (real.widthPixels > 0) {
                    return real;
                }
            }
        }
        return metrics();
    }

    // ---------------------------------------------------------------- memory and storage

    /** Bytes the Java heap holds now. */
    public static long getUsedJavaHeapMem() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }

    /** Bytes allocated on the native heap. */
    public static long getUsedNativeHeapMem() {
        return Debug.getNativeHeapAllocatedSize();
    }

    /** Total RAM in bytes, 0 when unknown. */
    public static long getTotalMemorySize() {
        ActivityManager.MemoryInfo info = memoryInfo();
        return info == null ? 0 : info.totalMem;
    }

    /** Available RAM in bytes, 0 when unknown. */
    public static long getAvailableMemory() {
        ActivityManager.MemoryInfo info = memoryInfo();
        return info == null ? 0 : info.availMem;
    }

    /** Shared external storage size in bytes; 0 when not mounted. */
    public static long getSDTotalSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        return totalBytes(Environment.getExternalStorageDirectory());
    }

    public static long getSDAvailableSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        return availableBytes(Environment.getExternalStorageDirectory());
    }

    /** Internal data partition size in bytes. */
    public static long getDiskTotalSize() {
        return totalBytes(Environment.getDataDirectory());
    }

    public static long getDiskAvailableSize() {
        return availableBytes(Environment.getDataDirectory());
    }

    /**
     * LOW_END with at most 2 GB RAM or at most 4 cores, MIDDLE_END with at most 4 GB, else
     * HIGH_END. Computed once.
     */
    public static DeviceTypeLevel getDeviceTypeLevel() {
        if (deviceTypeLevel == null) {
            long total = getTotalMemorySize();
            int cores = Runtime.getRuntime().availableProcessors();
            if ((total > 0 && total <= 2 * GB) || cores <= 4) {
                deviceTypeLevel = DeviceTypeLevel.LOW_END;
            } else if (total > 0 && total <= 4 * GB) {
                deviceTypeLevel = DeviceTypeLevel.MIDDLE_END;
            } else {
                deviceTypeLevel = DeviceTypeLevel.HIGH_END;
            }
        }
        return deviceTypeLevel;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        Context context = context();
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info;
    }

    private static long totalBytes(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long availableBytes(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- identity

    public static int getSDKVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** The ROM's build display id. */
    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static boolean isNubia() {
        return "nubia".equalsIgnoreCase(Build.MANUFACTURER) || "nubia".equalsIgnoreCase(Build.BRAND);
    }

    /** ANDROID_ID, cached once read; "" when there is no context or it cannot be read. */
    public static String getAndroidID() {
        if (!StringUtil.emptyOrNull(androidID)) {
            return androidID;
        }
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!StringUtil.emptyOrNull(id)) {
                androidID = id;
            }
            return id == null ? "" : id;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The IMEI when the app may read it, else ANDROID_ID. */
    public static String getDeviceID() {
        String imei = getTelePhoneIMEI();
        return StringUtil.emptyOrNull(imei) ? getAndroidID() : imei;
    }

    /** IMEI, or "" without the phone-state permission or telephony. */
    @SuppressWarnings("deprecation")
    public static String getTelePhoneIMEI() {
        TelephonyManager manager = telephony();
        if (manager == null) {
            return "";
        }
        try {
            String id = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getImei() : manager.getDeviceId();
            return id == null ? "" : id;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    /** IMSI, or "" without the phone-state permission or a SIM. */
    public static String getTelePhoneIMSI() {
        TelephonyManager manager = telephony();
        if (manager == null) {
            return "";
        }
        try {
            String id = manager.getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    /** wlan0's hardware address as "AA:BB:CC:DD:EE:FF"; "" when there is none. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    return "";
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    builder.append(String.format("%02X", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /** True when an su binary is present on one of the usual paths. */
    public static boolean isRoot() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su",
                "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static TelephonyManager telephony() {
        Context context = context();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    // ---------------------------------------------------------------- app and process

    /** The app's version name as given at start, else the installed package's. */
    public static String getAppVersion() {
        String version = AppInfoConfig.getAppVersionName();
        if (!StringUtil.emptyOrNull(version)) {
            return version;
        }
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || StringUtil.emptyOrNull(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        List<?> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list != null && !list.isEmpty();
    }

    public static boolean isAppOnForeground() {
        return FoundationContextHolder.isAppOnForeground();
    }

    /** This process's name, e.g. "com.ctrip.ct:business"; "" when it cannot be found. */
    public static String getCurrentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!StringUtil.emptyOrNull(name)) {
                return name;
            }
        }
        if (context == null) {
            return "";
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- user agent

    /** Records the WebView's own user agent, the base of the app's. */
    public static void setUserAgentWebview(String userAgent) {
        webViewUserAgent = userAgent;
    }

    /**
     * The system agent followed by "_<tag>_CtripWireless_<version>", where the tag is the info
     * provider's user-agent tag (the app tag by default).
     */
    public static String wrapSystemUA(String systemUA) {
        String tag = FoundationLibConfig.getBaseInfoProvider() != null
                ? FoundationLibConfig.getBaseInfoProvider().getUserAgentTag() : AppInfoConfig.getAppTagStr();
        StringBuilder builder = new StringBuilder(systemUA == null ? "" : systemUA);
        if (!StringUtil.emptyOrNull(tag)) {
            builder.append('_').append(tag);
        }
        builder.append("_CtripWireless_").append(getAppVersion());
        return builder.toString();
    }

    /**
     * The app's user agent: the one already set in AppInfoConfig, else the recorded WebView agent
     * (or the JVM's http.agent) wrapped by wrapSystemUA.
     */
    public static String getUserAgent() {
        String userAgent = AppInfoConfig.getAppUserAgent();
        if (!StringUtil.emptyOrNull(userAgent)) {
            return userAgent;
        }
        String base = webViewUserAgent;
        if (StringUtil.emptyOrNull(base)) {
            base = System.getProperty("http.agent");
        }
        return wrapSystemUA(base);
    }
}
