package com.ctrip.testsdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtil {

    /** The screen as "width*height" in pixels; "" without a context. */
    public static String getDeviceDisplayFormatString(Context context) {
        if (context == null) {
            return "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
