/*
 * Collects facts about the device, the app, the network and the runtime environment for an Android
 * analytics agent, and keeps most of them in static volatile fields so later calls reuse them.
 * getSystemInfo is the aggregate entry point: it merges getAppInfo, getBuilderInfo and
 * getDeviceInfo with single-value getters into one string map. Every static method first asks
 * ASMUtils for a handler under one fixed key and its own index (1 to 24); when one exists, the
 * call is forwarded to it and the method body is skipped. getMacAddress also records the Wi-Fi
 * SSID, so getWifiSSID returns empty until getMacAddress has read it.
 */
package com.ctrip.ubt.mobile.metric;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.common.Constant;
import com.ctrip.ubt.mobile.util.LogCatUtil;
import com.ctrip.ubt.mobile.util.NetworkUtil;
import com.ctrip.ubt.mobile.util.StringUtil;
import com.miderel.patchdispatcher.ASMUtils;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class SystemInfoMetric {
    public static final String LOG_TAG = "UBTMobileAgent-SystemInfoMetric";

    /**
     * getSystemInfo stores getNetType's uppercase label, such as "WIFI" or "NONE", under this key.
     */
    public static final String ACCESS = "access"; //网络环境
    public static final String CARRIER = "carrier"; //通讯运营商
    /**
     * getSystemInfo always writes an empty string under this key; getProxy's result is not put
     * into that map.
     */
    public static final String PROXY = "proxy";
    public static final String LANG = "lang";//设备语言 如：zh_CN,en-us
    public static final String IMEI = "imei";//设备IMEI (手机只取第一个卡槽的IMEI)
    /**
     * getSystemInfo always stores the fixed value "0" here.
     */
    public static final String USB = "usb";//设备的USB mount状态

    public static final String APP_VERSION_NAME = "appver";
    public static final String APP_PACKAGE_NAME = "pkg";
    public static final String SYSTEM_VERSION = "osver";
    public static final String SDK_VERSION = "sdkver";
    public static final String MODEL = "model";
    public static final String MANUFACTURER = "mfr";
    public static final String TIME_ZONE = "timezone";
    public static final String SCREEN_SIZE = "screen";    //screen size
    public static final String MAC = "mac";				  //mac address;

    /**
     * getMacAddress returns this value when MAC collection is disabled, without storing it in mac,
     * so the disabled check runs again on every call.
     */
    private static final String preDefaultMac = "02:00:00:00:00:11";

    /**
     * These four maps start null and are assigned only once fully built, so null means "not built
     * yet" and a failed build is tried again on the next call.
     */
    private static volatile Map<String, String> systemInfo = null;
    private static volatile Map<String, String> appInfo = null;
    private static volatile Map<String, String> builderInfo = null;
    private static volatile Map<String, String> deviceInfo = null;
    private static volatile DisplayMetrics displayMetrics = null;
    /**
     * Shared by getMacAddress and getMacAddressAboveSDK23; null or empty means the address has not
     * been read yet.
     */
    private static volatile String mac = "";
    /**
     * Written only by getMacAddress, from the same WifiInfo it reads the MAC from.
     */
    private static volatile String wifiSSID = "";
    /**
     * Null means not decided yet; once set to true or false, isEmulator returns it without
     * checking again.
     */
    private static volatile Boolean isEmulatorDevice = null;
    /**
     * The empty string means the IMEI has not been fetched yet.
     */
    private static volatile String imeiValue = "";
    /**
     * Stays empty when the operator name is empty, so getRawCarrier asks TelephonyManager again on
     * the next call.
     */
    private static volatile String rawCarrier = "";
    /**
     * Set by isRoot after its first check and never reset, so the su scan runs at most once per
     * value change from 2.
     */
    private static volatile int rootState = 2; // 0 for not root, 1 for root, 2 for unknown;

    private SystemInfoMetric() {
    }


    public static Map<String, String> getSystemInfo(Context context) {
        // Dispatch step repeated in every method: if ASMUtils has a handler for this key and index
        // 1, the context is packed into an Object array, passed to accessFunc, and the cast result
        // is returned instead of running the body below.
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 1) != null) {
            return (Map<String, String>) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 1).accessFunc(1, new Object[]{context}, null);
        }

        // Not synchronized: two threads calling at once may both build a map; each assigns a
        // complete one.
        if (systemInfo == null) {
            Map<String, String> tmpInfo = new HashMap<String, String>();
            try {
                tmpInfo.put("os", "Android");
                // The literal "timezone" is the same key as TIME_ZONE; the value is the default
                // zone ID, for example "Asia/Shanghai".
                tmpInfo.put("timezone", TimeZone.getDefault().getID());
                // The three merged maps use disjoint keys (pkg/appver, osver/sdkver/model/mfr,
                // screen/mac), so merge order does not change the result.
                tmpInfo.putAll(getAppInfo(context));
                tmpInfo.putAll(getBuilderInfo(context));
                tmpInfo.putAll(getDeviceInfo(context));

                tmpInfo.put(SystemInfoMetric.ACCESS, getNetType(context));
                tmpInfo.put(SystemInfoMetric.CARRIER, getRawCarrier(context));
                tmpInfo.put(SystemInfoMetric.PROXY, "");
                tmpInfo.put(SystemInfoMetric.LANG, getLang(context));
                tmpInfo.put(SystemInfoMetric.IMEI, getTelePhoneIMEI(context));
                // Booleans are stored as the strings "true" or "false".
                tmpInfo.put("root", String.valueOf(isRoot()));
                tmpInfo.put("emu", String.valueOf(isEmulator(context)));
                tmpInfo.put("pname", getProcessName(context));
                tmpInfo.put(SystemInfoMetric.USB, "0");
                // Published only after every entry was added, so the cached map is never partial.
                systemInfo =  tmpInfo;
            }catch (Throwable e){
                LogCatUtil.e(LOG_TAG, "getSystemInfo exception." + e.getMessage(),e);
                // A partial map is returned but not cached, so a later call builds it again.
                return tmpInfo;
            }
        }
        return systemInfo;
    }


    public static Map<String, String> getAppInfo(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 2) != null) {
            return (Map<String, String>) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 2).accessFunc(2, new Object[]{context}, null);
        }
        PackageInfo packageInfo = null;
        // appInfo is assigned only when the package lookup returns non-null info; after a failure
        // it stays null and is looked up again next time.
        if (appInfo == null) {
            Map<String, String> map = new HashMap<String, String>();
            String currentVersionName = "";
            String currentPackageName = "";
            try {
                PackageManager packageManager = context.getPackageManager();
                // Looks up this app's own package; the GET_ACTIVITIES flag is not needed for the
                // two fields read below.
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if(packageInfo != null){
                    //Version Name
                    currentVersionName = packageInfo.versionName == null ? "null":packageInfo.versionName;

                    currentPackageName = packageInfo.packageName;

                    map.put(SystemInfoMetric.APP_PACKAGE_NAME, currentPackageName);
                    map.put(SystemInfoMetric.APP_VERSION_NAME, currentVersionName);

                    appInfo = map;
                }
            }catch (Throwable e){
                LogCatUtil.e(LOG_TAG, "getAppInfo exception." + e.getMessage(),e);
            }
        }

        // Returns null when the lookup threw or returned no info, so callers that dereference the
        // map must handle null.
        return appInfo;
    }

    public static Map<String, String> getBuilderInfo(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 3) != null) {
            return (Map<String, String>) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 3).accessFunc(3, new Object[]{context}, null);
        }

        if (builderInfo == null) {
            HashMap<String, String> tmpInfo = new HashMap<String, String>();

            tmpInfo.put(SystemInfoMetric.SYSTEM_VERSION, Build.VERSION.RELEASE);
            // The agent's own version is a fixed string, the same one createReqUserAgentString
            // puts in the user agent.
            tmpInfo.put(SystemInfoMetric.SDK_VERSION, "3.3.5");
            tmpInfo.put(SystemInfoMetric.MODEL, Build.MODEL);
            tmpInfo.put(SystemInfoMetric.MANUFACTURER, Build.MANUFACTURER);

            // Build fields are fixed for the process lifetime, so building this map once is
            // enough; the context is used only by the dispatch step.
            builderInfo = tmpInfo;

        }
        return builderInfo;
    }

    public static Map<String, String> getDeviceInfo(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 4) != null) {
            return (Map<String, String>) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 4).accessFunc(4, new Object[]{context}, null);
        }

        if (deviceInfo == null) {
            Map<String, String> tmpInfo = new HashMap<String, String>();

            DisplayMetrics displayMetrics = getDisplayMetrics(context);

            // Width and height in pixels joined by "*", for example 1080 and 1920 give
            // "1080*1920"; taken from cached metrics, so a later rotation is not reflected.
            tmpInfo.put(SystemInfoMetric.SCREEN_SIZE, new String(displayMetrics.widthPixels + "*" + displayMetrics.heightPixels));

            // May be the fixed preDefaultMac when MAC collection is disabled, and that value is
            // then cached inside deviceInfo.
            tmpInfo.put(SystemInfoMetric.MAC, getMacAddress(context));

            deviceInfo = tmpInfo;

        }
        return deviceInfo;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 5) != null) {
            return (DisplayMetrics) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 5).accessFunc(5, new Object[]{context}, null);
        }
        if (displayMetrics == null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics tmp = new DisplayMetrics();
            // The metrics are filled into a local object before the volatile field is assigned, so
            // other threads never see a half-filled DisplayMetrics.
            wm.getDefaultDisplay().getMetrics(tmp);
            displayMetrics = tmp;
        }


        return displayMetrics;
    }

    public static String getMacAddress(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 6) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 6).accessFunc(6, new Object[]{context}, null);
        }
        // The Wi-Fi lookup runs only while no address has been cached.
        if (mac == null || mac.length() < 1) {
            if (UBTInitiator.getInstance().isDisableGetMac()) {
                // Returns early, so neither mac nor wifiSSID is written while collection is
                // disabled.
                return preDefaultMac;
            } else {
                try {
                    //detect mac address
                    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    // MAC and SSID come from the same connection snapshot, so they describe the
                    // same Wi-Fi state.
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    String macTmp = wifiInfo.getMacAddress();
                    String ssid = wifiInfo.getSSID();
                    // A null address is stored as "", which keeps the cache empty so the next call
                    // retries.
                    if (macTmp != null) {
                        mac = macTmp;
                    } else {
                        mac = "";
                    }

                    if (ssid != null) {
                        wifiSSID = ssid;
                    } else {
                        wifiSSID = "";
                    }

                } catch (Throwable e) {
                    // On failure mac and wifiSSID keep their previous values, normally "", so the
                    // next call tries again.
                    LogCatUtil.e(LOG_TAG, "getAppInfo exception." + e.getMessage(), e);
                }
            }
        }
        return mac;
    }

    public static String getMacAddressAboveSDK23() {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 7) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 7).accessFunc(7, new Object[]{}, null);
        }
        // Also re-runs when the cached value is 02:00:00:00:00:00, the fixed address WifiInfo
        // reports when the real one is withheld.
        if (StringUtil.emptyOrNull(mac) || mac.equalsIgnoreCase("02:00:00:00:00:00")) {
            String macAddress = "";
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface nif = interfaces.nextElement();
                    byte[] macBytes = nif.getHardwareAddress();
                    // Interfaces without a hardware address, such as loopback, are skipped.
                    if (macBytes == null || macBytes.length == 0) {
                        continue;
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits and a colon; a negative byte
                        // is printed unsigned, so {0x0A, -1} yields "0A:FF:".
                        res1.append(String.format("%02X:", b));
                    }

                    if (res1.length() > 0) {
                        // Removes the trailing colon, turning "0A:FF:" into "0A:FF".
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    macAddress = res1.toString();
                    if ("".equals(macAddress)) continue;
                    // only take the address of the wlan0 or eth0 interface
                    if (nif.getName().startsWith("wlan0") || nif.getName().startsWith("eth0")) {
                        break;

                    } else {
                        macAddress = "";
                    }

                }
            } catch (Exception e) {
                LogCatUtil.e("getMacAddressAboveSDK23", "getMacAddressAboveSDK23 Exception");
            }
            // The result, even "", replaces the shared mac cache; an empty result means the next
            // call scans interfaces again.
            return mac = macAddress;
        }
        return mac;

    }


    //carrier
    private static String getRawCarrier(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 8) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 8).accessFunc(8, new Object[]{context}, null);
        }
        // The carrier is queried only while the cache is empty.
        if ("".equals(rawCarrier)) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    // A null operator name is stored as "", so it will be queried again on the
                    // next call.
                    rawCarrier = getUnNullString(telephonyManager.getNetworkOperatorName());
                }
            } catch (Throwable e) {
                LogCatUtil.e(LOG_TAG, "getRawCarrier exception." + e.getMessage(), e);
            }
        }
        return rawCarrier;
    }

    /**
     * 获取漫游的通讯运营商信息
     *
     * @param context
     * @return 0.国家代码
     * 1.网络代码
     * 2.运营商名
     * 3.是否处于漫游
     * 4.SIM卡国家代码
     * 5.IMSI码
     */
    public static Map<String, String> getRoamingInfo(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 9) != null) {
            return (Map<String, String>) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 9).accessFunc(9, new Object[]{context}, null);
        }
        // Not cached: each call queries TelephonyManager again; the capacity of 8 holds the six
        // entries.
        Map<String, String> roamingMap = new HashMap<String, String>(8);
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                roamingMap.put("MobileCountryCode", getUnNullString(telephonyManager.getNetworkCountryIso()));
                roamingMap.put("NetworkOperator", getUnNullString(telephonyManager.getNetworkOperator()));
                roamingMap.put("NetworkOperatorName", getUnNullString(telephonyManager.getNetworkOperatorName()));
                roamingMap.put("IsRoaming", String.valueOf(telephonyManager.isNetworkRoaming()));
                // The value stored under MobileNetworkCode is the SIM country ISO code.
                roamingMap.put("MobileNetworkCode", getUnNullString(telephonyManager.getSimCountryIso()));
                // getTelePhoneIMSI returns "" when permission is missing rather than throwing.
                roamingMap.put("IMSI", getTelePhoneIMSI(context));
            }
        } catch (Exception e) {
        }
        return roamingMap;
    }

    public static String getTelePhoneIMEI(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 10) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 10).accessFunc(10, new Object[]{context}, null);
        }
        // The lookup runs only while imeiValue is still the initial empty string.
        if (imeiValue == "") {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    // The device ID is cached as returned, including null; a null no longer
                    // matches the empty-string check, so it is not fetched again.
                    imeiValue = telephonyManager.getDeviceId();
                } else {
                    imeiValue = "";
                }
            } catch (Throwable e) {
                // On failure imeiValue stays "", so the next call tries again.
                LogCatUtil.e(LOG_TAG, "getTelePhoneIMEI exception." + e.getMessage(), e);
            }
        }
        return imeiValue;
    }

    //netType
    public static String getNetType(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 11) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 11).accessFunc(11, new Object[]{context}, null);
        }
        // Maps NetworkUtil's integer type to a label; any value not matched below stays "unknown".
        int netType = NetworkUtil.getNetworkType(context);
        String netTypeStr = "unknown";
        if (netType == Constant.NET_TYPE_WIFI.intValue()) {
            netTypeStr = "wifi";
        } else if (netType == Constant.NET_TYPE_3G.intValue()) {
            netTypeStr = "3G";
        } else if (netType == Constant.NET_TYPE_2G.intValue()) {
            netTypeStr = "2G";
        } else if (netType == Constant.NET_TYPE_4G.intValue()) {
            netTypeStr = "4G";
        }  else if (netType == Constant.NET_TYPE_5G.intValue()) {
            netTypeStr = "5G";
        } else if (netType == Constant.NET_TYPE_NONE.intValue()) {
            netTypeStr = "none";
        }

        // Uppercasing gives, for example, "wifi" to "WIFI" and "unknown" to "UNKNOWN"; "3G" and
        // the others are unchanged.
        return netTypeStr.toUpperCase();
    }

    //language
    private static String getLang(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 12) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 12).accessFunc(12, new Object[]{context}, null);
        }
        Locale locale = Locale.getDefault();
        // Not cached, so it reflects the current default locale; the format uses an underscore,
        // for example "zh_CN".
        return locale.toString();
    }

    public static String getTelePhoneIMSI(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 13) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 13).accessFunc(13, new Object[]{context}, null);
        }
        // Not cached; each call queries TelephonyManager again.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String imsi = "";
        if (telephonyManager != null) {
            try {
                imsi = telephonyManager.getSubscriberId();
                // A null subscriber ID is turned into "".
                imsi = getUnNullString(imsi);
            } catch (SecurityException p) {
                // A missing phone-state permission yields "" instead of an exception; other
                // exceptions still propagate to the caller.
                return "";
            }
        }

        return imsi;
    }

    //return true if the device is Emulator
    public static boolean isEmulator(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 14) != null) {
            return (boolean) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 14).accessFunc(14, new Object[]{context}, null);
        }
        if (isEmulatorDevice == null) {
            try {
                TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                // A null device ID or one of fifteen zeros counts as emulator only when the IMSI
                // is also empty; otherwise the build checks below decide.
                String deviceIdStr = tManager.getDeviceId();
                if (deviceIdStr == null || deviceIdStr.equals("000000000000000")) {
                    if (StringUtil.emptyOrNull(getTelePhoneIMSI(context))) {
                        isEmulatorDevice = true;
                        return true;
                    }
                }
                // True if any build property carries a known emulator marker, such as model "sdk",
                // brand "generic", product containing "vbox" or hardware "goldfish".
                isEmulatorDevice = Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk")
                        ||      Build.BRAND.equals("generic") || Build.BRAND.equals("generic_x86")
                        || Build.MANUFACTURER.contains("Genymotion")
                        || Build.PRODUCT.contains("vbox")
                        || "sdk".equals( Build.PRODUCT )
                        || "sdk_x86".equals( Build.PRODUCT )
                        || Build.FINGERPRINT.contains("generic") ||
                        "goldfish".equals(Build.HARDWARE);
            } catch (Exception e) {
                // Any exception, for example a SecurityException from getDeviceId, caches false,
                // so the device is never checked again.
                isEmulatorDevice = false;
            }
        }
        return isEmulatorDevice;
    }


    public static boolean isRoot() {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 15) != null) {
            return (boolean) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 15).accessFunc(15, new Object[]{}, null);
        }
        // State 0 or 1 returns the cached answer; any other value runs the file scan below.
        switch (rootState) {
            case 0:
                return false;
            case 1:
                return true;
            default:
                // The device counts as rooted if an "su" file exists in any of these five
                // directories, for example /system/xbin/su.
                String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
                try {
                    for (int i = 0; i < paths.length; i++) {
                        String path = paths[i] + "su";
                        if (new File(path).exists()) {
                            rootState = 1;
                            return true;
                        }
                    }
                } catch (Exception e) {
                }
                // Reached when no su file exists or the scan threw; not rooted is cached and the
                // scan is never repeated.
                rootState = 0;
                return false;
        }
    }

    /**
     * @param context
     * @return like packagename/version Android SDK/x.y.z
     * @desc 获取请求的user-agent字段值。
     */
    public static String createReqUserAgentString(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 16) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 16).accessFunc(16, new Object[]{context}, null);
        }
        // getAppInfo may return null; the get calls below then throw, the exception is caught, and
        // both parts stay "".
        Map<String, String> appInfoMap = getAppInfo(context);
        String userAgentString = "";

        String packageName = "";
        String version = "";
        try {
            packageName = appInfoMap.get(SystemInfoMetric.APP_PACKAGE_NAME);
            version = appInfoMap.get(SystemInfoMetric.APP_VERSION_NAME);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // For package "com.example.app" and version "1.2" this gives "com.example.app/1.2 Android
        // SDK/3.3.5"; if lookup failed, "/ Android SDK/3.3.5".
        userAgentString = String.format("%s/%s Android SDK/%s", packageName, version, "3.3.5");
        return userAgentString;

    }

    private static String getUnNullString(String source) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 17) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 17).accessFunc(17, new Object[]{source}, null);
        }
        // Null and empty input both become "", so the result is never null.
        return StringUtil.emptyOrNull(source) ? "" : source;
    }

    public static int getAndroidAPILevel() {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 18) != null) {
            return (int) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 18).accessFunc(18, new Object[]{}, null);
        }
        int apiLevel = 0;
        try {
            // Returns the running API level; 0 only if reading it threw.
            apiLevel = Build.VERSION.SDK_INT;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return apiLevel;
    }

    public static String getWifiSSID() {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 19) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 19).accessFunc(19, new Object[]{}, null);
        }
        // Holds the SSID read by the last successful getMacAddress lookup, "" before that or when
        // MAC collection is disabled.
        return wifiSSID;
    }

    public static String getProcessName(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 20) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 20).accessFunc(20, new Object[]{context}, null);
        }
        // Finds the running process whose pid matches this one; "" when the service, the list or a
        // match is missing. Not cached.
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "";
        if (mActivityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = mActivityManager.getRunningAppProcesses();
            if (appProcessInfoList != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
                    if (appProcess.pid == pid) {
                        processName = appProcess.processName;
                        break;
                    }
                }
            }

        }
        return processName;

    }

    public static boolean isCtripRomteProcess(Context context, String processName) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 21) != null) {
            return (boolean) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 21).accessFunc(21, new Object[]{context, processName}, null);
        }
        boolean result = false;
        try {
            // True only when the name is this app's package name plus one of five fixed suffixes,
            // for example "com.example:remote" for package "com.example"; null, empty or any other
            // name gives false.
            if (!TextUtils.isEmpty(processName)) {
                String mainPackageName = context.getPackageName();
                if (processName.equals(mainPackageName + ":remote"))
                    return true;
                if (processName.equals(mainPackageName + ":pushsdk.v1"))
                    return true;
                if (processName.equals(mainPackageName + ":pushservice"))
                    return true;
                if (processName.equals(mainPackageName + ":publicproduct"))
                    return true;
                if (processName.equals(mainPackageName + ":cdexopt"))
                    return true;
            }
        } catch (Exception e) {
            // An exception, for example a null context, gives false.
            e.printStackTrace();
        }
        return result;
    }

    public static String getProxy(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 22) != null) {
            return (String) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 22).accessFunc(22, new Object[]{context}, null);
        }
        // An HTTP proxy takes precedence over a VPN, so a device with both reports "HTTP"; a null
        // context always gives "NONE".
        String proxy = "NONE";
        if (context != null) {
            if (isWifiProxy(context)) {
                proxy = "HTTP";
            } else if (isVpnUsed()) {
                proxy = "VPN";
            }
        }
        return proxy;
    }

    private static boolean isWifiProxy(Context context) {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 23) != null) {
            return (boolean) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 23).accessFunc(23, new Object[]{context}, null);
        }
        int SDK_INT = Build.VERSION.SDK_INT;
        // From Ice Cream Sandwich on, the proxy is read from the JVM system properties; older
        // releases use android.net.Proxy.
        boolean bIsIcsOrLater = (SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
        String proxyAddress = "";
        int proxyPort = -1;
        try {
            if (bIsIcsOrLater) {
                proxyAddress = System.getProperty("http.proxyHost");
                String portStr = System.getProperty("http.proxyPort");
                // A missing port becomes -1; a non-numeric port throws, is caught, and leaves the
                // port at -1.
                proxyPort = Integer.parseInt(TextUtils.isEmpty(portStr) ? "-1" : portStr);
            } else {
                proxyAddress = Proxy.getHost(context);
                proxyPort = Proxy.getPort(context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // A proxy counts only when both a host and a port other than -1 were found.
        return !TextUtils.isEmpty(proxyAddress) && (proxyPort != -1);
    }


    private static boolean isVpnUsed() {
        if (ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 24) != null) {
            return (boolean) ASMUtils.getInterface("deacb662141f26d183f6bf772e2b5bc6", 24).accessFunc(24, new Object[]{}, null);
        }
        try {
            final Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
            if (niList != null) {
                for (NetworkInterface intf : Collections.list(niList)) {
                    // Interfaces that are down or have no addresses are ignored.
                    if (!intf.isUp() || intf.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    // An up interface named tun0 or ppp0 with an address is taken as a VPN;
                    // exceptions fall through to false.
                    if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }


}
