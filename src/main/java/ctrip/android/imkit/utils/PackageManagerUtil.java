/*
 * Answers two app-state questions for the IM module through AppInfoUtil: whether the app is in the
 * foreground and whether a given activity class name is on top. Each method first hands off to an
 * ASMUtils.getInterface object when one is returned.
 */
package ctrip.android.imkit.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ctrip.ct.corpfoundation.utils.AppInfoUtil;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.StringUtil;

public class PackageManagerUtil {
    public PackageManagerUtil() {
    }

    public static boolean isRunningForeground(Context context) {
        if (ASMUtils.getInterface("cc71e4383107d66127ac4fffd2776a08", 1) != null) {
            return (Boolean) ASMUtils.getInterface("cc71e4383107d66127ac4fffd2776a08", 1).accessFunc(1, new Object[]{context}, (Object) null);
        } else {
            return AppInfoUtil.isAppOnForeground();
        }
    }

    public static boolean isTopActivity(Context context, String className) {
        if (ASMUtils.getInterface("cc71e4383107d66127ac4fffd2776a08", 2) != null) {
            return (Boolean) ASMUtils.getInterface("cc71e4383107d66127ac4fffd2776a08", 2).accessFunc(2, new Object[]{context, className}, (Object) null);
        } else {
            // An empty or null top name returns false even when className is empty too. Otherwise
            // the names are compared without regard to case, so "Main" matches "main".
            String topActivityName = AppInfoUtil.getTopActivityName(context);
            return !TextUtils.isEmpty(topActivityName) && StringUtil.equalsIgnoreCase(topActivityName, className);
        }
    }
}
