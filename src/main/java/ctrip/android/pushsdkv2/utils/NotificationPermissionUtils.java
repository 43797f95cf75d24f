/*
 * Reports whether the app may post notifications, picking a probe by Build.VERSION.SDK_INT. API 24
 * and up calls NotificationManager.areNotificationsEnabled reflectively, and API 19 to 23 asks
 * AppOpsManager.checkOpNoThrow about the post-notification op. Older versions assume true. Each
 * method first defers to an ASMUtils handler for its index, 1 to 4. A null context and failed
 * reflection both yield true, so doubtful cases count as enabled.
 */
package ctrip.android.pushsdkv2.utils;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.miderel.patchdispatcher.ASMUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 判断通知栏权限开关，与Activity和应用无关
 * 区分不同版本机型手机的API
 */

public class NotificationPermissionUtils {

    /**
     * These strings are member names looked up by reflection; they must match the framework names
     * exactly or the lookups fail and the checks fall back to true.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static final String ARE_NOTIFICATIONS_ENABLED = "areNotificationsEnabled";

    /**
     * @return : true则通知栏开关已打开，false则为未打开
     */
    public static boolean areNotificationsEnabled(Context context) {
        if (ASMUtils.getInterface("8f8701322560deeeededa713ad03c04b", 1) != null) {
            return (Boolean) ASMUtils.getInterface("8f8701322560deeeededa713ad03c04b", 1)
                    .accessFunc(1, new Object[]{context}, null);
        }

        // Checked before any branch, so a null context never reaches getSystemService.
        if (context == null) {
            return true;
        }

        // N is API 24 and KITKAT is API 19; for example SDK 23 takes the AppOps path and SDK 18
        // the base path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return areNotificationsEnabledIn24(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return areNotificationsEnabledInKitKat(context);
        } else {
            return areNotificationsEnabledInBase();
        }
    }

    private static boolean areNotificationsEnabledIn24(Context context) {
        if (ASMUtils.getInterface("8f8701322560deeeededa713ad03c04b", 2) != null) {
            return (Boolean) ASMUtils.getInterface("8f8701322560deeeededa713ad03c04b", 2)
                    .accessFunc(2, new Object[]{context}, null);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            // The method is looked up by reflection. A missing method, denied access or a failed
            // call is printed and falls through to true.
            Method areEnabledMethod = NotificationManager.class.getMethod(ARE_NOTIFICATIONS_ENABLED);
            // The Boolean returned by invoke is unboxed directly into the result.
            return (Boolean) areEnabledMethod.invoke(manager);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 通过反射调用AppOpsManager的checkOpNoThrow()判断通知权限，反射失败时视为已打开
     */

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean areNotificationsEnabledInKitKat(Context context) {
        if (ASMUtils.getInterface("8f8701322560deeeededa713ad03c04b", 3) != null) {
            return (Boolean) ASMUtils.getInterface("8f8701322560deeeededa713ad03c04b", 3)
                    .accessFunc(3, new Object[]{context}, null);
        }
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        // The uid and package name together identify this app to the op check.
        int uid = appInfo.uid;

        Class appOpsClass = null;

        try {
            // Resolving the class by its own name gives the same AppOpsManager class, but the
            // members it lacks in public API are then reached by reflection.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String.class);
            // The op constant is a static field, so the argument passed to get below is ignored.
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            int value = (Integer) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode returned for the op gives false.
            return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) ==
                    AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException | NoSuchMethodException |
                NoSuchFieldException | InvocationTargetException |
                IllegalAccessException | RuntimeException e) {
            return true;
        }
    }

    /**
     * Below API 19 there is no per-app check to make, so true is returned unless a handler
     * answers.
     */
    private static boolean areNotificationsEnabledInBase() {
        if (ASMUtils.getInterface("8f8701322560deeeededa713ad03c04b", 4) != null) {
            return (Boolean) ASMUtils.getInterface("8f8701322560deeeededa713ad03c04b", 4)
                    .accessFunc(4, new Object[0], null);
        }
        return true;
    }


}
