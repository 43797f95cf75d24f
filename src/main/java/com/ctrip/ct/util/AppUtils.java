/*
 * Gathers static helpers the app shares: app and package facts, a persistent device number,
 * user-agent strings, cache sizes, network status with a throttled offline dialog, URI-to-path
 * lookup, a whitelist URL check, contact sort keys and a coordinate region test. Each method
 * except getHomeUrls, including the comparator and the dialog callbacks, first asks ASMUtils for a
 * handler keyed by a fixed string and the method's own index. When a handler is returned, the
 * arguments go to its accessFunc and that result is returned; otherwise the method's own body
 * runs. Shared state lives in static fields: the last device number type, the network flag with
 * the time the offline dialog last showed, the share callback name and the share platform list.
 * getDeviceNO and getUUID store under the same PREF_DEVICE_NO key on external storage and in
 * shared preferences, so each can read back the other's value.
 */
package com.ctrip.ct.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.ui.IOSConfirm;
import com.ctrip.ct.corpfoundation.utils.AppInfoUtil;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.imageloader.ImageLoaderUtil;
import com.ctrip.ct.leoma.model.ContactBean;
import com.ctrip.ct.model.event.SwitchHomeTabEvent;
import com.ctrip.ct.model.share.SharePlatformInfo;
import com.ctrip.ct.ui.activity.HomeActivity;
import com.ctrip.ibu.localization.Shark;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.FoundationContextHolder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A final class used only through its static members. Its static fields are plain statics without
 * synchronization, so each holds whatever the last writer set.
 */
public final class AppUtils {
    private static final double EARTH_RADIUS = 6378137.0d;
    /**
     * Written by updateNetStatus and read later by the runnable it posts. It starts true, so no
     * offline dialog can appear before the first update.
     */
    private static boolean isNetworkAvailable = true;
    /**
     * Opaque string kept for callers through getShareMethodBack and setShareMethodBack; nothing in
     * this class reads it otherwise.
     */
    private static String shareMethodBack = null;
    /**
     * Set as a reference by setSharePlatforms and searched by getPlatFormNameById; null until set.
     */
    private static ArrayList<SharePlatformInfo> sharePlatforms = null;
    /**
     * Time in milliseconds when the offline dialog was last shown. It starts at 0, so the first
     * offline check is never throttled.
     */
    private static long timeStamp = 0;
    private static final String TAG = AppUtils.class.getSimpleName();
    /**
     * Name of the asset file that getUrlWhitelist reads, one pattern per line.
     */
    private static final String WHITELIST_NAME = "url_whitelist";
    /**
     * Name of the source behind the current device number, such as ANDROID_ID. createDeviceNo sets
     * it when it builds a number, and getDeviceNO reloads it from storage. It stays null until one
     * of them runs.
     */
    private static String deviceNOType;

    /**
     * The toString of these constants is what gets stored in deviceNOType and persisted under
     * PREF_DEVICE_NO_TYPE.
     */
    private enum DeviceNoType {
        ANDROID_ID,
        IMEI,
        IMSI,
        RANDOM_UUID
    }

    public static boolean isDebuggable(Context context) {
        // The handler lookup runs twice, once to test and once to call. A non-null handler fully
        // replaces the body below, and the same pattern opens every method in this class except
        // getHomeUrls.
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 1).accessFunc(1, new Object[]{context}, (Object) null)).booleanValue();
        }
        // Tests bit 2 of the application flags, which the platform defines as
        // ApplicationInfo.FLAG_DEBUGGABLE, so the result follows the installed build and not any
        // runtime setting.
        return (context.getApplicationInfo().flags & 2) != 0;
    }

    public static String getVersionName(Context context) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 2) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 2).accessFunc(2, new Object[]{context}, (Object) null);
        }
        // "?" is returned only when the package manager cannot find this app's own package.
        String version = "?";
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return version;
        }
    }

    public static int getVersionCode(Context context) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 3) != null) {
            return ((Integer) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 3).accessFunc(3, new Object[]{context}, (Object) null)).intValue();
        }
        // 0 is the fallback when the package lookup throws NameNotFoundException.
        int versionCode = 0;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return versionCode;
        }
    }

    public static boolean isInstalled(String packageName) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 4).accessFunc(4, new Object[]{packageName}, (Object) null)).booleanValue();
        }
        try {
            // Flag 128 is PackageManager.GET_META_DATA. Only whether the lookup throws matters
            // here: any found package gives true, and NameNotFoundException gives false.
            CorpConfig.appContext.getPackageManager().getApplicationInfo(packageName, 128);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void setComponentEnabled(Context context, Class<? extends Context> cls, boolean enabled) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 5) != null) {
            ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 5).accessFunc(5, new Object[]{context, cls, new Byte(enabled ? (byte) 1 : 0)}, (Object) null);
        } else {
            // 1 and 2 are COMPONENT_ENABLED_STATE_ENABLED and COMPONENT_ENABLED_STATE_DISABLED.
            // The last argument, 1, is DONT_KILL_APP, so toggling a component does not end the
            // running app.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls), enabled ? 1 : 2, 1);
        }
    }

    public static String getDeviceNOType() {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 6) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 6).accessFunc(6, new Object[0], (Object) null);
        } else if (deviceNOType == null) {
            return "";
        } else {
            return deviceNOType;
        }
    }

    /**
     * Picks the first usable identifier in a fixed order: the secure android_id setting,
     * DeviceUtils.getDeviceId, DeviceUtils.getIMSI, then a random UUID. The source chosen is
     * recorded in deviceNOType. Nothing is persisted here; getDeviceNO stores the result.
     */
    public static String createDeviceNo(Context context) {
        String deviceuuidString;
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 7) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 7).accessFunc(7, new Object[]{context}, (Object) null);
        }
        try {
            String tmDevice = Settings.Secure.getString(context.getContentResolver(), "android_id");
            // Besides an empty value, one fixed android_id string is also rejected, so that value
            // falls through to the next source.
            if (!TextUtils.isEmpty(tmDevice) && !TextUtils.equals("9774d56d682e549c", tmDevice)) {
                deviceNOType = DeviceNoType.ANDROID_ID.toString();
                return tmDevice;
            }
            String deviceId = DeviceUtils.getDeviceId(context);
            if (!TextUtils.isEmpty(deviceId)) {
                deviceNOType = DeviceNoType.IMEI.toString();
                return deviceId;
            }
            String imsi = DeviceUtils.getIMSI(context);
            if (!TextUtils.isEmpty(imsi)) {
                deviceNOType = DeviceNoType.IMSI.toString();
                return imsi;
            }
            // A random UUID is new on every call, so this branch only gives a stable number once a
            // caller stores it.
            deviceuuidString = UUID.randomUUID().toString();
            if (!TextUtils.isEmpty(deviceuuidString)) {
                deviceNOType = DeviceNoType.RANDOM_UUID.toString();
            }
            return deviceuuidString;
        } catch (Exception e) {
            // Any exception from the lookups above, such as a missing permission, skips straight
            // to a random UUID.
            deviceuuidString = UUID.randomUUID().toString();
            if (!TextUtils.isEmpty(deviceuuidString)) {
                deviceNOType = DeviceNoType.RANDOM_UUID.toString();
            }
        }
        return deviceuuidString;
    }

    /**
     * Returns a stored device number, creating one only when neither store holds it. External
     * storage is checked first when mounted, then shared preferences. A new number is written to
     * both, with its type, so a later read from either store gives the same value.
     */
    public static String getDeviceNO(Context context) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 8) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 8).accessFunc(8, new Object[]{context}, (Object) null);
        }
        String deviceuuidString = "";
        try {
            if (DeviceUtils.isSDCardMounted()) {
                deviceuuidString = IOUtils.readStringFromSD("PREF_DEVICE_NO");
                // deviceNOType is overwritten with whatever type is stored next to the number,
                // even an empty one, before the empty check below.
                deviceNOType = IOUtils.readStringFromSD("PREF_DEVICE_NO_TYPE");
                if (TextUtils.isEmpty(deviceuuidString)) {
                    deviceuuidString = SharedPrefUtils.getString(context, "PREF_DEVICE_NO", "");
                    deviceNOType = SharedPrefUtils.getString(context, "PREF_DEVICE_NO_TYPE", "");
                    if (TextUtils.isEmpty(deviceuuidString)) {
                        // createDeviceNo must run before the getDeviceNOType calls below, because
                        // it is what sets deviceNOType for the number just made.
                        deviceuuidString = createDeviceNo(context);
                        IOUtils.writeToSD("PREF_DEVICE_NO", deviceuuidString);
                        SharedPrefUtils.putString(context, "PREF_DEVICE_NO", deviceuuidString);
                        IOUtils.writeToSD("PREF_DEVICE_NO_TYPE", getDeviceNOType());
                        SharedPrefUtils.putString(context, "PREF_DEVICE_NO_TYPE", getDeviceNOType());
                    }
                }
            } else {
                // With storage unmounted, only preferences are read, but a new number is still
                // passed to writeToSD so it can be found there later.
                deviceuuidString = SharedPrefUtils.getString(context, "PREF_DEVICE_NO", "");
                deviceNOType = SharedPrefUtils.getString(context, "PREF_DEVICE_NO_TYPE", "");
                if (TextUtils.isEmpty(deviceuuidString)) {
                    deviceuuidString = createDeviceNo(context);
                    SharedPrefUtils.putString(context, "PREF_DEVICE_NO", deviceuuidString);
                    IOUtils.writeToSD("PREF_DEVICE_NO", deviceuuidString);
                    IOUtils.writeToSD("PREF_DEVICE_NO_TYPE", getDeviceNOType());
                    SharedPrefUtils.putString(context, "PREF_DEVICE_NO_TYPE", getDeviceNOType());
                }
            }
        } catch (Exception e) {
            // If external storage access throws, preferences are tried alone. A second failure is
            // only logged, and the empty string from the start is returned.
            try {
                deviceuuidString = SharedPrefUtils.getString(context, "PREF_DEVICE_NO", "");
                deviceNOType = SharedPrefUtils.getString(context, "PREF_DEVICE_NO_TYPE", "");
                if (TextUtils.isEmpty(deviceuuidString)) {
                    deviceuuidString = createDeviceNo(context);
                    SharedPrefUtils.putString(context, "PREF_DEVICE_NO", deviceuuidString);
                    IOUtils.writeToSD("PREF_DEVICE_NO", deviceuuidString);
                    IOUtils.writeToSD("PREF_DEVICE_NO_TYPE", getDeviceNOType());
                    SharedPrefUtils.putString(context, "PREF_DEVICE_NO_TYPE", getDeviceNOType());
                }
            } catch (Exception e1) {
                log(e1);
            }
        }
        return deviceuuidString;
    }

    public static String getSignature(Context context, String packageName) throws PackageManager.NameNotFoundException {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 9) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 9).accessFunc(9, new Object[]{context, packageName}, (Object) null);
        }
        // Flag 64 is PackageManager.GET_SIGNATURES; only the first signature is returned, as its
        // character string. NameNotFoundException is passed on to the caller.
        return context.getPackageManager().getPackageInfo(packageName, 64).signatures[0].toCharsString();
    }

    public static boolean doSignaturesMatch(Context context, String packagePath1, String packagePath2) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 10) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 10).accessFunc(10, new Object[]{context, packagePath1, packagePath2}, (Object) null)).booleanValue();
        }
        // checkSignatures compares two packages by package name, and 0 is
        // PackageManager.SIGNATURE_MATCH; every other result, including a missing package, gives
        // false.
        return context.getPackageManager().checkSignatures(packagePath1, packagePath2) == 0;
    }

    public static boolean canInstallNonMarketApps(Context context) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 11) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 11).accessFunc(11, new Object[]{context}, (Object) null)).booleanValue();
        }
        // Reads a global secure setting and treats a missing value as 0, which gives false.
        return Settings.Secure.getInt(context.getContentResolver(), "install_non_market_apps", 0) != 0;
    }

    public static boolean isInstalledFromMarket(Context context, String packageName) throws PackageManager.NameNotFoundException {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 12) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 12).accessFunc(12, new Object[]{context, packageName}, (Object) null)).booleanValue();
        }
        // True only when the recorded installer package equals this exact name; a null installer
        // gives false.
        return "com.google.android.feedback".equals(context.getPackageManager().getInstallerPackageName(packageName));
    }

    /**
     * Returns the CRC stored in the zip entry for classes.dex inside the app's own package file,
     * or -1 when opening or reading the file throws IOException.
     */
    public static long getClassesDexCrc(Context context) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 13) != null) {
            return ((Long) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 13).accessFunc(13, new Object[]{context}, (Object) null)).longValue();
        }
        try {
            ZipFile zFile = new ZipFile(context.getPackageCodePath());
            long ret = zFile.getEntry("classes.dex").getCrc();
            zFile.close();
            return ret;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Prefers DeviceUtils.getDeviceId and falls back to getUUID when it is empty. An exception is
     * logged and leaves the result as the empty string or whatever was assigned before the throw.
     */
    public static String getStrictDeviceId(Context context) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 14) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 14).accessFunc(14, new Object[]{context}, (Object) null);
        }
        String deviceuuidString = "";
        try {
            deviceuuidString = DeviceUtils.getDeviceId(context);
            if (TextUtils.isEmpty(deviceuuidString)) {
                deviceuuidString = getUUID(context);
            }
        } catch (Exception e) {
            log(e);
        }
        return deviceuuidString;
    }

    /**
     * Shares the PREF_DEVICE_NO key with getDeviceNO, so a number stored by either is returned
     * here. With storage mounted, a new UUID is written to external storage; otherwise it goes to
     * preferences. Nothing is written to the type key.
     */
    public static String getUUID(Context context) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 15) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 15).accessFunc(15, new Object[]{context}, (Object) null);
        }
        String deviceuuidString = "";
        try {
            if (DeviceUtils.isSDCardMounted()) {
                deviceuuidString = IOUtils.readStringFromSD("PREF_DEVICE_NO");
                if (TextUtils.isEmpty(deviceuuidString)) {
                    deviceuuidString = SharedPrefUtils.getString(context, "PREF_DEVICE_NO", "");
                    if (TextUtils.isEmpty(deviceuuidString)) {
                        deviceuuidString = UUID.randomUUID().toString();
                        IOUtils.writeToSD("PREF_DEVICE_NO", deviceuuidString);
                    }
                }
            } else {
                deviceuuidString = SharedPrefUtils.getString(context, "PREF_DEVICE_NO", "");
                if (TextUtils.isEmpty(deviceuuidString)) {
                    deviceuuidString = UUID.randomUUID().toString();
                    SharedPrefUtils.putString(context, "PREF_DEVICE_NO", deviceuuidString);
                }
            }
        } catch (Exception e) {
            // On failure the preference store alone is used; if that also throws, the error is
            // logged and an empty string may be returned.
            try {
                deviceuuidString = SharedPrefUtils.getString(context, "PREF_DEVICE_NO", "");
                if (TextUtils.isEmpty(deviceuuidString)) {
                    deviceuuidString = UUID.randomUUID().toString();
                    SharedPrefUtils.putString(context, "PREF_DEVICE_NO", deviceuuidString);
                }
            } catch (Exception e1) {
                log(e1);
            }
        }
        return deviceuuidString;
    }

    /**
     * Loads the home URL into the shared CorpConfig.HOME_URL field as well as returning it. The
     * URL comes from the homeUrL property of a properties file under external storage when the
     * file is there and readable, and from a fixed default otherwise.
     */
    @Deprecated
    public static String getHomeUrls() {
        FileInputStream inputStream = null;
        try {
            if (DeviceUtils.isSDCardMounted() && DeviceUtils.isSDCardReadable()) {
                File file = new File(Environment.getExternalStorageDirectory() + "/ctripct/config.properties");
                if (file.exists() && !file.isDirectory()) {
                    Properties properties = new Properties();
                    inputStream = new FileInputStream(file);
                    properties.load(inputStream);
                    CorpConfig.HOME_URL = properties.getProperty("homeUrL");
                } else {
                    CorpConfig.HOME_URL = "http://m.corptravel.example/m/";
                }
            } else {
                CorpConfig.HOME_URL = "http://m.corptravel.example/m/";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
            // This finally block ensures the result is never empty. A missing property (null), an
            // empty value, or an exception before any assignment while the field was empty all end
            // in the default URL.
            if (TextUtils.isEmpty(CorpConfig.HOME_URL)) {
                CorpConfig.HOME_URL = "http://m.corptravel.example/m/";
            }
        }
        return CorpConfig.HOME_URL;
    }

    /**
     * Builds the WebView user agent: the WebView's own string, then a backslash (the Java literal
     * holds one), then brand|device|manufacturer|product|model, "Android", OS release, app
     * version, fixed markers, an optional |channelId, network status, channel name, and Titans/
     * and NetType/ suffixes. Example shape: "<webview
     * UA>\Brand|dev|Maker|prod|Model,Android,13,1.0,CorpCtrip,CoreInside_CorpWireless,WiFi,company
     * Titans/1.0 NetType/WiFi".
     */
    public static String getUserAgent(WebSettings mWebSettings) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 16) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 16).accessFunc(16, new Object[]{mWebSettings}, (Object) null);
        }
        StringBuilder sbReturn = new StringBuilder();
        sbReturn.append(mWebSettings.getUserAgentString() + "\\");
        sbReturn.append(DeviceUtils.getBrand() + "|");
        sbReturn.append(DeviceUtils.getDevice() + "|");
        sbReturn.append(DeviceUtils.getManufacturer() + "|");
        sbReturn.append(DeviceUtils.getProduct() + "|");
        sbReturn.append(DeviceUtils.getModel() + ",");
        sbReturn.append("Android,");
        sbReturn.append(DeviceUtils.getReleaseVersion() + ",");
        sbReturn.append(DeviceUtils.getVersionName(CorpConfig.appContext));
        sbReturn.append(",CorpCtrip,CoreInside");
        sbReturn.append("_CorpWireless");
        // The channel id segment appears only when manifest meta-data provides one; getChannelId
        // returns "" on any lookup failure.
        if (!TextUtils.isEmpty(getChannelId())) {
            sbReturn.append("|" + getChannelId());
        }
        sbReturn.append(",").append(getNetWorkStatus()).append(",").append(getChannelName()).append(" Titans/" + DeviceUtils.getVersionName(CorpConfig.appContext)).append(" NetType/" + getNetWorkStatus());
        return sbReturn.toString();
    }

    /**
     * Same device and app fields as getUserAgent but without the WebView prefix or the channel id
     * segment, passed through DeviceUtils.convertChinese2Ascii before being returned.
     */
    public static String getCommonUA() {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 17) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 17).accessFunc(17, new Object[0], (Object) null);
        }
        return DeviceUtils.convertChinese2Ascii(DeviceUtils.getBrand() + "|" + DeviceUtils.getDevice() + "|" + DeviceUtils.getManufacturer() + "|" + DeviceUtils.getProduct() + "|" + DeviceUtils.getModel() + "," + "Android," + DeviceUtils.getReleaseVersion() + "," + DeviceUtils.getVersionName(CorpConfig.appContext) + ",CorpCtrip,CoreInside" + "_CorpWireless" + "," + getNetWorkStatus() + "," + getChannelName() + " Titans/" + DeviceUtils.getVersionName(CorpConfig.appContext) + " NetType/" + getNetWorkStatus());
    }

    /**
     * Size of files/CTCache/common under app storage, in kilobytes as computed by getFileSize
     * below. Any exception, such as a missing context, gives 0.
     */
    public static double getCommonsize() {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 18) != null) {
            return ((Double) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 18).accessFunc(18, new Object[0], (Object) null)).doubleValue();
        }
        try {
            String sdkDirectory = CorpConfig.appContext.getFilesDir().getAbsolutePath();
            File cacheCommon = new File(sdkDirectory + "/CTCache/common");
            double size = getFileSize(cacheCommon);
            CorpLog.i("Filesize", cacheCommon.getAbsolutePath() + "||" + size);
            return size;
        } catch (Exception e) {
            return 0.0d;
        }
    }

    /**
     * Recursively sums regular file lengths, each divided by 1024, so the result is kilobytes as a
     * double. For example, a folder holding a 2048-byte file and a 512-byte file gives 2.0 + 0.5 =
     * 2.5. Null or nonexistent input gives 0.
     */
    public static double getFileSize(File file) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 19) != null) {
            return ((Double) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 19).accessFunc(19, new Object[]{file}, (Object) null)).doubleValue();
        }
        double size = 0.0d;
        if (file == null || !file.exists()) {
            return 0.0d;
        }
        // A directory adds up its children, including nested directories, through this same
        // method.
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                size += getFileSize(child);
            }
            return size;
        }
        if (file.isFile()) {
            size = ((double) file.length()) / 1024.0d;
        }
        return size;
    }

    /**
     * Variant of getUserAgent that puts CorpCustom=<push token>|<package name>|android in place of
     * the CorpCtrip markers and channel id, and appends _CorpWireless at the very end instead of
     * after CoreInside.
     */
    public static String getUserAgentForOtherCorp(WebSettings mWebSettings) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 20) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 20).accessFunc(20, new Object[]{mWebSettings}, (Object) null);
        }
        return (((((((((mWebSettings.getUserAgentString() + "\\") + DeviceUtils.getBrand() + "|") + DeviceUtils.getDevice() + "|") + DeviceUtils.getManufacturer() + "|") + DeviceUtils.getProduct() + "|") + DeviceUtils.getModel() + ",") + "Android," + DeviceUtils.getReleaseVersion() + "," + DeviceUtils.getVersionName(CorpConfig.appContext)) + ",CorpCustom=" + CorpConfig.PUSH_TOKEN + "|" + CorpConfig.appContext.getPackageName() + "|android") + "," + getNetWorkStatus() + "," + getChannelName() + " Titans/" + DeviceUtils.getVersionName(CorpConfig.appContext) + " NetType/" + getNetWorkStatus()) + "_CorpWireless";
    }

    /**
     * Always resolves through the application context held in CorpConfig.appContext, so it does
     * not depend on any Activity.
     */
    public static Object getSystemService(String name) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 21) != null) {
            return ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 21).accessFunc(21, new Object[]{name}, (Object) null);
        }
        return CorpConfig.appContext.getSystemService(name);
    }

    /**
     * Recomputes isNetworkAvailable from the active network, then posts a check to the UI thread
     * that may show a blocking offline dialog. The dialog is limited to one per minute through
     * timeStamp.
     */
    public static void updateNetStatus() {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 22) != null) {
            ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 22).accessFunc(22, new Object[0], (Object) null);
            return;
        }
        // A null active network means no connection at all and is handled in the else branch
        // below.
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo != null) {
            CorpLog.e("updateNetStatus", "TypeName" + networkInfo.getTypeName());
            CorpLog.e("updateNetStatus", "Type" + networkInfo.getType());
            CorpLog.e("updateNetStatus", "SubtypeName" + networkInfo.getSubtypeName());
            CorpLog.e("updateNetStatus", "Subtype" + networkInfo.getSubtype());
            // Type 0 is ConnectivityManager.TYPE_MOBILE and 1 is TYPE_WIFI; every other type, such
            // as Ethernet or Bluetooth, counts as unavailable.
            switch (networkInfo.getType()) {
                case 0:
                    // Only subtype 0, TelephonyManager.NETWORK_TYPE_UNKNOWN, marks mobile data
                    // unavailable. The other groups all give true and differ only in how they are
                    // grouped.
                    switch (networkInfo.getSubtype()) {
                        case 0:
                            isNetworkAvailable = false;
                            break;
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            isNetworkAvailable = true;
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            isNetworkAvailable = true;
                            break;
                        case 13:
                            isNetworkAvailable = true;
                            break;
                        default:
                            isNetworkAvailable = true;
                            break;
                    }
                    break;
                case 1:
                    isNetworkAvailable = true;
                    break;
                default:
                    isNetworkAvailable = false;
                    break;
            }
        } else {
            isNetworkAvailable = false;
        }
        // The runnable reads isNetworkAvailable when it runs, so it acts on the latest value even
        // if another update ran in between.
        ThreadUtils.runOnUIThreadDelay(new Runnable() {
            public void run() {
                if (ASMUtils.getInterface("103ce214f77ea17d4004467574ba4b13", 1) != null) {
                    ASMUtils.getInterface("103ce214f77ea17d4004467574ba4b13", 1).accessFunc(1, new Object[0], this);
                } else if (!AppUtils.isNetworkAvailable && (System.currentTimeMillis() - AppUtils.timeStamp) / 1000 > 60) {
                    // With no current activity there is nothing to attach the dialog to, so the
                    // check is skipped and timeStamp is left unchanged, which lets the next update
                    // try again.
                    Activity activity = CorpEngine.currentActivity();
                    if (activity != null) {
                        // The negative button opens the Wi-Fi settings screen; the positive button
                        // only closes the dialog. Title and texts come from the app-name resource
                        // and Shark keys.
                        IOSConfirm iosConfirm = new IOSConfirm.Builder(activity).setTitle(CorpContextHolder.getContext().getResources().getString(R.string.app_name)).setMessage(Shark.getString("key.corp.network.not.reachable", new Object[0])).setNegativeButton(Shark.getString("key.corp.base.setting", new Object[0]), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (ASMUtils.getInterface("eacdf8ff8f93c83a0d5760123bade820", 1) != null) {
                                    ASMUtils.getInterface("eacdf8ff8f93c83a0d5760123bade820", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                    return;
                                }
                                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                                // startActivity needs this flag
                                // when the context it is called on is not an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Started from the holder's context instead of the activity, which
                                // is why the new-task flag above is needed.
                                CorpContextHolder.getContext().startActivity(intent);
                                dialog.dismiss();
                            }
                        }).setPositiveButton(Shark.getString("key.corp.base.ok", new Object[0]), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (ASMUtils.getInterface("bbf1601d10028b7b12c175e187d060f8", 1) != null) {
                                    ASMUtils.getInterface("bbf1601d10028b7b12c175e187d060f8", 1).accessFunc(1, new Object[]{dialog, new Integer(which)}, this);
                                    return;
                                }
                                dialog.dismiss();
                            }
                        }).createConfirm();
                        // Not cancelable, so the user must tap one of the two buttons to close it.
                        iosConfirm.setCancelable(false);
                        iosConfirm.show();
                        // Stamped only after the dialog is shown, so the 60-second window counts
                        // from the last display.
                        AppUtils.timeStamp = System.currentTimeMillis();
                    }
                }
            }
        }, 0);
    }

    /**
     * Returns the value of the ASP.NET_SessionId cookie that CookieManager holds for the URL, or
     * "" when there are no cookies or that name is absent.
     */
    public static String getSessionId(String url) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 23) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 23).accessFunc(23, new Object[]{url}, (Object) null);
        }
        String val = "";
        String cookie = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookie)) {
            return val;
        }
        for (String ck : cookie.split(";")) {
            // cookies after the first one carry a leading space
            String[] item = ck.trim().split("=", -1);
            if (TextUtils.equals(item[0], "ASP.NET_SessionId")) {
                return item[1];
            }
        }
        return val;
    }

    /**
     * Orders contacts by their sort key: equal keys tie, "#" goes after every other key, and the
     * rest compare by first character. For keys B, #, A the order is A, B, #.
     */
    static class SortContactListComparator implements Comparator<ContactBean> {
        public int compare(ContactBean beforeData, ContactBean afterData) {
            if (ASMUtils.getInterface("37d0924d498cede4c1691c599e1341e5", 1) != null) {
                return ((Integer) ASMUtils.getInterface("37d0924d498cede4c1691c599e1341e5", 1).accessFunc(1, new Object[]{beforeData, afterData}, this)).intValue();
            }
            if (TextUtils.equals(beforeData.getSortKey(), afterData.getSortKey())) {
                return 0;
            }
            if (TextUtils.equals(beforeData.getSortKey(), "#")) {
                return 1;
            }
            if (TextUtils.equals(afterData.getSortKey(), "#")) {
                return -1;
            }
            // Only the first character is compared, so "AB" and "AC" sort as equal here, although
            // the equals check above returned non-zero.
            return beforeData.getSortKey().charAt(0) - afterData.getSortKey().charAt(0);
        }
    }

    public static void finishAllActivity() {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 24) != null) {
            ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 24).accessFunc(24, new Object[0], (Object) null);
            return;
        }
        // Any exception from the navigator is swallowed, so callers get no signal that finishing
        // failed.
        try {
            CorpEngine.getInstance().navigator.finishAllActivities();
        } catch (Exception e) {
        }
    }

    public static void deleteH5CacheFile() {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 25) != null) {
            ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 25).accessFunc(25, new Object[0], (Object) null);
        }
    }

    /**
     * Adds four folder sizes from Utils.getFileSize: the app's "webview" dir, the dir named by the
     * cache_folder string resource, the cache dir, and files/CTCache. Context.getDir creates a
     * missing folder, so these calls can leave empty folders behind. Any exception gives 0.
     */
    public static double getH5CacheSize() {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 26) != null) {
            return ((Double) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 26).accessFunc(26, new Object[0], (Object) null)).doubleValue();
        }
        try {
            double webviewCacheFolderSize = Utils.getFileSize(CorpConfig.appContext.getDir("webview", 0));
            File commonDir = CorpConfig.appContext.getDir(CorpConfig.appContext.getString(R.string.cache_folder), 0);
            double commonCacheFolderSize = Utils.getFileSize(commonDir);
            File dir2 = CorpConfig.appContext.getCacheDir();
            double cacheFolderSize = Utils.getFileSize(dir2);
            String sdkDirectory = CorpConfig.appContext.getFilesDir().getAbsolutePath();
            // This folder contains CTCache/common, which getCommonsize measures separately.
            File commonCache = new File(sdkDirectory + "/CTCache");
            double H5CacheSize = webviewCacheFolderSize + 0.0d + commonCacheFolderSize + cacheFolderSize + Utils.getFileSize(commonCache);
            CorpLog.i("H5CacheSize", H5CacheSize + "");
            return H5CacheSize;
        } catch (Exception e) {
            return 0.0d;
        }
    }

    public static double getFileCacheSize() {
        double fileCacheSize;
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 27) != null) {
            return ((Double) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 27).accessFunc(27, new Object[0], (Object) null)).doubleValue();
        }
        try {
            // The folder path comes from CorpConfig.WEBRESOURCE_FILE_PATH; any exception while
            // sizing it gives 0 and skips the log line.
            fileCacheSize = Utils.getFileSize(new File(CorpConfig.WEBRESOURCE_FILE_PATH));
        } catch (Exception e) {
            return 0.0d;
        }
        CorpLog.i("FileCacheSize", fileCacheSize + "");
        return fileCacheSize;
    }

    public static double getImageCaheSize() {
        double imageCacheSize;
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 28) != null) {
            return ((Double) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 28).accessFunc(28, new Object[0], (Object) null)).doubleValue();
        }
        try {
            // Sizes the folder at CorpConfig.CACHE_FOLDER in the same way, returning 0 on any
            // exception.
            imageCacheSize = Utils.getFileSize(new File(CorpConfig.CACHE_FOLDER));
        } catch (Exception e) {
            return 0.0d;
        }
        CorpLog.i("ImageCaheSize", imageCacheSize + "");
        return imageCacheSize;
    }

    /**
     * Keeps the stored offline-cache version in step with the version passed in, and calls
     * deleteH5CacheFile when the stored version is being replaced or switched off. For example,
     * stored "5" with incoming "6" calls it and stores "6"; stored "" with incoming "6" only
     * stores "6".
     */
    public static void clearH5OfflineCache(String version) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 29) != null) {
            ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 29).accessFunc(29, new Object[]{version}, (Object) null);
            return;
        }
        try {
            String clientOfflineVersion = SharedPrefUtils.getString("pre_h5_cache_version", "");
            CorpLog.d("clientOfflineVersion", clientOfflineVersion);
            // "-1" means the offline cache is switched off
            if (TextUtils.equals("-1", version)) {
                // Switching off with no stored version does nothing at all, so repeated "-1" calls
                // don't delete again.
                if (!TextUtils.isEmpty(clientOfflineVersion)) {
                    deleteH5CacheFile();
                    SharedPrefUtils.putString("pre_h5_cache_version", "");
                }
                return;
            }
            // The first version ever recorded does not trigger a delete, because the stored value
            // is still empty.
            if (!TextUtils.isEmpty(clientOfflineVersion) && !TextUtils.equals(clientOfflineVersion, version)) {
                deleteH5CacheFile();
            }
            SharedPrefUtils.putString("pre_h5_cache_version", version);
        } catch (Exception e) {
            // If reading or comparing the stored version fails, the cache delete is done anyway
            // and the new version is stored, with any second failure ignored.
            try {
                deleteH5CacheFile();
                SharedPrefUtils.putString("pre_h5_cache_version", version);
            } catch (Exception e1) {
            }
        }
    }

    /**
     * Returns the upper-cased first character when it is an ASCII letter A to Z, otherwise "#";
     * for example "alice" gives "A" and "7up" gives "#". The name must be non-empty, or substring
     * throws. Upper-casing uses the default locale.
     */
    public static String getSortKey(String name) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 30) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 30).accessFunc(30, new Object[]{name}, (Object) null);
        }
        String key = name.substring(0, 1).toUpperCase(Locale.getDefault());
        if (key.matches("[A-Z]")) {
            return key;
        }
        return "#";
    }

    public static boolean isMobile(String number) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 31) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 31).accessFunc(31, new Object[]{number}, (Object) null)).booleanValue();
        }
        // Matches exactly 11 digits starting with 1 and then a digit from 3 to 9: "13000000000"
        // matches, while "12000000000" and any string with spaces or a + sign do not.
        return Pattern.compile("^[1][3-9][0-9]{9}$").matcher(number).matches();
    }

    /**
     * Normalises a phone number by trimming, removing dashes, then stripping one leading "+86",
     * "86" or "0", checked in that order. For example "86-130-0000-0000" becomes "8613000000000"
     * and then "13000000000". Null or empty input is returned as it came.
     */
    private static String formatPhoneNumber(String number) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 32) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 32).accessFunc(32, new Object[]{number}, (Object) null);
        }
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        String result = number.trim();
        if (result.contains("-")) {
            result = result.replaceAll("-", "");
        }
        if (result.startsWith("+86")) {
            return result.substring(3);
        }
        if (result.startsWith("86")) {
            return result.substring(2);
        }
        if (result.startsWith("0")) {
            return result.substring(1);
        }
        return result;
    }

    private static void log(Throwable e) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 33) != null) {
            ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 33).accessFunc(33, new Object[]{e}, (Object) null);
        } else {
            // Logs only the localized message under this class's tag; the stack trace is not
            // recorded.
            CorpLog.e(TAG, e.getLocalizedMessage());
        }
    }

    public static String getChannelId() {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 34) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 34).accessFunc(34, new Object[0], (Object) null);
        }
        try {
            // Flag 128 is GET_META_DATA, which is needed for metaData to be filled in. A null
            // metaData bundle or a missing key ends in the catch or in a null return, never in a
            // thrown exception.
            return CorpConfig.appContext.getPackageManager().getApplicationInfo(CorpConfig.appContext.getPackageName(), 128).metaData.getString("channel_id");
        } catch (Exception e) {
            return "";
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean checkPointInview(View view, float x, float y) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 35) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 35).accessFunc(35, new Object[]{view, new Float(x), new Float(y)}, (Object) null)).booleanValue();
        }
        float width = (float) view.getWidth();
        float height = (float) view.getHeight();
        if (x >= 0.0f) {
            if (y >= 0.0f) {
                if (x <= width + 100.0f && y <= 100.0f + height) {
                    return true;
                }
                return false;
            } else if (x <= width + 100.0f && y >= -100.0f) {
                return true;
            } else {
                return false;
            }
        } else if (y >= 0.0f) {
            if (x >= -100.0f && y <= 100.0f + height) {
                return true;
            }
            return false;
        } else if (x >= -100.0f && y >= -100.0f) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the display width and the display height minus the status bar in the shared Config
     * fields that getDeviceInfo later reports, so it needs an activity with a window.
     */
    public static void generateScreenInfo(Activity activity) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 36) != null) {
            ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 36).accessFunc(36, new Object[]{activity}, (Object) null);
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Config.ScreenWidth = dm.widthPixels;
        Config.ScreenHeight = dm.heightPixels - DeviceUtils.getStatusBarHeight(CorpConfig.appContext);
    }

    /**
     * Scales both degrees by 10^6 and truncates to long, then returns true only when the point is
     * inside the outer box, outside every excluded rectangle and inside at least one included
     * rectangle. Exclusion is tested first, so it wins where the lists overlap. Each rectangle is
     * {minLon, maxLat, maxLon, minLat}, as isInRect reads it.
     */
    public static boolean geoChina(double latitude, double longitude) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 37) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 37).accessFunc(37, new Object[]{new Double(latitude), new Double(longitude)}, (Object) null)).booleanValue();
        }
        long[][] EXLUD_AREAS = {new long[]{125478833, 40538425, 135928497, 16590043}, new long[]{128054454, 54437790, 136370032, 49918776}, new long[]{89567309, 54351906, 115617882, 47881407}, new long[]{71832315, 54566279, 82281980, 46323836}, new long[]{72788974, 28001436, 85887850, 16590043}, new long[]{92510877, 48029708, 111570476, 45034268}, new long[]{85593493, 26157025, 97294174, 16519064}, new long[]{97073406, 20935216, 107743838, 16305964}, new long[]{98324422, 45190596, 109142033, 42854577}, new long[]{71979493, 45863038, 78896877, 41817208}};
        long[][] INCLUD_AREAS = {new long[]{85374342, 41697126, 124486996, 28705892}, new long[]{98942349, 28714002, 122527683, 23331042}, new long[]{108012216, 23415965, 119252965, 17294543}, new long[]{120025651, 51286036, 126391116, 41330674}, new long[]{82936701, 46727439, 90553182, 41621242}, new long[]{126188746, 48211817, 129757821, 42485061}, new long[]{129518656, 47611932, 131468770, 44959641}, new long[]{131376782, 47487374, 133805226, 46225387}, new long[]{79753968, 41876130, 85604309, 30872189}, new long[]{113457816, 44802677, 120117638, 41517618}, new long[]{118977005, 23526282, 121975765, 21629857}, new long[]{109667973, 17321053, 119050594, 14580095}, new long[]{76258482, 40359687, 80011530, 35915704}, new long[]{90534784, 44710915, 94030271, 41531444}, new long[]{80710628, 45077082, 83028687, 41862379}, new long[]{85935460, 48414308, 88437492, 46645143}, new long[]{93975079, 42559912, 101462779, 41600531}, new long[]{93956681, 44157262, 95354876, 42491869}, new long[]{116695740, 46301949, 120117638, 44619006}, new long[]{116401384, 49444657, 120191227, 48057877}, new long[]{121000708, 53244099, 124569783, 51210984}, new long[]{106724405, 42232628, 113494611, 41683336}, new long[]{112133211, 44355602, 113568200, 42123151}, new long[]{110918989, 43155464, 112206800, 42232628}, new long[]{115150367, 45324216, 116769330, 44724032}, new long[]{126299129, 49588397, 128102064, 48057877}, new long[]{128065270, 49131761, 129757821, 48131826}, new long[]{129721026, 48622090, 130530508, 47611932}, new long[]{124349016, 52822665, 125710416, 51095279}, new long[]{122325313, 28884167, 123760302, 25662561}, new long[]{111029373, 14651757, 118388292, 10605300}, new long[]{109778357, 10095218, 109778357, 10095218}, new long[]{109631178, 10459649, 116548562, 7753573}, new long[]{110514249, 7826971, 113678584, 4734480}, new long[]{124330619, 41399976, 125480450, 40689610}, new long[]{126345123, 42512290, 128046872, 41827986}, new long[]{127973283, 42539507, 129104717, 42143692}, new long[]{74510739, 40162360, 76350468, 38678393}, new long[]{119087389, 21629857, 120706351, 20142916}, new long[]{106853187, 23339537, 108067408, 21990651}, new long[]{129707229, 44975967, 130985841, 43017244}, new long[]{130958245, 44582859, 131169814, 43104932}, new long[]{131418176, 46247729, 133129126, 45359896}, new long[]{133073934, 48054793, 134269758, 47409374}, new long[]{99701237, 23386249, 101577762, 22174986}, new long[]{100179567, 22243514, 101559364, 21745927}, new long[]{101485775, 23437187, 104245370, 22875776}, new long[]{98008686, 25240784, 99057332, 24181992}, new long[]{124463999, 40686109, 124905534, 40461646}, new long[]{125457453, 41334141, 126055365, 40979564}, new long[]{126368119, 41824546, 126607284, 41645397}, new long[]{125475850, 40979564, 125687419, 40853958}, new long[]{124477797, 40465160, 124728460, 40343852}, new long[]{124470898, 40347371, 124618076, 40285757}, new long[]{124891736, 40694862, 125153898, 40607283}, new long[]{126046166, 41332407, 126262335, 41165784}, new long[]{127214395, 41836586, 128083666, 41546995}, new long[]{126386516, 50257998, 126386516, 50257998}, new long[]{126280732, 50257998, 127513351, 49580921}, new long[]{126363520, 50934256, 127117809, 50225552}, new long[]{125669022, 52398490, 126276133, 51247082}, new long[]{80948643, 30905163, 81403976, 30280446}, new long[]{83574857, 30911112, 85488176, 29214825}, new long[]{98136317, 28872274, 99079179, 27642374}};
        // Example: latitude 30.5 and longitude 120.25 become 30500000 and 120250000. They fall
        // inside the outer box, outside all ten excluded longitude ranges, and inside the first
        // included rectangle (longitude 85374342 to 124486996, latitude 28705892 to 41697126), so
        // the result is true.
        long lat = (long) (1000000.0d * latitude);
        long lon = (long) (1000000.0d * longitude);
        if (!isInRect(lon, lat, new long[]{73083331, 54006559, 135266195, 17015367}) || isInRectList(lon, lat, EXLUD_AREAS) || !isInRectList(lon, lat, INCLUD_AREAS)) {
            return false;
        }
        return true;
    }

    /**
     * Edges count as inside. A rectangle whose two corners are equal, as some in the inclusion
     * list are, matches that single point only.
     */
    private static boolean isInRect(long x, long y, long[] rect) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 38) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 38).accessFunc(38, new Object[]{new Long(x), new Long(y), rect}, (Object) null)).booleanValue();
        } else if (x < rect[0] || x > rect[2] || y < rect[3] || y > rect[1]) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns at the first rectangle that contains the point; an empty list gives false.
     */
    private static boolean isInRectList(long x, long y, long[][] recList) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 39) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 39).accessFunc(39, new Object[]{new Long(x), new Long(y), recList}, (Object) null)).booleanValue();
        }
        for (int i = 0; i < recList.length; i++) {
            if (isInRect(x, y, recList[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up a stored file path by name in shared preferences and returns the file only when the
     * path is non-empty, exists and is a regular file; every other case gives null.
     */
    private static File cachedFile(String name) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 40) != null) {
            return (File) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 40).accessFunc(40, new Object[]{name}, (Object) null);
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String path = SharedPrefUtils.getString(CorpConfig.appContext, name, "");
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        if (file.isFile()) {
            return file;
        }
        return null;
    }

    /**
     * Saves the file's absolute path under its simple name, the same name-to-path shape that
     * cachedFile reads back. A null file is ignored.
     */
    private static void storeImg(File file) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 41) != null) {
            ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 41).accessFunc(41, new Object[]{file}, (Object) null);
        } else if (file != null) {
            SharedPrefUtils.putString(file.getName(), file.getAbsolutePath());
        }
    }

    public static String getShareMethodBack() {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 42) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 42).accessFunc(42, new Object[0], (Object) null);
        }
        return shareMethodBack;
    }

    public static void setShareMethodBack(String back) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 43) != null) {
            ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 43).accessFunc(43, new Object[]{back}, (Object) null);
            return;
        }
        shareMethodBack = back;
    }

    /**
     * Returns the name of the first stored platform whose id equals the argument, or null when the
     * list is unset, empty or has no match.
     */
    public static String getPlatFormNameById(int platform) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 44) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 44).accessFunc(44, new Object[]{new Integer(platform)}, (Object) null);
        } else if (sharePlatforms == null || sharePlatforms.size() == 0) {
            return null;
        } else {
            Iterator<SharePlatformInfo> it = sharePlatforms.iterator();
            while (it.hasNext()) {
                SharePlatformInfo sharePlatformInfo = it.next();
                if (sharePlatformInfo.getPlatform() == platform) {
                    return sharePlatformInfo.getPlatformName();
                }
            }
            return null;
        }
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up in
     * getPlatFormNameById.
     */
    public static void setSharePlatforms(ArrayList<SharePlatformInfo> sharePlatformses) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 45) != null) {
            ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 45).accessFunc(45, new Object[]{sharePlatformses}, (Object) null);
            return;
        }
        sharePlatforms = sharePlatformses;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPath(Uri uri) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 46) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 46).accessFunc(46, new Object[]{uri}, (Object) null);
        }
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isKitKat && DocumentsContract.isDocumentUri(CorpConfig.appContext, uri)) {
            if (isExternalStorageDocument(uri)) {
                // Document ids here have the form "volume:relative/path": "primary:DCIM/a.jpg"
                // becomes "<external storage dir>/DCIM/a.jpg". Any other volume falls through to
                // the final null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // The downloads document id is parsed as a number and appended to the public
                // downloads content URI, and that row's _data column is read.
                return getDataColumn(CorpConfig.appContext, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue()), null, null);
            } else if (isMediaDocument(uri)) {
                // Media document ids are "type:rowId". The type picks the image, video or audio
                // collection, and the row id fills the _id=? selection.
                String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                String type = split2[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(CorpConfig.appContext, contentUri, "_id=?", new String[]{split2[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For this authority the last path segment is returned as the result, without a query.
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            return getDataColumn(CorpConfig.appContext, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Queries only the _data column, returning the first row's value or null when the provider
     * gives no cursor or no rows. The cursor is closed in finally on every exit, including when
     * getColumnIndexOrThrow throws.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 47) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 47).accessFunc(47, new Object[]{context, uri, selection, selectionArgs}, (Object) null);
        }
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            if (!cursor.moveToFirst()) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(column);
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 48) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 48).accessFunc(48, new Object[]{uri}, (Object) null)).booleanValue();
        }
        // Compares the URI authority with the platform's external storage documents provider; a
        // null authority gives false because equals is called on the constant.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 49) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 49).accessFunc(49, new Object[]{uri}, (Object) null)).booleanValue();
        }
        // Authority test for the platform downloads documents provider, used by getPath to pick
        // the downloads lookup.
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 50) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 50).accessFunc(50, new Object[]{uri}, (Object) null)).booleanValue();
        }
        // Authority test for the platform media documents provider, used by getPath to pick the
        // image, video or audio collection.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 51) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 51).accessFunc(51, new Object[]{uri}, (Object) null)).booleanValue();
        }
        // Authority test for the photos content provider, whose URIs getPath answers with their
        // last path segment.
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    public static boolean isDownloadManagerAvailable() {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 52) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 52).accessFunc(52, new Object[0], (Object) null)).booleanValue();
        }
        // Reads the enabled state of the platform downloads package. 2, 3 and 4 are the disabled,
        // disabled-by-user and disabled-until-used states and give false; default (0) and enabled
        // (1) give true.
        int state = CorpConfig.appContext.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        if (state == 2 || state == 3 || state == 4) {
            return false;
        }
        return true;
    }

    public static boolean isCNEnvironment() {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 53) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 53).accessFunc(53, new Object[0], (Object) null)).booleanValue();
        }
        // Uses the locale of the engine's shared resources, not the system default, so it depends
        // on CorpEngine having been set up.
        Configuration config = CorpEngine.getInstance().commonResources.getConfiguration();
        return config.locale == Locale.CHINA || config.locale.getCountry().equals("CN");
    }

    public static String getNetWorkStatus() {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 54) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 54).accessFunc(54, new Object[0], (Object) null);
        }
        // Maps the loader's network type code to a label: 5 → "WiFi", 0 → "None", 1 → "wap", and
        // any other n → n + "G", so 4 gives "4G".
        int net_type = ImageLoaderUtil.getNetWorkType(CorpConfig.appContext);
        if (net_type == 5) {
            return "WiFi";
        }
        if (net_type == 0) {
            return "None";
        }
        if (net_type == 1) {
            return "wap";
        }
        return net_type + "G";
    }

    public static boolean checkNetworkState() {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 55) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 55).accessFunc(55, new Object[0], (Object) null)).booleanValue();
        } else if (FoundationContextHolder.context == null) {
            return true;
        } else {
            NetworkInfo networkInfo = null;
            ConnectivityManager manager = (ConnectivityManager) FoundationContextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            try {
                // A failing lookup is only printed, and networkInfo stays null, which the check
                // below turns into false.
                networkInfo = manager.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Requires the network to be both connected and available; either one missing gives
            // false.
            if (networkInfo == null || !networkInfo.isConnected() || !networkInfo.isAvailable()) {
                return false;
            }
            return true;
        }
    }

    public static String getChannelName() {
        String buildTag;
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 56) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 56).accessFunc(56, new Object[0], (Object) null);
        }
        // Four package names map to fixed channel tags. The switch hashes the package name to pick
        // a branch and confirms it with equals, so any other package, even one with a colliding
        // hash, reaches the default.
        String packageName = CorpContextHolder.getApplication().getPackageName();
        char c = 65535;
        switch (packageName.hashCode()) {
            case -1391984687:
                if (packageName.equals("com.ctrip.ct.fareasthorizon")) {
                    c = 1;
                    break;
                }
                break;
            case -668745764:
                if (packageName.equals("com.ctrip.ct.sanofi")) {
                    c = 0;
                    break;
                }
                break;
            case 651314950:
                if (packageName.equals("com.ctrip.ct.huaruntrip")) {
                    c = 2;
                    break;
                }
                break;
            case 2135214367:
                if (packageName.equals("com.ctrip.ct.sanxiatrip")) {
                    c = 3;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                buildTag = "sanofi";
                break;
            case 1:
                buildTag = "fareasthorizon";
                break;
            case 2:
                buildTag = "huaruntrip";
                break;
            case 3:
                buildTag = "sanxiatrip";
                break;
            default:
                // Other packages use the market channel from AppInfoUtil, or "company" when that
                // is empty.
                String marketChannel = AppInfoUtil.getMarketChannel();
                if (TextUtils.isEmpty(marketChannel)) {
                    marketChannel = "company";
                }
                buildTag = marketChannel;
                break;
        }
        return buildTag;
    }

    /**
     * Scans the running app processes for the given pid and returns its process name, or null when
     * the list is unavailable or no entry matches.
     */
    public static String getProcessName(Context context, int processId) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 57) != null) {
            return (String) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 57).accessFunc(57, new Object[]{context, new Integer(processId)}, (Object) null);
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procObj : runningApps) {
            if (procObj.pid == processId) {
                return procObj.processName;
            }
        }
        return null;
    }

    /**
     * True when the URL matches any whitelist line placed into the pattern
     * ^http(s?)://(\w+\.)*(LINE(/\w*)*)$. Flag 2 makes the match case-insensitive. A missing or
     * empty whitelist rejects every URL.
     */
    public static boolean isValid(Context context, String url) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 58) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 58).accessFunc(58, new Object[]{context, url}, (Object) null)).booleanValue();
        }
        ArrayList<String> urlList = getUrlWhitelist(context);
        if (urlList == null || urlList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < urlList.size(); i++) {
            Pattern pattern = Pattern.compile("^http(s?):\\/\\/(\\w+\\.)*(" + urlList.get(i) + "(\\/\\w*)*)$", 2);
            Matcher matcher = pattern.matcher(url);
            if (matcher.matches()) {
                return true;
            }
        }
        return false;
    }

    private static ArrayList<String> getUrlWhitelist(Context context) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 59) != null) {
            return (ArrayList) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 59).accessFunc(59, new Object[]{context}, (Object) null);
        }
        // The whole asset is read as text; null or empty text makes isValid return false.
        String whitelistText = IOUtils.readStringFromAssets(context, WHITELIST_NAME);
        if (TextUtils.isEmpty(whitelistText)) {
            return null;
        }
        ArrayList<String> whitelist = new ArrayList<>();
        try {
            BufferedReader bufReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(whitelistText.getBytes())));
            while (true) {
                // Every line is kept as read, blank lines included; an empty entry still has to
                // pass the scheme and path parts of the pattern.
                String temp = bufReader.readLine();
                if (temp == null) {
                    return whitelist;
                }
                whitelist.add(temp);
            }
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean isHttpsReq(String url) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 60) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 60).accessFunc(60, new Object[]{url}, (Object) null)).booleanValue();
        } else if (Pattern.compile("^https", 2).matcher(url).find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a JSON object of screen size, device and client ids, OS and app versions, locale and
     * serial. Width and height are whatever generateScreenInfo last stored. A JSONException is
     * printed and the object is returned with the fields added before it.
     */
    public static JSONObject getDeviceInfo() {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 61) != null) {
            return (JSONObject) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 61).accessFunc(61, new Object[0], (Object) null);
        }
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("width", Config.ScreenWidth);
            deviceInfo.put("height", Config.ScreenHeight);
            deviceInfo.put("deviceId", DeviceUtils.getUUID());
            deviceInfo.put("clientId", ClientID.getClientID());
            deviceInfo.put("deviceName", Build.BRAND);
            deviceInfo.put("deviceType", "Android");
            deviceInfo.put("osType", "Android");
            deviceInfo.put("osVersion", Build.VERSION.RELEASE);
            deviceInfo.put("version", DeviceUtils.getVersionName(CorpConfig.appContext));
            deviceInfo.put("locale", DeviceUtils.getLanguage());
            deviceInfo.put("platform", "App");
            deviceInfo.put("serialID", Build.SERIAL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * Returns to HomeActivity, posts a SwitchHomeTabEvent for tab 0 and finishes the calling
     * activity, logging traces before and after. A null argument falls back to the current
     * activity, which must then exist.
     */
    public static void gotoHome(Activity activity) {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 62) != null) {
            ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 62).accessFunc(62, new Object[]{activity}, (Object) null);
            return;
        }
        CtripActionLogUtil.logTrace("o_gotoHome_start", null);
        if (activity == null) {
            activity = CorpEngine.currentActivity();
        }
        Intent intent = new Intent(activity, HomeActivity.class);
        // An existing HomeActivity is brought forward and the activities above it are
        // finished, rather than a new one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // Posted after the start request, so subscribers switch to tab 0 whether HomeActivity is
        // new or reused.
        EventBus.getDefault().post(new SwitchHomeTabEvent(0));
        // The platform applies a custom transition only when this is called right after
        // startActivity or finish, so it must stay directly after the start call.
        activity.overridePendingTransition(R.animator.frame_anim_from_left, R.animator.frame_anim_to_right);
        activity.finish();
        CtripActionLogUtil.logTrace("o_gotoHome_finish", null);
    }

    public static boolean isCRNEnv() {
        if (ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 63) != null) {
            return ((Boolean) ASMUtils.getInterface("71588cdd4c691f0e05c4dcabaf057d70", 63).accessFunc(63, new Object[0], (Object) null)).booleanValue();
        }
        // Returns false when the shared navigation list is empty or the forceOpen preference is
        // set, and true otherwise.
        if (IOUtils.isListEmpty(Config.navigationList) || SharedPrefUtils.getBoolean("forceOpen", false)) {
            return false;
        }
        return true;
    }
}
