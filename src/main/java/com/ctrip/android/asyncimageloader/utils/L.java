package com.ctrip.android.asyncimageloader.utils;

import android.util.Log;

/**
 * The loader's log, off unless enabled.
 */
public final class L {
    private static final String TAG = "AsyncImageLoader";
    private static volatile boolean enabled = false;

    private L() {
    }

    public static void enableLogging() {
        enabled = true;
    }

    public static void d(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void e(Throwable e) {
        if (enabled) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
