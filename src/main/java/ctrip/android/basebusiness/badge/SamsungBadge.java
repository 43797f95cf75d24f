/*
 * Updates the badge in a way chosen by API level. Below Android O it broadcasts a badge-count
 * intent carrying the package and activity names, limited to one receiving package through
 * BroadcastHelper. From O on, it writes notification.number instead. A count of 0 always cancels
 * all of the app's notifications first. Any exception logs a stack trace and disables the class
 * for the process.
 */
package ctrip.android.basebusiness.badge;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.miderel.patchdispatcher.ASMUtils;

public class SamsungBadge implements Badge {

    /**
     * Action and extra keys for the badge-count broadcast built below.
     */
    private static final String INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    private static final String INTENT_EXTRA_BADGE_COUNT = "badge_count";

    private static final String INTENT_EXTRA_PACKAGENAME = "badge_count_package_name";
    private static final String INTENT_EXTRA_ACTIVITY_NAME = "badge_count_class_name";

    /**
     * Static and shared by all instances; once false, it stays false.
     */
    private static boolean isSupport = true;

    @Override
    public void setBadge(Context context, ComponentName componentName, Notification notification, int badgeNumber) {
        if (ASMUtils.getInterface("92e714c384962ffd2666b604f41e3144", 1) != null) {
            ASMUtils.getInterface("92e714c384962ffd2666b604f41e3144", 1).accessFunc(1, new Object[]{context, componentName, notification, new Integer(badgeNumber)}, this);
            return;
        }
        if (!isSupport) {
            return;
        }
        try {
            if (badgeNumber == 0) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
            }
            // For example, count 0 on O or later cancels and stops, while count 0 below O cancels
            // and also broadcasts 0. Count 5 on O or later sets notification.number to 5, and a
            // null notification there ends in the catch block.
            if (badgeNumber != 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notification.number = badgeNumber;
                } else {
                    Intent intent = new Intent(INTENT_ACTION);
                    intent.putExtra(INTENT_EXTRA_BADGE_COUNT, badgeNumber);
                    intent.putExtra(INTENT_EXTRA_PACKAGENAME, componentName.getPackageName());
                    intent.putExtra(INTENT_EXTRA_ACTIVITY_NAME, componentName.getClassName());
                    // sendIntentExplicitly binds the intent to the first matching receiver's
                    // package, or leaves it implicit when no receiver is registered.
                    context.sendBroadcast(BroadcastHelper.sendIntentExplicitly(context, intent));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            isSupport = false;
        }
    }

}
