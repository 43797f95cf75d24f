/*
 * Returns the current local time formatted as "yyyy-MM-dd HH:mm:ss", building a new
 * SimpleDateFormat on each call; an ASMUtils interface, when present, supplies the string instead.
 */
package com.ctrip.ubt.mobile.util;

import com.miderel.patchdispatcher.ASMUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockUtil {
    public static String getCurrentClock() {
        if (ASMUtils.getInterface("87dfdb22f5955e2b176fae9f730b69e9", 1) != null) {
            return (String) ASMUtils.getInterface("87dfdb22f5955e2b176fae9f730b69e9", 1).accessFunc(1, new Object[]{}, null);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }
}
