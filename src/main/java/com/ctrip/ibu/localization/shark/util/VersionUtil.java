/*
 * Turns dotted version names into comparable numbers of the form major*100 + minor + patch/1000,
 * and formats that number with three decimals. Each method first forwards to an ASMUtils handler
 * when one exists.
 */
package com.ctrip.ibu.localization.shark.util;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Locale;

public class VersionUtil {

    public static double versionCode(String versionName) {
        if (ASMUtils.getInterface("25d114d8c8faf6c9fdda1a11bbc24e40",1) != null) {
            return (double) ASMUtils.getInterface("25d114d8c8faf6c9fdda1a11bbc24e40",1).accessFunc(1, new Object[]{versionName}, null);
        } else {
            double retVal = 0;
            if (!TextUtils.isEmpty(versionName)) {
                // Everything from the first "-" on is dropped, so "7.12.3-beta" is read as
                // "7.12.3".
                if (versionName.contains("-"))
                    versionName = versionName.substring(0, versionName.indexOf("-"));
                String[] ver = versionName.split("\\.");
                // The name needs at least three numeric parts, and any beyond the third are
                // ignored: "7.12.3" gives 700 + 12 + 0.003 = 712.003. Fewer parts throw
                // ArrayIndexOutOfBoundsException, and non-numeric parts throw
                // NumberFormatException.
                retVal = Double.valueOf(ver[0]) * 100 + Double.valueOf(ver[1]) + Double.valueOf(ver[2]) / 1000;
            }
            return retVal;
        }
    }

    public static String versionCodeString(String versionName) {
        if (ASMUtils.getInterface("25d114d8c8faf6c9fdda1a11bbc24e40",2) != null) {
            return (String) ASMUtils.getInterface("25d114d8c8faf6c9fdda1a11bbc24e40",2).accessFunc(2, new Object[]{versionName}, null);
        } else {
            // Locale.CHINA fixes "." as the decimal separator whatever the device locale: "7.12.3"
            // gives "712.003", and empty input gives "0.000".
            return String.format(Locale.CHINA, "%.3f", versionCode(versionName));
        }
    }
}
