package ctrip.foundation.util;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

/**
 * The app's clock: the current moment as a Calendar in the device time zone, and whether that
 * zone is mainland China's.
 */
public class CtripTime {

    private static final Set<String> CHINA_ZONE_IDS = new HashSet<>(Arrays.asList(
            "Asia/Shanghai", "Asia/Chongqing", "Asia/Chungking", "Asia/Harbin", "Asia/Urumqi",
            "Asia/Kashgar", "PRC", "CTT"));

    public static Calendar getCurrentCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar;
    }

    public static boolean isCurrentTimeZoneInChian() {
        TimeZone zone = TimeZone.getDefault();
        return zone != null && CHINA_ZONE_IDS.contains(zone.getID());
    }
}
