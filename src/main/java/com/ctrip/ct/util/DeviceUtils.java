package com.ctrip.ct.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.corpfoundation.utils.Utils;
import com.ctrip.ibu.localization.Shark;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Device, system and app facts for headers, logs and the web pages, plus the few device actions
 * (dial, SMS, app language) the pages ask for.
 */
public class DeviceUtils {
    private static final String TAG = "DeviceUtils";
    private static final String PREF_APP_LANGUAGE = "PREF_APP_LANGUAGE";

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPackageName() {
        return CorpConfig.appContext.getPackageName();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The market channel from the manifest meta-data CHANNEL_KEY (text or number), "" without one.
     */
    public static String getChannelID() {
        try {
            Bundle metaData = CorpConfig.appContext.getPackageManager()
                    .getApplicationInfo(CorpConfig.appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData == null || !metaData.containsKey("CHANNEL_KEY")) {
                return "";
            }
            Object value = metaData.get("CHANNEL_KEY");
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * brand|model|manufacturer,Android,release,screen width*height — the device summary sent in
     * request headers.
     */
    public static String getDevString(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return convertChinese2Ascii(getBrand() + "|" + getModel() + "|" + getManufacturer() + ",Android," + getReleaseVersion()
                + "," + dm.widthPixels + "*" + dm.heightPixels);
    }

    /**
     * Keeps ASCII and writes every other character as a \\uXXXX escape, so the text fits an HTTP
     * header.
     */
    public static String convertChinese2Ascii(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x80) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * The device number the application fixed at start (AppUtils.getDeviceNO), "" before that.
     */
    public static String getUUID() {
        return CorpConfig.GLOBAL_DEVICE_NO == null ? "" : CorpConfig.GLOBAL_DEVICE_NO;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The IMEI, or "" when the phone state permission is missing or there is none.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("MissingPermission")
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = telephony(context);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getOperator(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getNetworkCountryIso(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null ? "" : tm.getNetworkCountryIso();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkEnabled(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static String getConnectedType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null || !info.isConnected() ? "" : info.getTypeName();
    }

    /**
     * "WIFI", "2G", "3G", "4G" or "5G" for the connected network, "" without one.
     */
    public static String getNetWorkType() {
        NetworkInfo info = activeNetwork(CorpConfig.appContext);
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return info.getTypeName();
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "3G";
        }
    }

    /**
     * The first IPv4 address of an interface that is up and not loopback, "" without one.
     */
    public static String getIPAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            CorpLog.e(TAG, "getIPAddress: " + e.getMessage());
        }
        return "";
    }

    public static String getDNSInfo() {
        ConnectivityManager cm = (ConnectivityManager) CorpConfig.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return "";
        }
        Network network = cm.getActiveNetwork();
        LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
        if (properties == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (InetAddress dns : properties.getDnsServers()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(dns.getHostAddress());
        }
        return sb.toString();
    }

    @SuppressWarnings("deprecation")
    public static String getGateway() {
        WifiManager wifi = (WifiManager) CorpConfig.appContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || wifi.getDhcpInfo() == null) {
            return "";
        }
        int ip = wifi.getDhcpInfo().gateway;
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    public static int getDisplayWidth() {
        return Utils.getDisplayInfo().widthPixels;
    }

    public static int getDisplayHeight() {
        return Utils.getDisplayInfo().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    public static String getSystemLanguage() {
        return Utils.getSystemLanguage();
    }

    /**
     * Makes language the app's language ("chs", "cht", "en" …): Config.CURRENT_LANGUAGE,
     * CorpConfig.SYSTEM_LANGUAGE and the resources' locale. A language picked by the user (not at
     * init) is kept and wins over the system one at the next start.
     */
    public static void shouldUpdateAppLanguage(String language, boolean isInit) {
        if (isInit) {
            String picked = SharedPrefUtils.getString(PREF_APP_LANGUAGE, "");
            if (!TextUtils.isEmpty(picked)) {
                language = picked;
            }
        } else {
            SharedPrefUtils.putString(PREF_APP_LANGUAGE, language);
        }
        if (TextUtils.isEmpty(language)) {
            language = Utils.getSystemLanguage();
        }
        Config.CURRENT_LANGUAGE = language;
        CorpConfig.SYSTEM_LANGUAGE = language;
        MyContextWrapper.wrap(CorpConfig.appContext, language);
    }

    /**
     * Fetches the translations of the current locale in the background.
     */
    public static void fetchTranslation() {
        ThreadUtils.runOnBackgroundThread(() -> {
            try {
                Shark.updateIncrement();
            } catch (Exception e) {
                CorpLog.e(TAG, "fetchTranslation: " + e.getMessage());
            }
        });
    }

    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSDCardReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * The shared pictures folder, or a folder under it.
     */
    public static java.io.File getPhotoStorage(String subFolder) {
        java.io.File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return TextUtils.isEmpty(subFolder) ? pictures : new java.io.File(pictures, subFolder);
    }

    public static boolean isCameraEnabled(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean isScreenOn(PowerManager powerManager) {
        return powerManager != null && powerManager.isInteractive();
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    public static boolean isOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName != null && process.processName.startsWith(packageName)
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static void dial(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void sendSMS(List<String> phoneNumbers, String content) {
        String to = phoneNumbers == null ? "" : TextUtils.join(";", phoneNumbers);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + to));
        intent.putExtra("sms_body", content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CorpConfig.appContext.startActivity(intent);
    }

    /**
     * Runs the command and returns what it printed, "" when it could not run.
     */
    public static String executeShellCommand(String command) {
        StringBuilder sb = new StringBuilder();
        try {
            java.lang.Process process = Runtime.getRuntime().exec(command);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            reader.close();
            process.waitFor();
        } catch (Exception e) {
            CorpLog.e(TAG, "executeShellCommand: " + e.getMessage());
        }
        return sb.toString();
    }
}
