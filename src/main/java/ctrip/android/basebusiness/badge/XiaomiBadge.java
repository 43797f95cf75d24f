/*
 * Sets a non-zero badge count through a nested object inside the Notification, which it reaches by
 * reflection. A count of 0 cancels all of the app's notifications instead. Any reflection failure,
 * such as a missing field or method on this device, is logged and disables the class through a
 * static flag. After that, later calls return at once.
 */
package ctrip.android.basebusiness.badge;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class XiaomiBadge implements Badge {

    /**
     * Static and shared; it is never reset within the process.
     */
    private static boolean isSupport = true;

    @Override
    public void setBadge(Context context, ComponentName componentName, Notification notification, int badgeNumber) {
        if (ASMUtils.getInterface("5c15dcf62f6dd93c45c1d80b0958e160", 1) != null) {
            ASMUtils.getInterface("5c15dcf62f6dd93c45c1d80b0958e160", 1).accessFunc(1, new Object[]{context, componentName, notification, new Integer(badgeNumber)}, this);
            return;
        }
        if (!isSupport) {
            return;
        }
        try {
            if (badgeNumber == 0) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            } else {
                if (null != notification) {
                    // MIUI: set the count through notification.extraNotification via reflection
                    Field field = notification.getClass().getDeclaredField("extraNotification");
                    // getDeclaredField searches only the notification's exact runtime class, and
                    // field.get works only if the field is reachable without setAccessible;
                    // otherwise the exception lands in the catch.
                    Object extraNotification = field.get(notification);
                    // If the field holds null, this line throws and also ends in the catch,
                    // disabling the class.
                    Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                    // The int count is boxed for invoke and passed to setMessageCount on the
                    // nested object.
                    method.invoke(extraNotification, badgeNumber);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            isSupport = false;
        }
    }
}
