/*
 * Sets or clears the app's launcher icon badge count through one device-specific Badge
 * implementation, aimed at the app's launcher activity. Both public entry points check their input
 * first. They then get the Badge from createBadge and resolve the launcher ComponentName with
 * getLauncherComponent. They call setBadge only when both lookups are non-null, and otherwise
 * return quietly. The chosen Badge is cached in a static field, so brand detection repeats only
 * while it has found no match.
 */
package ctrip.android.basebusiness.badge;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.miderel.patchdispatcher.ASMUtils;

@SuppressWarnings("unused")
public class BadgeManager {

    /**
     * Cached result of createBadge, shared by all callers; it stays null on devices that match
     * none of the brand checks.
     */
    private static Badge _badge;

    public static void applyBadge(Context context, Notification notification, int badgeNumber) {
        // When ASMUtils.getInterface returns a handler for this key and index 1, the call and its
        // arguments go to accessFunc and the body below is skipped; every method in this file
        // opens with the same guard under its own index.
        if (ASMUtils.getInterface("3f573942f2c56edbcb0f3a3cfa536d39", 1) != null) {
            ASMUtils.getInterface("3f573942f2c56edbcb0f3a3cfa536d39", 1).accessFunc(1, new Object[]{context, notification, new Integer(badgeNumber)}, null);
            return;
        }
        // Negative counts are ignored, but zero passes through, so a count of 0 here clears the
        // badge like resetBadge while still handing over the notification.
        if (badgeNumber < 0) {
            return;
        }
        if (context == null) {
            return;
        }
        Badge badge = createBadge();
        if (null != badge) {
            ComponentName componentName = getLauncherComponent(context);
            if (componentName != null) {
                badge.setBadge(context, componentName, notification, badgeNumber);
            }
        }
    }

    public static void resetBadge(Context context) {
        if (ASMUtils.getInterface("3f573942f2c56edbcb0f3a3cfa536d39", 2) != null) {
            ASMUtils.getInterface("3f573942f2c56edbcb0f3a3cfa536d39", 2).accessFunc(2, new Object[]{context}, null);
            return;
        }
        if (context == null) {
            return;
        }
        Badge badge = createBadge();
        if (null != badge) {
            ComponentName componentName = getLauncherComponent(context);
            if (componentName != null) {
                // Clearing is a count of 0 with a null notification, so every Badge implementation
                // sees a null notification on this path.
                badge.setBadge(context, componentName, null, 0);
            }
        }
    }

    private static Badge createBadge() {
        if (ASMUtils.getInterface("3f573942f2c56edbcb0f3a3cfa536d39", 3) != null) {
            return (Badge) ASMUtils.getInterface("3f573942f2c56edbcb0f3a3cfa536d39", 3).accessFunc(3, new Object[0], null);
        }
        if (_badge != null) {
            return _badge;
        }
        // Brand checks ignore case and run in order, and the first match wins. The last branch
        // looks for a substring of the lowercased Build.MANUFACTURER instead of the brand. With no
        // match, null is returned and both callers do nothing.
        if ("huawei".equalsIgnoreCase(Build.BRAND) || "honor".equalsIgnoreCase(Build.BRAND)) {
            _badge = new HuaweiBadge();
        } else if ("xiaomi".equalsIgnoreCase(Build.BRAND)) {
            _badge = new XiaomiBadge();
        } else if ("oppo".equalsIgnoreCase(Build.BRAND)) {
            _badge = new OPPOBadge();
        } else if ("vivo".equalsIgnoreCase(Build.BRAND)) {
            _badge = new VivoBadge();
        } else if ("samsung".equalsIgnoreCase(Build.BRAND)) {
            _badge = new SamsungBadge();
        } else if (Build.MANUFACTURER.toLowerCase().contains("nova")) {
            _badge = new NovaBadge();
        }
        return _badge;
    }

    private static ComponentName getLauncherComponent(Context context) {
        if (ASMUtils.getInterface("3f573942f2c56edbcb0f3a3cfa536d39", 4) != null) {
            return (ComponentName) ASMUtils.getInterface("3f573942f2c56edbcb0f3a3cfa536d39", 4).accessFunc(4, new Object[]{context}, null);
        }
        final PackageManager pm = context.getPackageManager();
        // Finds the activity in this package that handles MAIN with the LAUNCHER category, which
        // is the entry the launcher shows as the icon.
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(context.getPackageName());
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Retries without MATCH_DEFAULT_ONLY, because that flag only matches activities that also
        // declare CATEGORY_DEFAULT, which a launcher activity need not do.
        if (resolveInfo == null) {
            resolveInfo = pm.resolveActivity(intent, 0);
        }
        if (null != resolveInfo) {
            // Combines this context's package with the resolved activity class name.
            return new ComponentName(context, resolveInfo.activityInfo.name);
        }
        return null;
    }
}
