/*
 * Looks up string resources through the application context, after first deferring to an
 * ASMUtils.getInterface object when one is returned.
 */
package ctrip.android.imkit.utils;

import androidx.annotation.StringRes;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.utils.BaseContextUtil;

public class ResourceUtil {
    public ResourceUtil() {
    }

    public static String getStringFromRes(@StringRes int stringRes) {
        if (ASMUtils.getInterface("c85ca45c1a78622fa2042d9c814df313", 1) != null) {
            return (String) ASMUtils.getInterface("c85ca45c1a78622fa2042d9c814df313", 1).accessFunc(1, new Object[]{stringRes}, (Object) null);
        } else {
            // Using the application context means no Activity is needed. An unknown id makes
            // getString throw Resources.NotFoundException.
            return BaseContextUtil.getApplicationContext().getResources().getString(stringRes);
        }
    }
}
