/*
 * Formats the current wall-clock time to the second for log line prefixes, unless a registered
 * dispatcher object answers instead.
 */
package com.ctrip.ct.corpfoundation.base;

import com.miderel.patchdispatcher.ASMUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String getCurrentTime() {
        if (ASMUtils.getInterface("9f9d03ddc3195078c3e44de43a0bf420", 1) != null) {
            return (String) ASMUtils.getInterface("9f9d03ddc3195078c3e44de43a0bf420", 1)
                    .accessFunc(1, new Object[0], null);
        }
        // A new formatter is built on each call rather than shared, since SimpleDateFormat is not
        // thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date currentTime = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(currentTime);
    }
}
