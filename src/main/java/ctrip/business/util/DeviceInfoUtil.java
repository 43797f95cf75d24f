package ctrip.business.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import ctrip.foundation.FoundationContextHolder;

import java.io.File;

/**
 * Screen metrics and device facts for the business modules.
 */
public class DeviceInfoUtil {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su",
            "/system/app/Superuser.apk", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    };

    /**
     * dip to pixels with the application's display metrics, rounded to the nearest pixel.
     */
    public static int getPixelFromDip(float dip) {
        return getPixelFromDip(FoundationContextHolder.getContext().getResources().getDisplayMetrics(), dip);
    }

    public static int getPixelFromDip(DisplayMetrics metrics, float dip) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics) + 0.5f);
    }

    /**
     * {width, height} in pixels.
     */
    public static int[] getScreenSize(DisplayMetrics metrics) {
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getSDKVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The subscriber id of the SIM, "" when there is none or the app may not read it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getTelePhoneIMSI() {
        try {
            TelephonyManager manager = (TelephonyManager) FoundationContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = manager == null ? null : manager.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        String androidId = Settings.Secure.getString(FoundationContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * The hardware serial number, "" when the app may not read it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNum() {
        try {
            String serial = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
            return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * True when the build properties are those of an Android emulator image.
     */
    public static boolean isEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String hardware = String.valueOf(Build.HARDWARE);
        String product = String.valueOf(Build.PRODUCT);
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator") || fingerprint.contains("sdk_gphone")
                || hardware.equals("goldfish") || hardware.equals("ranchu")
                || String.valueOf(Build.MODEL).contains("Android SDK built for")
                || product.startsWith("sdk") || product.contains("emulator") || product.contains("simulator");
    }

    /**
     * The build properties an emulator is told by, for the logs.
     */
    public static String getEmulatorInfo() {
        return "fingerprint=" + Build.FINGERPRINT + ",model=" + Build.MODEL + ",manufacturer=" + Build.MANUFACTURER
                + ",brand=" + Build.BRAND + ",device=" + Build.DEVICE + ",product=" + Build.PRODUCT + ",hardware=" + Build.HARDWARE;
    }

    /**
     * True when an su binary is on the device or the build is signed with test keys.
     */
    public static boolean isRoot() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
