/*
 * Converts between epoch seconds, Joda DateTime values and several date strings, trims a DateTime
 * down to a Calendar field, counts calendar-day gaps and produces a clock shifted to UTC+8. Every
 * method except the deprecated one-argument getDateTime first asks ASMUtils for a handler at its
 * own index; when one exists, that handler's result is returned and the method's own body never
 * runs. String parsing in parseString funnels into getDateTime(String, String), which reads the
 * fields as UTC. fromEpochSeconds and now build their results through getDateTime(long, int).
 * now() reads the shared serverTimeDiff, and today() builds on now().
 */
package com.ctrip.ibu.localization.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

public class SharkDateTimeUtil {

    static final int TYPE_PLAIN = 0;
    static final int TYPE_SHORT = 1;
    static final int TYPE_LONG = 2;

    /**
     * Fixed-offset zones with no daylight saving: TimeZoneUTC0 is used for parsed strings and for
     * the clock read in now(), while TimeZoneUTC8 only becomes the process default.
     */
    private static final DateTimeZone TimeZoneUTC0 = DateTimeZone.forOffsetHours(0);
    private static final DateTimeZone TimeZoneUTC8 = DateTimeZone.forOffsetHours(8);

    /**
     * Seconds subtracted from the shifted clock in now(); a positive value moves now() earlier.
     */
    private static long serverTimeDiff = 0;

    /**
     * Replaces Joda's process-wide default zone, so any DateTime later built without an explicit
     * zone uses +08:00. This includes one parsed by the deprecated getDateTime(String) from text
     * without an offset.
     */
    public static void setDefaultTimeZoneToUTC8() {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 1) != null) {
            ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 1).accessFunc(1, new Object[]{}, null);
            return;
        }

        DateTimeZone.setDefault(TimeZoneUTC8);
    }

    /**
     * formatType is a Calendar field constant: YEAR, MONTH, DAY_OF_MONTH, HOUR, MINUTE or SECOND
     * clear every field below it, and any other value, including Calendar.HOUR_OF_DAY and
     * MILLISECOND, returns the input unchanged. For example 2023-05-17 14:35:20.123 with
     * Calendar.MONTH becomes 2023-05-01 00:00:00.000, and Calendar.HOUR keeps the hour but clears
     * minutes and below. The zone is kept, and a null input with a listed type throws
     * NullPointerException.
     */
    public static DateTime truncatedDateTime(DateTime rawDateTime, int formatType) {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 2) != null) {
            return (DateTime) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 2).accessFunc(2, new Object[]{rawDateTime, new Integer(formatType)}, null);
        }

        // each case falls through to clear all smaller fields as well
        switch (formatType) {
            case Calendar.YEAR:
                rawDateTime = rawDateTime.withMonthOfYear(1).withDayOfMonth(1);
            case Calendar.MONTH:
                rawDateTime = rawDateTime.withDayOfMonth(1);
            case Calendar.DAY_OF_MONTH:
                rawDateTime = rawDateTime.withHourOfDay(0);
            case Calendar.HOUR:
                rawDateTime = rawDateTime.withMinuteOfHour(0);
            case Calendar.MINUTE:
                rawDateTime = rawDateTime.withSecondOfMinute(0);
            case Calendar.SECOND:
                rawDateTime = rawDateTime.withMillisOfSecond(0);
            default:
        }

        return rawDateTime;
    }

    /**
     * Returns 0 for types outside the listed Calendar fields. Each step adds the field at the
     * current place value and then widens it, by 1000 after the three millisecond digits and by
     * 100 after the others. For 2023-05-17 14:35 with Calendar.MINUTE: 35 + 14×100 + 17×10^4 +
     * 5×10^6 + 2023×10^8 = 202305171435; with MILLISECOND the 17-digit result still fits in a
     * long.
     */
    private static long getDateTimeNumber(DateTime dateTime, int formatType) {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 3) != null) {
            return (Long) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 3).accessFunc(3, new Object[]{dateTime, new Integer(formatType)}, null);
        }

        // builds a number like yyyyMMddHHmmss, ending at the given field
        long r = 0, p = 1;
        switch (formatType) {
            case Calendar.MILLISECOND:
                r += (p * dateTime.getMillisOfSecond());
                p *= 1000;
            case Calendar.SECOND:
                r += (p * dateTime.getSecondOfMinute());
                p *= 100;
            case Calendar.MINUTE:
                r += (p * dateTime.getMinuteOfHour());
                p *= 100;
            case Calendar.HOUR:
                r += (p * dateTime.getHourOfDay());
                p *= 100;
            case Calendar.DAY_OF_MONTH:
                r += (p * dateTime.getDayOfMonth());
                p *= 100;
            case Calendar.MONTH:
                r += (p * dateTime.getMonthOfYear());
                p *= 100;
            case Calendar.YEAR:
                r += (p * dateTime.getYear());
            default:
        }

        return r;
    }

    static long getEpochSeconds(DateTime dateTime) {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 4) != null) {
            return (Long) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 4).accessFunc(4, new Object[]{dateTime}, null);
        }

        // A null date maps to 0. Integer division truncates toward zero, so -1500 ms gives -1, not
        // -2.
        if (dateTime == null) return 0;
        return dateTime.getMillis() / 1000;
    }

    static DateTime fromEpochSeconds(long epochSeconds) {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 5) != null) {
            return (DateTime) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 5).accessFunc(5, new Object[]{new Long(epochSeconds)}, null);
        }

        // The result is in UTC, so its fields show UTC wall-clock time.
        return getDateTime(epochSeconds, 0);
    }

    /**
     * utcOffset is a whole number of hours, and Joda rejects values outside -23..23 with
     * IllegalArgumentException. The seconds are multiplied by 1000 in long arithmetic, which wraps
     * past about 9.2×10^15 seconds.
     */
    public static DateTime getDateTime(long epochSeconds, int utcOffset) {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 6) != null) {
            return (DateTime) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 6).accessFunc(6, new Object[]{new Long(epochSeconds), new Integer(utcOffset)}, null);
        }

        return new DateTime(epochSeconds * 1000, DateTimeZone.forOffsetHours(utcOffset));
    }

    /**
     * Parses ISO-8601 text with DateTime.parse: an offset in the text is kept, otherwise the
     * default zone applies. Text it cannot read throws IllegalArgumentException, and unlike the
     * other methods there is no ASMUtils check.
     */
    @Deprecated
    public static DateTime getDateTime(String nativeDateString) {
        return DateTime.parse(nativeDateString);
    }

    @Nullable
    public static DateTime getDateTime(String stringDate, String pattern) {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 7) != null) {
            return (DateTime) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 7).accessFunc(7, new Object[]{stringDate, pattern}, null);
        }

        // Null or empty text returns null, but other text that does not fit the pattern throws
        // from DateTime.parse instead of returning null.
        if (TextUtils.isEmpty(stringDate)) return null;

        // withZone(UTC0) reads the text's fields as UTC and keeps the result in UTC, whatever the
        // default zone is.
        DateTimeFormatter formatter = new DateTimeFormatterBuilder().appendPattern(pattern).toFormatter().withZone(TimeZoneUTC0);
        return DateTime.parse(stringDate, formatter);
    }

    public static int getGapCount(DateTime d1, DateTime d2) {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 8) != null) {
            return (Integer) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 8).accessFunc(8, new Object[]{d1, d2}, null);
        }

        // Returns 0 when either date is null.
        if (d1 == null || d2 == null) return 0;
        // Both dates drop their time of day first, so the count is calendar days, not 24-hour
        // spans. d1 = 2023-05-17 01:00 and d2 = 2023-05-15 23:00 are 26 hours apart yet give 2.
        d1 = d1.withTime(0, 0, 0, 0);
        d2 = d2.withTime(0, 0, 0, 0);

        // The result is d1 minus d2: positive when d1 is later, negative when it is earlier.
        return d1.dayOfMonth().getDifference(d2);
    }

    public static DateTime now() {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 9) != null) {
            return (DateTime) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 9).accessFunc(9, new Object[]{}, null);
        }

        // Adds 8 hours to the instant itself, not just to the zone. With serverTimeDiff at 0, a
        // real time of 02:00Z comes back as a UTC DateTime reading 10:00, so its fields show UTC+8
        // wall-clock time while getMillis() is 8 hours ahead.
        DateTime date = DateTime.now(TimeZoneUTC0).plusHours(8);
        // Dividing by 1000 drops the milliseconds before serverTimeDiff, in seconds, is
        // subtracted.
        return getDateTime(date.getMillis() / 1000 - getServerTimeDiff(), 0);
    }

    public static DateTime today() {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 10) != null) {
            return (DateTime) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 10).accessFunc(10, new Object[]{}, null);
        }

        // Midnight of the shifted day from now(), still in UTC, so at 20:00Z it already gives the
        // next calendar day.
        return now().withHourOfDay(0).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0);
    }

    private static long getServerTimeDiff() {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 11) != null) {
            return (Long) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 11).accessFunc(11, new Object[]{}, null);
        }

        return serverTimeDiff;
    }

    /**
     * 根据字符串的规则返回datetime, 无法识别时返回null
     */
    @Nullable
    public static DateTime parseString(String dateTimeStr) {
        if (ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 12) != null) {
            return (DateTime) ASMUtils.getInterface("f5e6e952d09d687e1919f5754a68d721", 12).accessFunc(12, new Object[]{dateTimeStr}, null);
        }

        // Matches "/Date(<millis><±hh><mm>)/". The greedy group stops before the last sign+4
        // digits, and the offset's hours and minutes are applied. For example
        // "/Date(1700000000000+0800)/" gives epoch 1700000000 plus 8 hours. The fields then read
        // as that local time while the zone stays UTC.
        String regex = "/Date\\((.*)([\\+-]\\d{2})(\\d{2})\\)/";
        // A null dateTimeStr throws NullPointerException here. find() searches anywhere in the
        // text, so characters around the /Date(...)/ part are ignored.
        Matcher matcher = Pattern.compile(regex).matcher(dateTimeStr);
        if (matcher.find()) {
            // group(1) must be a plain long or NumberFormatException is thrown; dividing by 1000
            // drops the milliseconds.
            long epochSeconds = Long.parseLong(matcher.group(1)) / 1000;
            int timezone = Integer.parseInt(matcher.group(2).replaceFirst("\\+", ""));
            // The minutes take the sign of the hours, so -0530 shifts by -5 hours and -30 minutes.
            int minutes = (matcher.group(2).startsWith("-") ? -1 : 1) * Integer.parseInt(matcher.group(3));
            return fromEpochSeconds(epochSeconds).plusHours(timezone).plusMinutes(minutes);
        }

        // The remaining forms are anchored whole-string matches parsed as UTC. Slash dates with
        // the year last are read month first, so 01/02/2023 is 2 January 2023.
        if (dateTimeStr.matches("^\\d{1,2}/\\d{1,2}/\\d{4} \\d{1,2}:\\d{1,2}:\\d{1,2}$"))
            return getDateTime(dateTimeStr, "MM/dd/yyyy HH:mm:ss");

        if (dateTimeStr.matches("^\\d{1,2}/\\d{1,2}/\\d{4}$"))
            return getDateTime(dateTimeStr, "MM/dd/yyyy");

        if (dateTimeStr.matches("^\\d{4}/\\d{1,2}/\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$"))
            return getDateTime(dateTimeStr, "yyyy/MM/dd HH:mm:ss");

        if (dateTimeStr.matches("^\\d{4}/\\d{1,2}/\\d{1,2}$"))
            return getDateTime(dateTimeStr, "yyyy/MM/dd");

        if (dateTimeStr.matches("^\\d{4}-\\d{1,2}-\\d{1,2}$"))
            return getDateTime(dateTimeStr, "yyyy-MM-dd");

        if (dateTimeStr.matches("^\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}$"))
            return getDateTime(dateTimeStr, "yyyy-MM-dd HH:mm");

        if (dateTimeStr.matches("^\\d{4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}$"))
            return getDateTime(dateTimeStr, "yyyy-MM-dd HH:mm:ss");

        // Any other form, such as ISO text with a T separator, yields null.
        return null;
    }

}
