/*
 * Keeps an app icon badge number. The public setAppBadge adjusts a count saved under "badge_count"
 * in the "ConfigSetting" preferences of FoundationContextHolder.context, stops it at zero, commits
 * it and pushes it to the launcher. clearAppBadge saves 0 and pushes that. The private push
 * chooses by Build.MANUFACTURER: Xiaomi gets an APPLICATION_MESSAGE_UPDATE broadcast, Samsung gets
 * a BADGE_COUNT_UPDATE broadcast, and any other maker gets nothing. Both broadcasts name the
 * launcher activity that getLaunchActivityName finds. Each method first hands off to an ASMUtils
 * handler when one is returned.
 */
package ctrip.android.basebusiness.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;

import java.util.List;

public class BadgeUtil {

    private static final String TAG = "BadgeUpdate";
    private static final String MANUFACTURER_SAMSUNG = "samsung";
    private static final String MANUFACTURER_XIAOMI = "xiaomi";
    private static final String MANUFACTURER_HUAWEI = "huawei";

    /**
     * The stored count lets increments and decrements build up across calls and launches.
     */
    private static final String BADGET_COUNT = "badge_count";

    /**
     * isPlus true adds num and false subtracts it. With a stored 3, num 5 and isPlus false, the
     * result is -2, which is clamped to 0, stored and shown.
     */
    public static void setAppBadge(Context context, int num, boolean isPlus) {
        if (ASMUtils.getInterface("f043103fe8608dbc00c630fdbd917b1a", 1) != null) {
            ASMUtils.getInterface("f043103fe8608dbc00c630fdbd917b1a", 1).accessFunc(1, new Object[]{context, new Integer(num), new Byte(isPlus ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        LogUtil.d(TAG, "setBadge, num = " + num);

        if (context == null) {
            LogUtil.d(TAG, "setBadge, context is null");
            return;
        }

        // The passed context supplies only the application context used for broadcasts. The
        // preferences always come from FoundationContextHolder.context.
        final Context appContext = context.getApplicationContext();

        SharedPreferences sharedPreferences = FoundationContextHolder.context.getSharedPreferences("ConfigSetting", Context.MODE_PRIVATE);
        int newNum = isPlus ? sharedPreferences.getInt(BADGET_COUNT, 0) + num : sharedPreferences.getInt(BADGET_COUNT, 0) - num;
        newNum = Math.max(newNum, 0);
        // commit writes synchronously, so the new count is saved before the badge broadcast is
        // sent.
        sharedPreferences.edit().putInt(BADGET_COUNT, newNum).commit();
        setAppBadge(appContext, newNum);
    }

    /**
     * Exceptions thrown by either vendor branch are logged here and not passed on to the caller.
     */
    private static void setAppBadge(Context context, int num) {
        if (ASMUtils.getInterface("f043103fe8608dbc00c630fdbd917b1a", 2) != null) {
            ASMUtils.getInterface("f043103fe8608dbc00c630fdbd917b1a", 2).accessFunc(2, new Object[]{context, new Integer(num)}, null);
            return;
        }
        try {
            // The manufacturer match ignores case. Any maker other than these two takes neither
            // branch, and the badge stays unchanged.
            if (Build.MANUFACTURER.equalsIgnoreCase(MANUFACTURER_XIAOMI)) {
                miuiSetAppBadge(context, num);
            } else if (Build.MANUFACTURER.equalsIgnoreCase(MANUFACTURER_SAMSUNG)) {
                samsungSetAppBadge(context, num);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "setBadge exception, " + e.getMessage());
            e.printStackTrace();
        }
    }

    public static void clearAppBadge(Context context) {
        if (ASMUtils.getInterface("f043103fe8608dbc00c630fdbd917b1a", 3) != null) {
            ASMUtils.getInterface("f043103fe8608dbc00c630fdbd917b1a", 3).accessFunc(3, new Object[]{context}, null);
            return;
        }
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = FoundationContextHolder.context.getSharedPreferences("ConfigSetting", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(BADGET_COUNT, 0).commit();
        setAppBadge(appContext, 0);
    }

    private static void samsungSetAppBadge(Context context, int num) {
        if (ASMUtils.getInterface("f043103fe8608dbc00c630fdbd917b1a", 4) != null) {
            ASMUtils.getInterface("f043103fe8608dbc00c630fdbd917b1a", 4).accessFunc(4, new Object[]{context, new Integer(num)}, null);
            return;
        }
        LogUtil.d(TAG, "samsungSetAppBadge");
        // Clamped to the range 0 to 99, so 150 is sent as 99.
        num = Math.max(num, 0);
        num = Math.min(num, 99);

        String launcherClassName = getLaunchActivityName(context);
        // Without a launcher activity class name, no broadcast is sent.
        if (launcherClassName == null) {
            LogUtil.d(TAG, "samsungSetAppBadge, launcherClassName = null");
            return;
        }
        Intent localIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        localIntent.putExtra("badge_count", num);
        localIntent.putExtra("badge_count_package_name", context.getPackageName());
        localIntent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(localIntent);
    }

    private static void miuiSetAppBadge(Context context, int num) {
        if (ASMUtils.getInterface("f043103fe8608dbc00c630fdbd917b1a", 5) != null) {
            ASMUtils.getInterface("f043103fe8608dbc00c630fdbd917b1a", 5).accessFunc(5, new Object[]{context, new Integer(num)}, null);
            return;
        }
        LogUtil.d(TAG, "miuiSetAppBadge");
        Intent mNotificationIntent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
        // The component is given as "package/launcherActivityClass".
        mNotificationIntent.putExtra("android.intent.extra.update_application_component_name",
                context.getPackageName() + "/" + getLaunchActivityName(context));
        // Positive counts are capped at 99 and sent as text. Zero or less sends an empty string.
        if (num > 0) {
            num = Math.min(num, 99);
            mNotificationIntent.putExtra("android.intent.extra.update_application_message_text", String.valueOf(num));
        } else {
            mNotificationIntent.putExtra("android.intent.extra.update_application_message_text", "");
        }
        context.sendBroadcast(mNotificationIntent);
    }

    private static void huaweiSetAppBadge(Context context, int num) {
        if (ASMUtils.getInterface("f043103fe8608dbc00c630fdbd917b1a", 6) != null) {
            ASMUtils.getInterface("f043103fe8608dbc00c630fdbd917b1a", 6).accessFunc(6, new Object[]{context, new Integer(num)}, null);
            return;
        }
        // Sends the package, launcher class and number in a Bundle through ContentResolver.call,
        // using the method name "change_badge".
        String launcherClassName = getLaunchActivityName(context);
        if (launcherClassName == null) {
            return;
        }
        Bundle localBundle = new Bundle();
        localBundle.putString("package", context.getPackageName());
        localBundle.putString("class", launcherClassName);
        localBundle.putInt("badgenumber", num);
        context.getContentResolver().call(Uri.parse("content://com.huawei.andro id.launcher.settings/badge/"), "change_badge", null, localBundle);
    }

    /**
     * Queries MAIN/LAUNCHER activities and returns the name of the first one whose package matches
     * this app, ignoring case. It returns null if none matches.
     */
    private static String getLaunchActivityName(Context context) {
        if (ASMUtils.getInterface("f043103fe8608dbc00c630fdbd917b1a", 7) != null) {
            return (String) ASMUtils.getInterface("f043103fe8608dbc00c630fdbd917b1a", 7).accessFunc(7, new Object[]{context}, null);
        }
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolves = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo info : resolves) {
            if (info.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
                return info.activityInfo.name;
            }
        }
        return null;
    }

}
