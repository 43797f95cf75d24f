/*
 * Decides whether a device can use each vendor push channel, with one static boolean check per
 * vendor. Each check first asks ASMUtils for a handler keyed by the class string and that method's
 * own index, 1 to 5. If a handler exists, its accessFunc result is returned and the local body is
 * skipped. Otherwise the local check reads Build.BRAND, an installed package version or the vendor
 * SDK's own support test.
 */
package ctrip.android.pushsdkv2.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.coloros.mcssdk.PushManager;
import com.miderel.patchdispatcher.ASMUtils;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.vivo.push.PushClient;

public class DeviceUtil {
    /**
     * Read once when the class loads. Comparisons against it ignore case, so "HUAWEI" or "Honor"
     * match the lowercase constants.
     */
    private static final String Brand = Build.BRAND;
    private static final String HUAWEI = "huawei";
    private static final String HONOR = "honor";
    private static final String XIAOMI = "xiaomi";

    //check if huawei
    static public boolean isHWDevice(Context context) {
        // The handler's result is unboxed to boolean, so a handler must return a non-null Boolean.
        if (ASMUtils.getInterface("d7fb765f223a8a1f6617519cdfbd7527", 1) != null) {
            return (Boolean) ASMUtils.getInterface("d7fb765f223a8a1f6617519cdfbd7527", 1)
                    .accessFunc(1, new Object[]{context}, null);
        }
        // Both brand constants share one path; any other brand returns false without querying
        // packages.
        if (HUAWEI.equalsIgnoreCase(Brand) || HONOR.equalsIgnoreCase(Brand)) {
            try {
                // getPackageInfo throws when the package is absent, and the catch below turns that
                // into false.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
                Class clazz = Class.forName("android.os.SystemProperties");
                // Reads the system property through reflection on SystemProperties.get. An unset
                // or non-numeric value makes parseInt throw, which also ends in false.
                int EMUI_SDK_INT = Integer.parseInt((String) clazz.getDeclaredMethod("get", String.class).invoke(clazz, "ro.build.hw_emui_api_level"));
                if (null != packageInfo) {
                    // Both limits must pass: level 9 with versionCode 20401301 gives true, while
                    // level 8, or versionCode exactly 20401300, gives false.
                    if (EMUI_SDK_INT >= 9 && packageInfo.versionCode > 20401300) {
                        return true;
                    }
                }
            } catch (Throwable e) {
            }
        }
        return false;
    }


    static public boolean isXMDevice(Context context) {
        if (ASMUtils.getInterface("d7fb765f223a8a1f6617519cdfbd7527", 2) != null) {
            return (Boolean) ASMUtils.getInterface("d7fb765f223a8a1f6617519cdfbd7527", 2)
                    .accessFunc(2, new Object[]{context}, null);
        }
        if (XIAOMI.equalsIgnoreCase(Brand)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.xiaomi.xmsf", 0);
                // The bound is inclusive, so versionCode 105 qualifies and 104 does not.
                return null != packageInfo ? packageInfo.versionCode >= 105 : false;
            } catch (Throwable e) {
            }
        }
        return false;
    }


    static public boolean isMZDevice(Context context) {
        if (ASMUtils.getInterface("d7fb765f223a8a1f6617519cdfbd7527", 3) != null) {
            return (Boolean) ASMUtils.getInterface("d7fb765f223a8a1f6617519cdfbd7527", 3)
                    .accessFunc(3, new Object[]{context}, null);
        }
        // The context is not used here; the result rests only on the vendor SDK's brand test.
        return MzSystemUtils.isBrandMeizu();
    }


    static public boolean isOppoDevice(Context context) {
        if (ASMUtils.getInterface("d7fb765f223a8a1f6617519cdfbd7527", 4) != null) {
            return (Boolean) ASMUtils.getInterface("d7fb765f223a8a1f6617519cdfbd7527", 4)
                    .accessFunc(4, new Object[]{context}, null);
        }
        return PushManager.isSupportPush(context);
    }


    static public boolean isViVoDevice(Context context) {
        if (ASMUtils.getInterface("d7fb765f223a8a1f6617519cdfbd7527", 5) != null) {
            return (Boolean) ASMUtils.getInterface("d7fb765f223a8a1f6617519cdfbd7527", 5)
                    .accessFunc(5, new Object[]{context}, null);
        }
        // 获取vivo push client实例
        PushClient pushClient = PushClient.getInstance(context);
        // Unlike the brand checks above, nothing here is caught, so an exception from the SDK
        // reaches the caller.
        return pushClient.isSupport();
    }

}
