package com.ctrip.lib.speechrecognizer.utils;

import android.util.Log;

/**
 * Log of the speech SDK, under one tag.
 */
public class LogUtils {

    private static final String TAG = "SpeechRecognizer";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
