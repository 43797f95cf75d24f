/*
 * Stand-in for the Meizu push SDK (not served): whether this is a Meizu (Flyme) device.
 */
package com.meizu.cloud.pushsdk.util;

import android.os.Build;

public class MzSystemUtils {

    public static boolean isBrandMeizu() {
        return "meizu".equalsIgnoreCase(Build.BRAND);
    }
}
