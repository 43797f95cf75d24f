/*
 * Supplies a calendar in the default zone and a timestamp derived from the GMT+08 wall clock. Each
 * method first defers to an ASMUtils handler when one exists.
 */
package ctrip.android.imlib.sdk.utils;

import android.text.format.DateFormat;

import com.miderel.patchdispatcher.ASMUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ChatDateUtil {

    public static Calendar getCurrentCalendar() {
        if (ASMUtils.getInterface("1c9dff6156e74ad10e33c2afb5579656", 1) != null) {
            return (Calendar) ASMUtils.getInterface("1c9dff6156e74ad10e33c2afb5579656", 1).accessFunc(1, new Object[0], null);
        }
        return Calendar.getInstance(TimeZone.getDefault());
    }

    public static long getBeijingTimeStamp() {
        if (ASMUtils.getInterface("1c9dff6156e74ad10e33c2afb5579656", 2) != null) {
            return (long) ASMUtils.getInterface("1c9dff6156e74ad10e33c2afb5579656", 2).accessFunc(2, new Object[0], null);
        }
        try {
            Calendar calender = Calendar.getInstance();
            calender.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            calender.setTimeInMillis(System.currentTimeMillis());
            // The current instant is formatted as GMT+08 wall-clock text, then parsed in the
            // device's default zone. The result is therefore Beijing's clock reading taken as
            // local time: on a device set to UTC at 00:00 UTC, the text reads 08:00, and the value
            // is 8 hours ahead of System.currentTimeMillis().
            SimpleDateFormat beijingFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            beijingFormatter.setTimeZone(calender.getTimeZone());
            String currentTime = beijingFormatter.format(calender.getTime());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date date = formatter.parse(currentTime);
            return date.getTime();
        } catch (ParseException e) {
            // A parse failure falls back to the unshifted current time.
            return System.currentTimeMillis();
        }
    }
}
