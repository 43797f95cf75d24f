/*
 * Sets the app icon's badge count by one of two device-specific routes. One route posts an empty
 * notification and sets its message count through reflection. The other passes the count to the
 * Huawei launcher's content provider. Each method first checks `ASMUtils` for an interface
 * registered under a fixed id and, if one is present, hands it the count and returns without
 * running its own body.
 */
package com.ctrip.ct.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.miderel.patchdispatcher.ASMUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;

public class BadgeUtils {
    /**
     * Lazily resolved home-screen activity, cached across calls; if resolution yields null, it is
     * retried on the next call.
     */
    private static ResolveInfo resolveInfo = null;

    public static void setXMBadge(int num) {
        // When an interface exists for this id and index 1, the count is passed to it and the rest
        // of the method is skipped.
        if (ASMUtils.getInterface("198ec535d6ba486e31448765562d9967", 1) != null) {
            ASMUtils.getInterface("198ec535d6ba486e31448765562d9967", 1).accessFunc(1, new Object[]{new Integer(num)}, null);
            return;
        }
        if (resolveInfo == null) {
            Intent homeIntent = new Intent("android.intent.action.MAIN");
            homeIntent.addCategory("android.intent.category.HOME");
            // The resolved launcher's icon resource supplies the notification's required small
            // icon.
            resolveInfo = CorpContextHolder.getApplication().getPackageManager().resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        }

        if (resolveInfo != null) {
            NotificationManager notificationManager = (NotificationManager) CorpContextHolder.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new NotificationCompat.Builder(CorpContextHolder.getApplication(), Config.PUSH_CHANNEL)
                    .setContentTitle("")
                    .setContentText("")
                    .setSmallIcon(resolveInfo.getIconResource()).build(); // 必须设置
            try {
                // Any reflection failure, such as a missing field or method, is caught below, so
                // the badge is silently left unchanged.
                Field field = notification.getClass().getDeclaredField("extraNotification");
                Object extraNotification = field.get(notification);
                Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                method.invoke(extraNotification, num);
                // A random id makes each call post a separate notification rather than replace an
                // earlier one.
                notificationManager.notify(new Random().nextInt(), notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setHWBadge(int count) {
        if (ASMUtils.getInterface("198ec535d6ba486e31448765562d9967", 2) != null) {
            ASMUtils.getInterface("198ec535d6ba486e31448765562d9967", 2).accessFunc(2, new Object[]{new Integer(count)}, null);
            return;
        }
        // Runs only when the manufacturer string equals HUAWEI ignoring case; on other devices the
        // method does nothing.
        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {

            try {
                Bundle extra = new Bundle();
                extra.putString("package", CorpContextHolder.getApplication().getPackageName());
                // 启动类地址名称
                extra.putString("class", "com.ctrip.ct.ui.activity.BusinessActivity");
                extra.putInt("badgenumber", count);
                // Provider errors are caught and printed, so a missing launcher provider does not
                // crash the caller.
                CorpContextHolder.getApplication().getContentResolver()
                        .call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                                "change_badge", null, extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
