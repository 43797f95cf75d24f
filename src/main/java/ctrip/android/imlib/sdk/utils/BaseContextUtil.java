/*
 * Holds an optional application Context that takes precedence over the one from
 * FoundationContextHolder. Each method first defers to an ASMUtils handler when one exists.
 */
package ctrip.android.imlib.sdk.utils;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;

public class BaseContextUtil {

    private static Context appContext;

    public static Context getApplicationContext() {
        if (ASMUtils.getInterface("40109fe66f3e3eeb66d4d863c6277885", 1) != null) {
            return (Context) ASMUtils.getInterface("40109fe66f3e3eeb66d4d863c6277885", 1).accessFunc(1, new Object[0], null);
        }
        // Until setAppContext stores a non-null context, and again after it stores null, callers
        // get FoundationContextHolder.getContext().
        if (null == appContext) {
            return FoundationContextHolder.getContext();
        } else {
            return appContext;
        }
    }

    public static void setAppContext(Context context) {
        if (ASMUtils.getInterface("40109fe66f3e3eeb66d4d863c6277885", 2) != null) {
            ASMUtils.getInterface("40109fe66f3e3eeb66d4d863c6277885", 2).accessFunc(2, new Object[]{context}, null);
            return;
        }
        appContext = context;
    }
}
