/*
 * Sets a non-zero badge count by writing notification.number. A count of 0 instead cancels all of
 * the app's notifications. A static flag turns the class off after the first exception, and that
 * exception is swallowed without logging.
 */
package ctrip.android.basebusiness.badge;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

public class OPPOBadge implements Badge {

    /**
     * Shared by every instance and never set back to true within the process.
     */
    private static boolean isSupport = true;

    @Override
    public void setBadge(Context context, ComponentName componentName, Notification notification, int badgeNumber) {
        if (ASMUtils.getInterface("471db019c500de21229e6d829127a344", 1) != null) {
            ASMUtils.getInterface("471db019c500de21229e6d829127a344", 1).accessFunc(1, new Object[]{context, componentName, notification, new Integer(badgeNumber)}, this);
            return;
        }
        if (!isSupport) {
            return;
        }
        try {
            // cancelAll removes every notification this app has posted, not only the one tied to
            // the badge.
            if (badgeNumber == 0) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            } else {
                // This only changes the given Notification object, which has no effect until it is
                // posted; a null notification makes the call do nothing.
                if (null != notification) {
                    notification.number = badgeNumber;
                }
            }
        } catch (Throwable ignored) {
            isSupport = false;
        }
    }
}
