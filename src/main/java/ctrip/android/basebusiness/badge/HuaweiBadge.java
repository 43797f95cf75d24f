/*
 * Sets the badge by calling a launcher content provider with the package name, activity class name
 * and count in a Bundle. The notification argument plays no part on this path, and a count of 0 is
 * sent like any other value. After the first exception, the class stays switched off for the rest
 * of the process.
 */
package ctrip.android.basebusiness.badge;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.miderel.patchdispatcher.ASMUtils;

public class HuaweiBadge implements Badge {

    /**
     * Static, so shared by all instances; once false, setBadge returns at once until the process
     * restarts.
     */
    private static boolean isSupport = true;

    @Override
    public void setBadge(Context context, ComponentName componentName, Notification notification, int badgeNumber) {
        // If ASMUtils.getInterface returns a handler for this key and index, it takes the call and
        // the body is skipped.
        if (ASMUtils.getInterface("d752cf5320115b14dd4a49afd95d6535", 1) != null) {
            ASMUtils.getInterface("d752cf5320115b14dd4a49afd95d6535", 1).accessFunc(1, new Object[]{context, componentName, notification, new Integer(badgeNumber)}, this);
            return;
        }
        if (!isSupport) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", componentName.getPackageName());
            bundle.putString("class", componentName.getClassName());
            bundle.putInt("badgenumber", badgeNumber);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                    "change_badge", null, bundle);
        } catch (Throwable e) {
            e.printStackTrace();
            // A missing or failing provider is thus tried only once.
            isSupport = false;
        }
    }
}
