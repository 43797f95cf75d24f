/*
 * Reads device and app facts: a printable-ASCII user-agent string, the cached Android ID, the
 * wlan0 hardware address, the phone's device and subscriber IDs, and whether the app process is in
 * the foreground. Contexts come from BaseContextUtil, FoundationContextHolder or the caller,
 * depending on the method. Each method first defers to an ASMUtils handler under its index when
 * one exists. Most failures become an empty string or a fixed default rather than an exception.
 */
package ctrip.android.imlib.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.foundation.FoundationContextHolder;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceUtil {

    /**
     * Filled by getAndroidID on success. An empty or null value does not count as a cache hit, so
     * the lookup repeats on the next call.
     */
    private static String androidID;

    public static String getUserAgent() {
        if (ASMUtils.getInterface("148bbdc61d1ec26d0eea5bc372803eb7", 1) != null) {
            return (String) ASMUtils.getInterface("148bbdc61d1ec26d0eea5bc372803eb7", 1).accessFunc(1, new Object[0], null);
        }
        StringBuffer sb = new StringBuffer();
        try {
            String userAgent;
            // WebSettings.getDefaultUserAgent exists from API 17 (JELLY_BEAN_MR1). Older systems,
            // and any failure of that call, fall back to the JVM's http.agent property.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    userAgent = WebSettings.getDefaultUserAgent(BaseContextUtil.getApplicationContext());
                } catch (Exception e) {
                    userAgent = System.getProperty("http.agent");
                }
            } else {
                userAgent = System.getProperty("http.agent");
            }
            if (TextUtils.isEmpty(userAgent)) {
                return "";
            }

            // escape non-printable characters as \\uXXXX
            for (int i = 0, length = userAgent.length(); i < length; i++) {
                char c = userAgent.charAt(i);
                if (c <= '\u001f' || c >= '\u007f') {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            if (sb.length() > 0) {
                // The result ends with this fixed tag followed by IMSDKConfig.getChatAppVersion().
                sb.append("_CtripAPP_Android_");
                sb.append(IMSDKConfig.getChatAppVersion());
            }

        } catch (Exception e) {

        }

        // Any exception inside the try is swallowed, and whatever sb holds at that point is
        // returned.
        return sb.toString();
    }

    public static String getAndroidID() {
        if (ASMUtils.getInterface("148bbdc61d1ec26d0eea5bc372803eb7", 2) != null) {
            return (String) ASMUtils.getInterface("148bbdc61d1ec26d0eea5bc372803eb7", 2).accessFunc(2, new Object[0], null);
        }
        if (!TextUtils.isEmpty(androidID)) {
            return androidID;
        }

        try {
            // Reads through the FoundationContextHolder.context field directly. A failure returns
            // "" without caching, so the next call tries again.
            androidID = Settings.Secure.getString(FoundationContextHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidID;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWifiMAC(Context context) {
        if (ASMUtils.getInterface("148bbdc61d1ec26d0eea5bc372803eb7", 3) != null) {
            return (String) ASMUtils.getInterface("148bbdc61d1ec26d0eea5bc372803eb7", 3).accessFunc(3, new Object[]{context}, null);
        }
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only an interface named wlan0, matched ignoring case, is read, and the first
                // such match decides the result.
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // %02X prints a byte's unsigned value, so (byte) 0xAB gives "AB:" rather
                        // than a negative number. Six bytes yield 17 characters once the trailing
                        // colon is removed below.
                        res1.append(String.format("%02X:", b));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
        } catch (Exception e) {

        }
        // With no wlan0 interface, or on any exception, the fixed address 02:00:00:00:00:00 is
        // returned.
        return "02:00:00:00:00:00";
    }

    public static String getDeviceId(Context context) {
        if (ASMUtils.getInterface("148bbdc61d1ec26d0eea5bc372803eb7", 4) != null) {
            return (String) ASMUtils.getInterface("148bbdc61d1ec26d0eea5bc372803eb7", 4).accessFunc(4, new Object[]{context}, null);
        }
        String uuid = "";
        // context must be non-null: this lookup sits outside the try, so a null context throws
        // instead of returning "".
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String deviceId = tm.getDeviceId();
            // If getDeviceId throws, for example a SecurityException without phone-state
            // permission, the empty string stays. A null from the call is returned as null.
            uuid = deviceId;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uuid;
    }

    public static String getTelePhoneIMSI() {
        if (ASMUtils.getInterface("148bbdc61d1ec26d0eea5bc372803eb7", 5) != null) {
            return (String) ASMUtils.getInterface("148bbdc61d1ec26d0eea5bc372803eb7", 5).accessFunc(5, new Object[0], null);
        }
        TelephonyManager TelephonyMgr = (TelephonyManager) BaseContextUtil.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (null != TelephonyMgr) {
            try {
                // Only SecurityException is caught. A missing manager or missing permission both
                // give "", while other exceptions reach the caller.
                return TelephonyMgr.getSubscriberId();
            } catch (SecurityException e) {
                return "";
            }
        }
        return "";
    }

    public static boolean isAppOnForeground() {
        if (ASMUtils.getInterface("148bbdc61d1ec26d0eea5bc372803eb7", 6) != null) {
            return (boolean) ASMUtils.getInterface("148bbdc61d1ec26d0eea5bc372803eb7", 6).accessFunc(6, new Object[0], null);
        }
        ActivityManager activityManager = (ActivityManager) FoundationContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        if (appProcesses == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            // A process counts only when its name equals the app's package name and its importance
            // is exactly IMPORTANCE_FOREGROUND, so a merely visible process gives false.
            if (appProcess.processName.equals(BaseContextUtil.getApplicationContext().getPackageName())
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
