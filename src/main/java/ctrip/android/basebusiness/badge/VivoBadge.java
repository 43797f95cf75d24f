/*
 * Sets a non-zero badge count by writing notification.number, and clears it by cancelling all of
 * the app's notifications. The first exception is logged and switches the class off through a
 * static flag.
 */
package ctrip.android.basebusiness.badge;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

public class VivoBadge implements Badge {

    /**
     * Shared across instances, so one failure disables badging for every VivoBadge until the
     * process restarts.
     */
    private static boolean isSupport = true;

    @Override
    public void setBadge(Context context, ComponentName componentName, Notification notification, int badgeNumber) {
        if (ASMUtils.getInterface("86ad56f5896f42460fa4ca745c8da1b5", 1) != null) {
            ASMUtils.getInterface("86ad56f5896f42460fa4ca745c8da1b5", 1).accessFunc(1, new Object[]{context, componentName, notification, new Integer(badgeNumber)}, this);
            return;
        }
        if (!isSupport) {
            return;
        }
        try {
            // A count of 0 goes to cancelAll, which removes every notification posted by this app.
            if (badgeNumber == 0) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            } else {
                // A null notification means nothing changes, and the new count shows only once the
                // caller posts this notification.
                if (null != notification) {
                    notification.number = badgeNumber;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            isSupport = false;
        }
    }
}
