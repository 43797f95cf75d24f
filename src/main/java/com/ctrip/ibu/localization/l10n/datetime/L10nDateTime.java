/*
 * Turns a moment in time into a localized date or time string by driving
 * DateTimeFormatter.Builder. Each static method picks one fixed set of fields (month, day, year,
 * weekday, hour, minute, second, with a full-or-short flag), optionally sets a UTC offset in
 * seconds, then returns build().format(). Most methods first ask ASMUtils.getInterface for a
 * delegate under this class's key string and a per-method number; when one is returned, the call
 * goes to its accessFunc and that result is returned instead. Instances hold public fields that
 * format() reads to turn a letter pattern into builder flags, so those fields must be set before
 * calling format().
 */
package com.ctrip.ibu.localization.l10n.datetime;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Locale;

import org.joda.time.DateTime;

/**
 * Utility class which formats dates and times in localized formats.
 */
public class L10nDateTime {
    /**
     * Read only by format(), which lowercases it and checks which letters occur, so case and
     * separators are ignored; only 'm' also depends on how often and beside what it appears. A
     * null or empty value makes format() return null.
     */
    public String pattern;
    /**
     * Handed to the builder by format() only when non-null; a null value leaves the language
     * choice to the builder.
     */
    public Locale locale;
    /**
     * Offset in seconds that format() passes to the builder; the default of 28800 seconds, eight
     * hours ahead, lies inside the accepted range of -86399 to 86399, so it is applied unless
     * changed to something outside it.
     */
    public int timeZoneForSecondsFromUTC = 28800;
    /**
     * Passed to the Builder(long) constructor exactly as the static long overloads pass theirs;
     * format() returns null unless this is greater than zero, so a zero timestamp yields null
     * rather than a formatted epoch.
     */
    public long timeStamp;
    /**
     * When false, format() adds the full-month and full-week flags next to the month and week
     * flags; hour, minute, second, day and year output are not affected by it.
     */
    public boolean isShort;

    /**
     * Month and day in full form. Like the other DateTime overloads, the zone comes from the
     * builder's handling of the DateTime, as no offset is set here.
     */
    public static String mdFullString(DateTime dateTime) {
        // getInterface is called once for the null test and again for the call, so both lookups
        // must return a usable delegate; its accessFunc gets the same number, the arguments in
        // parameter order and a null receiver because the method is static, and a non-String
        // result fails the cast with ClassCastException.
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 1) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 1).accessFunc(1, new Object[]{dateTime}, null);
        }
        // The chain only works because monthDayString returns an object with build(); the boolean
        // true selects the full form, false the short one, as the short sibling below shows.
        return new DateTimeFormatter.Builder(dateTime).monthDayString(true).build().format();
    }

    /**
     * The bare-timestamp form skips the delegate lookup and sets no offset, so the result uses
     * whatever zone Builder(long) falls back to.
     */
    @Deprecated
    public static String mdFullString(long timestamp){
        // The return value of monthDayString is dropped and build() is called on the same builder
        // afterwards, so this relies on the builder being changed in place; if it returned a copy,
        // the month-day selection would be lost.
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.monthDayString(true);
        return builder.build().format();
    }

    /**
     * timeZone is a signed offset in seconds that goes to the builder unchecked, unlike format(),
     * which ignores values outside plus or minus 86399.
     */
    public static String mdFullString(long timestamp, int timeZone){
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 2) != null) {
            // Primitives are boxed as Long then Integer in declaration order, so the receiving
            // side must unpack the array by position in that order.
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 2).accessFunc(2, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        // The offset and the field selection are set on one builder before build(), so the
        // formatter sees both.
        builder.timeZoneForSecondsFromUTC(timeZone).monthDayString(true);
        return builder.build().format();
    }

    /**
     * Same as mdFullString(DateTime) with the short flag, delegating under number 3 instead of 1.
     */
    public static String mdShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 3) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 3).accessFunc(3, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime).monthDayString(false).build().format();
    }

    @Deprecated
    public static String mdShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.monthDayString(false);
        return builder.build().format();
    }
    /**
     * Short month-day with an explicit offset, delegating under number 4 when a delegate exists.
     */
    public static String mdShortString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 4) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 4).accessFunc(4, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone).monthDayString(false);
        return builder.build().format();
    }

    /**
     * Weekday, month and day; weekMonthDayString takes two booleans and every caller in this class
     * passes them equal, both true here for the full form.
     */
    public static String mdeFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 5) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 5).accessFunc(5, new Object[]{dateTime}, null);
        }
        // Both flags true ask for the full variant of both the weekday part and the month-day
        // part.
        return new DateTimeFormatter.Builder(dateTime)
                .weekMonthDayString(true, true).build().format();
    }

    @Deprecated
    public static String mdeFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekMonthDayString(true, true);
        return builder.build().format();
    }

    /**
     * Full weekday-month-day with an offset; the number 6 sent to getInterface and to accessFunc
     * is shared by no other method here.
     */
    public static String mdeFullString(long timestamp, int timeZone){
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 6) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 6).accessFunc(6, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .weekMonthDayString(true, true);
        return builder.build().format();
    }

    /**
     * Short weekday-month-day: both flags false, delegate number 7.
     */
    public static String mdeShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 7) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 7).accessFunc(7, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekMonthDayString(false, false).build().format();
    }

    @Deprecated
    public static String mdeShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekMonthDayString(false, false);
        return builder.build().format();
    }

    /**
     * Short weekday-month-day with an offset in seconds, delegate number 8.
     */
    public static String mdeShortString(long timestamp, int timeZone){
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 8) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 8).accessFunc(8, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .weekMonthDayString(false, false);
        return builder.build().format();
    }

    /**
     * Month, day, hour and minute; the single boolean picks full or short month-day wording, and
     * the builder decides how the time part looks.
     */
    public static String mdhmFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 9) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 9).accessFunc(9, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .monthDayHourMinuteString(true).build().format();
    }

    @Deprecated
    public static String mdhmFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.monthDayHourMinuteString(true);
        return builder.build().format();
    }

    /**
     * Full month-day-hour-minute with an offset, delegate number 10.
     */
    public static String mdhmFullString(long timestamp, int timeZone){
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 10) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 10).accessFunc(10, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .monthDayHourMinuteString(true);
        return builder.build().format();
    }

    /**
     * Short month-day-hour-minute, delegate number 11.
     */
    public static String mdhmShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 11) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 11).accessFunc(11, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .monthDayHourMinuteString(false).build().format();
    }

    @Deprecated
    public static String mdhmShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.monthDayHourMinuteString(false);
        return builder.build().format();
    }
    /**
     * Short month-day-hour-minute with an offset, delegate number 12.
     */
    public static String mdhmShortString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 12) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 12).accessFunc(12, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .monthDayHourMinuteString(false);
        return builder.build().format();
    }
    /**
     * Adds seconds to the month-day-hour-minute form; full wording, delegate number 13.
     */
    public static String mdhmsFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 13) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 13).accessFunc(13, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .monthDayHourMinuteSecondString(true).build().format();
    }

    @Deprecated
    public static String mdhmsFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.monthDayHourMinuteSecondString(true);
        return builder.build().format();
    }

    /**
     * Full month-day-hour-minute-second with an offset, delegate number 14.
     */
    public static String mdhmsFullString(long timestamp, int timeZone){
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 14) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 14).accessFunc(14, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .monthDayHourMinuteSecondString(true);
        return builder.build().format();
    }

    /**
     * Short month-day-hour-minute-second, delegate number 15.
     */
    public static String mdhmsShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 15) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 15).accessFunc(15, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .monthDayHourMinuteSecondString(false).build().format();
    }

    @Deprecated
    public static String mdhmsShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.monthDayHourMinuteSecondString(false);
        return builder.build().format();
    }

    /**
     * Short month-day-hour-minute-second with an offset, delegate number 16.
     */
    public static String mdhmsShortString(long timestamp, int timeZone){
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 16) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 16).accessFunc(16, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .monthDayHourMinuteSecondString(false);
        return builder.build().format();
    }

    /**
     * Year and month via monthYearString; the method name lists year first, but the order in the
     * output string is decided by the builder, not by this name.
     */
    public static String ymFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 17) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 17).accessFunc(17, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .monthYearString(true).build().format();
    }

    @Deprecated
    public static String ymFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.monthYearString(true);
        return builder.build().format();
    }

    /**
     * Full month-year with an offset, delegate number 18.
     */
    public static String ymFullString(long timestamp, int timeZone){
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 18) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 18).accessFunc(18, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .monthYearString(true);
        return builder.build().format();
    }

    /**
     * Short month-year, delegate number 19.
     */
    public static String ymShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 19) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 19).accessFunc(19, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .monthYearString(false).build().format();
    }

    @Deprecated
    public static String ymShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.monthYearString(false);
        return builder.build().format();
    }

    /**
     * Short month-year with an offset, delegate number 20.
     */
    public static String ymShortString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 20) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 20).accessFunc(20, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .monthYearString(false);
        return builder.build().format();
    }

    /**
     * Full year-month-day through monthDayYearString; field order in the result again comes from
     * the builder.
     */
    public static String ymdFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 21) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 21).accessFunc(21, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .monthDayYearString(true).build().format();
    }

    @Deprecated
    public static String ymdFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.monthDayYearString(true);
        return builder.build().format();
    }

    /**
     * Full year-month-day with an offset, delegate number 22.
     */
    public static String ymdFullString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 22) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 22).accessFunc(22, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .monthDayYearString(true);
        return builder.build().format();
    }

    /**
     * Short year-month-day, delegate number 23.
     */
    public static String ymdShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 23) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 23).accessFunc(23, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .monthDayYearString(false).build().format();
    }

    @Deprecated
    public static String ymdShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.monthDayYearString(false);
        return builder.build().format();
    }

    /**
     * Short year-month-day with an offset, delegate number 24.
     */
    public static String ymdShortString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 24) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 24).accessFunc(24, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .monthDayYearString(false);
        return builder.build().format();
    }

    /**
     * Full date plus hour and minute via monthDayYearHourMinuteString, delegate number 25.
     */
    public static String ymdhmFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 25) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 25).accessFunc(25, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .monthDayYearHourMinuteString(true).build().format();
    }

    @Deprecated
    public static String ymdhmFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.monthDayYearHourMinuteString(true);
        return builder.build().format();
    }

    /**
     * Full date with hour and minute and an offset, delegate number 26.
     */
    public static String ymdhmFullString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 26) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 26).accessFunc(26, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .monthDayYearHourMinuteString(true);
        return builder.build().format();
    }

    /**
     * Short date plus hour and minute, delegate number 27.
     */
    public static String ymdhmShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 27) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 27).accessFunc(27, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .monthDayYearHourMinuteString(false).build().format();
    }

    @Deprecated
    public static String ymdhmShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.monthDayYearHourMinuteString(false);
        return builder.build().format();
    }

    /**
     * Short date with hour and minute and an offset, delegate number 28.
     */
    public static String ymdhmShortString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 28) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 28).accessFunc(28, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .monthDayYearHourMinuteString(false);
        return builder.build().format();
    }

    /**
     * Full date with hour, minute and second, delegate number 29.
     */
    public static String ymdhmsFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 29) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 29).accessFunc(29, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .monthDayYearHourMinuteSecondString(true).build().format();
    }

    @Deprecated
    public static String ymdhmsFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.monthDayYearHourMinuteSecondString(true);
        return builder.build().format();
    }

    /**
     * Full date-time with seconds and an offset, delegate number 30.
     */
    public static String ymdhmsFullString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 30) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 30).accessFunc(30, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .monthDayYearHourMinuteSecondString(true);
        return builder.build().format();
    }

    /**
     * Short date-time with seconds, delegate number 31.
     */
    public static String ymdhmsShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 31) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 31).accessFunc(31, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .monthDayYearHourMinuteSecondString(false).build().format();
    }

    @Deprecated
    public static String ymdhmsShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.monthDayYearHourMinuteSecondString(false);
        return builder.build().format();
    }

    /**
     * Short date-time with seconds and an offset, delegate number 32.
     */
    public static String ymdhmsShortString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 32) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 32).accessFunc(32, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .monthDayYearHourMinuteSecondString(false);
        return builder.build().format();
    }

    /**
     * Weekday plus full date; both flags true, delegate number 33.
     */
    public static String ymdeFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 33) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 33).accessFunc(33, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekMonthDayYearString(true, true).build().format();
    }

    @Deprecated
    public static String ymdeFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekMonthDayYearString(true, true);
        return builder.build().format();
    }

    /**
     * Full weekday-date with an offset, delegate number 34.
     */
    public static String ymdeFullString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 34) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 34).accessFunc(34, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .weekMonthDayYearString(true, true);
        return builder.build().format();
    }

    /**
     * Short weekday-date with both flags false, delegate number 35.
     */
    public static String ymdeShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 35) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 35).accessFunc(35, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekMonthDayYearString(false, false).build().format();
    }

    @Deprecated
    public static String ymdeShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekMonthDayYearString(false, false);
        return builder.build().format();
    }

    /**
     * Short weekday-date with an offset, delegate number 36.
     */
    public static String ymdeShortString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 36) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 36).accessFunc(36, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .weekMonthDayYearString(false, false);
        return builder.build().format();
    }

    /**
     * Produces exactly the same builder call as ymdhmeFullString(DateTime); the two names differ
     * only in letter order and delegate number, 37 versus 38, so a delegate can be supplied for
     * one name without affecting the other.
     */
    public static String ymdehmFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 37) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 37).accessFunc(37, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekMonthDayYearHourMinuteString(true, true).build().format();
    }

    /**
     * Full weekday, date, hour and minute; same formatting as ymdehmFullString(DateTime), delegate
     * number 38.
     */
    public static String ymdhmeFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 38) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 38).accessFunc(38, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekMonthDayYearHourMinuteString(true, true).build().format();
    }

    @Deprecated
    public static String ymdehmFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekMonthDayYearHourMinuteString(true, true);
        return builder.build().format();
    }

    @Deprecated
    public static String ymdhmeFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekMonthDayYearHourMinuteString(true, true);
        return builder.build().format();
    }

    /**
     * Offset overload for the full weekday-date-hour-minute form; only the ymdhme spelling has
     * one, using delegate number 39.
     */
    public static String ymdhmeFullString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 39) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 39).accessFunc(39, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .weekMonthDayYearHourMinuteString(true, true);
        return builder.build().format();
    }

    /**
     * Short weekday-date-hour-minute; same builder call as ymdhmeShortString(DateTime), delegate
     * number 40.
     */
    public static String ymdehmShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 40) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 40).accessFunc(40, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekMonthDayYearHourMinuteString(false, false).build().format();
    }

    /**
     * Short weekday-date-hour-minute, delegate number 41.
     */
    public static String ymdhmeShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 41) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 41).accessFunc(41, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekMonthDayYearHourMinuteString(false, false).build().format();
    }

    @Deprecated
    public static String ymdehmShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekMonthDayYearHourMinuteString(false, false);
        return builder.build().format();
    }

    @Deprecated
    public static String ymdhmeShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekMonthDayYearHourMinuteString(false, false);
        return builder.build().format();
    }

    /**
     * Short weekday-date-hour-minute with an offset, delegate number 42.
     */
    public static String ymdhmeShortString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 42) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 42).accessFunc(42, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .weekMonthDayYearHourMinuteString(false, false);
        return builder.build().format();
    }

    /**
     * Full weekday, date and time with seconds; same output as ymdhmseFullString(DateTime),
     * delegate number 43.
     */
    public static String ymdehmsFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 43) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 43).accessFunc(43, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekMonthDayYearHourMinuteSecondString(true, true).build().format();
    }

    /**
     * Full weekday-date-time with seconds, delegate number 44.
     */
    public static String ymdhmseFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 44) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 44).accessFunc(44, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekMonthDayYearHourMinuteSecondString(true, true).build().format();
    }

    @Deprecated
    public static String ymdehmsFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekMonthDayYearHourMinuteSecondString(true, true);
        return builder.build().format();
    }

    @Deprecated
    public static String ymdhmseFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekMonthDayYearHourMinuteSecondString(true, true);
        return builder.build().format();
    }

    /**
     * Full weekday-date-time with seconds and an offset, delegate number 45.
     */
    public static String ymdhmseFullString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 45) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 45).accessFunc(45, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .weekMonthDayYearHourMinuteSecondString(true, true);
        return builder.build().format();
    }

    /**
     * Short weekday-date-time with seconds, delegate number 46.
     */
    public static String ymdehmsShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 46) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 46).accessFunc(46, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekMonthDayYearHourMinuteSecondString(false, false).build().format();
    }

    /**
     * Short weekday-date-time with seconds, delegate number 47.
     */
    public static String ymdhmseShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 47) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 47).accessFunc(47, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekMonthDayYearHourMinuteSecondString(false, false).build().format();
    }

    @Deprecated
    public static String ymdehmsShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekMonthDayYearHourMinuteSecondString(false, false);
        return builder.build().format();
    }

    @Deprecated
    public static String ymdhmseShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekMonthDayYearHourMinuteSecondString(false, false);
        return builder.build().format();
    }

    /**
     * Short weekday-date-time with seconds and an offset, delegate number 48.
     */
    public static String ymdhmseShortString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 48) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 48).accessFunc(48, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .weekMonthDayYearHourMinuteSecondString(false, false);
        return builder.build().format();
    }

    /**
     * Weekday plus hour and minute; weekHourMinuteString takes one boolean for the weekday
     * wording, true for full. Same output as hmeFullString(DateTime) but delegate number 49.
     */
    public static String ehmFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 49) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 49).accessFunc(49, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekHourMinuteString(true).build().format();
    }

    /**
     * Full weekday-hour-minute, delegate number 50.
     */
    public static String hmeFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 50) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 50).accessFunc(50, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekHourMinuteString(true).build().format();
    }

    @Deprecated
    public static String ehmFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekHourMinuteString(true);
        return builder.build().format();
    }

    @Deprecated
    public static String hmeFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekHourMinuteString(true);
        return builder.build().format();
    }

    /**
     * Full weekday-hour-minute with an offset, delegate number 51.
     */
    public static String hmeFullString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 51) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 51).accessFunc(51, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .weekHourMinuteString(true);
        return builder.build().format();
    }

    /**
     * Short weekday-hour-minute, delegate number 52.
     */
    public static String ehmShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 52) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 52).accessFunc(52, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekHourMinuteString(false).build().format();
    }

    /**
     * Short weekday-hour-minute, delegate number 53.
     */
    public static String hmeShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 53) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 53).accessFunc(53, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekHourMinuteString(false).build().format();
    }

    @Deprecated
    public static String ehmShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekHourMinuteString(false);
        return builder.build().format();
    }

    @Deprecated
    public static String hmeShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekHourMinuteString(false);
        return builder.build().format();
    }

    /**
     * Short weekday-hour-minute with an offset, delegate number 54.
     */
    public static String hmeShortString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 54) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 54).accessFunc(54, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .weekHourMinuteString(false);
        return builder.build().format();
    }

    /**
     * Full weekday with hour, minute and second, delegate number 55.
     */
    public static String ehmsFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 55) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 55).accessFunc(55, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekHourMinuteSecondString(true).build().format();
    }

    /**
     * Full weekday with hour, minute and second, delegate number 56.
     */
    public static String hmseFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 56) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 56).accessFunc(56, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekHourMinuteSecondString(true).build().format();
    }

    @Deprecated
    public static String ehmsFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekHourMinuteSecondString(true);
        return builder.build().format();
    }

    @Deprecated
    public static String hmseFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekHourMinuteSecondString(true);
        return builder.build().format();
    }

    @Deprecated
    public static String hmseFullString(long timestamp, int timeZone) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .weekHourMinuteSecondString(true);
        return builder.build().format();
    }

    /**
     * Short weekday-time with seconds, delegate number 57.
     */
    public static String ehmsShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 57) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 57).accessFunc(57, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekHourMinuteSecondString(false).build().format();
    }

    /**
     * Short weekday-time with seconds, delegate number 58.
     */
    public static String hmseShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 58) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 58).accessFunc(58, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekHourMinuteSecondString(false).build().format();
    }

    @Deprecated
    public static String ehmsShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekHourMinuteSecondString(false);
        return builder.build().format();
    }

    @Deprecated
    public static String hmseShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekHourMinuteSecondString(false);
        return builder.build().format();
    }

    /**
     * Short weekday-time with seconds and an offset, delegate number 59.
     */
    public static String hmseShortString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 59) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 59).accessFunc(59, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .weekHourMinuteSecondString(false);
        return builder.build().format();
    }

    /**
     * Weekday alone; true asks the builder for the full name form.
     */
    public static String eFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 60) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 60).accessFunc(60, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekString(true).build().format();
    }

    @Deprecated
    public static String eFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekString(true);
        return builder.build().format();
    }

    /**
     * Full weekday with an offset; near midnight the offset can change which day is shown.
     */
    public static String eFullString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 61) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 61).accessFunc(61, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .weekString(true);
        return builder.build().format();
    }

    /**
     * Short weekday, delegate number 62.
     */
    public static String eShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 62) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 62).accessFunc(62, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekString(false).build().format();
    }

    @Deprecated
    public static String eShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekString(false);
        return builder.build().format();
    }

    /**
     * Short weekday with an offset, delegate number 63.
     */
    public static String eShortString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 63) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 63).accessFunc(63, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .weekString(false);
        return builder.build().format();
    }

    /**
     * Hour and minute only; hourMinuteString takes no full-or-short flag, so there is a single
     * variant.
     */
    public static String hmString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 64) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 64).accessFunc(64, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .hourMinuteString().build().format();
    }

    @Deprecated
    public static String hmString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.hourMinuteString();
        return builder.build().format();
    }

    /**
     * Hour and minute with an offset; for the same timestamp, offsets of 0 and 28800 give hours
     * eight apart.
     */
    public static String hmString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 65) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 65).accessFunc(65, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .hourMinuteString();
        return builder.build().format();
    }

    /**
     * Hour, minute and second, delegate number 66.
     */
    public static String hmsString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 66) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 66).accessFunc(66, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .hourMinuteSecondString().build().format();
    }

    @Deprecated
    public static String hmsString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.hourMinuteSecondString();
        return builder.build().format();
    }

    /**
     * Hour, minute and second with an offset, delegate number 67.
     */
    public static String hmsString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 67) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 67).accessFunc(67, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .hourMinuteSecondString();
        return builder.build().format();
    }

    /**
     * Year alone via yearString, which takes no flag.
     */
    public static String yString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 68) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 68).accessFunc(68, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .yearString().build().format();
    }

    @Deprecated
    public static String yString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.yearString();
        return builder.build().format();
    }

    /**
     * Year with an offset; around New Year the offset decides which year is printed.
     */
    public static String yString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 69) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 69).accessFunc(69, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .yearString();
        return builder.build().format();
    }

    /**
     * Month alone; true selects the full month form.
     */
    public static String mFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 70) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 70).accessFunc(70, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .monthString(true).build().format();
    }

    @Deprecated
    public static String mFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.monthString(true);
        return builder.build().format();
    }

    /**
     * Full month with an offset, delegate number 71.
     */
    public static String mFullString(long timestamp, int timeZone){
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 71) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 71).accessFunc(71, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .monthString(true);
        return builder.build().format();
    }

    /**
     * Short month, delegate number 72.
     */
    public static String mShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 72) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 72).accessFunc(72, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .monthString(false).build().format();
    }

    @Deprecated
    public static String mShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.monthString(false);
        return builder.build().format();
    }

    /**
     * Short month with an offset, delegate number 73.
     */
    public static String mShortString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 73) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 73).accessFunc(73, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .monthString(false);
        return builder.build().format();
    }

    /**
     * Weekday, month, day, hour and minute with both flags true; same output as
     * mdhmeFullString(DateTime), delegate number 74.
     */
    public static String mdehmFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 74) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 74).accessFunc(74, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekMonthDayHourMinuteString(true, true)
                .build().format();
    }

    /**
     * Full weekday-month-day-hour-minute, delegate number 75.
     */
    public static String mdhmeFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 75) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 75).accessFunc(75, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekMonthDayHourMinuteString(true, true)
                .build().format();
    }

    @Deprecated
    public static String mdehmFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekMonthDayHourMinuteString(true, true);
        return builder.build().format();
    }

    @Deprecated
    public static String mdhmeFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekMonthDayHourMinuteString(true, true);
        return builder.build().format();
    }

    /**
     * Full weekday-month-day-hour-minute with an offset, delegate number 76.
     */
    public static String mdhmeFullString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 76) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 76).accessFunc(76, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .weekMonthDayHourMinuteString(true, true);
        return builder.build().format();
    }

    @Deprecated
    public static String mdehmShortString(DateTime dateTime) {
        return new DateTimeFormatter.Builder(dateTime)
                .weekMonthDayHourMinuteString(false, false).build()
                .format();
    }

    /**
     * Short weekday-month-day-hour-minute, delegate number 77.
     */
    public static String mdhmeShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 77) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 77).accessFunc(77, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekMonthDayHourMinuteString(false, false).build()
                .format();
    }

    /**
     * The only DateTime overload here that also takes an offset; the DateTime goes into the
     * delegate's argument array unboxed, followed by the offset as an Integer.
     */
    public static String mdhmeShortString(DateTime dateTime, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 78) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 78).accessFunc(78, new Object[]{
                    dateTime,
                    new Integer(
                            timeZone)
            }, null);
        }
        // The offset in seconds is set after the builder is created from the DateTime and before
        // the short field selection.
        return new DateTimeFormatter.Builder(dateTime)
                .timeZoneForSecondsFromUTC(timeZone)
                .weekMonthDayHourMinuteString(false, false).build()
                .format();
    }

    @Deprecated
    public static String mdehmShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekMonthDayHourMinuteString(false, false);
        return builder.build().format();
    }

    @Deprecated
    public static String mdhmeShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekMonthDayHourMinuteString(false, false);
        return builder.build().format();
    }

    /**
     * Short weekday-month-day-hour-minute with an offset, delegate number 79.
     */
    public static String mdhmeShortString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 79) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 79).accessFunc(79, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .weekMonthDayHourMinuteString(false, false);
        return builder.build().format();
    }

    /**
     * Weekday and day of month through weekDayString; true selects the full wording.
     */
    public static String edFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 80) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 80).accessFunc(80, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekDayString(true).build().format();
    }

    @Deprecated
    public static String edFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekDayString(true);
        return builder.build().format();
    }

    /**
     * Full weekday-day with an offset, delegate number 81.
     */
    public static String edFullString(long timestamp, int timeZone){
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 81) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 81).accessFunc(81, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .weekDayString(true);
        return builder.build().format();
    }

    /**
     * Short weekday-day, delegate number 82.
     */
    public static String edShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 82) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 82).accessFunc(82, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime)
                .weekDayString(false).build().format();
    }

    @Deprecated
    public static String edShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.weekDayString(false);
        return builder.build().format();
    }

    /**
     * Short weekday-day with an offset, delegate number 83.
     */
    public static String edShortString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 83) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 83).accessFunc(83, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone)
                .weekDayString(false);
        return builder.build().format();
    }

    @Deprecated
    public static String dFullString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.dayString(true);
        return builder.build().format();
    }

    /**
     * Full day of month with an offset, delegate number 84.
     */
    public static String dFullString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 84) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 84).accessFunc(84, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone).dayString(true);
        return builder.build().format();
    }

    /**
     * Full day of month from a DateTime, delegate number 85.
     */
    public static String dFullString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 85) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 85).accessFunc(85, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime).dayString(true).build()
                .format();
    }

    /**
     * Short day of month from a DateTime, delegate number 86.
     */
    public static String dShortString(DateTime dateTime) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 86) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 86).accessFunc(86, new Object[]{dateTime}, null);
        }
        return new DateTimeFormatter.Builder(dateTime).dayString(false).build()
                .format();
    }

    @Deprecated
    public static String dShortString(long timestamp) {
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);

        builder.dayString(false);
        return builder.build().format();
    }

    /**
     * Short day of month with an offset, delegate number 87.
     */
    public static String dShortString(long timestamp, int timeZone) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 87) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 87).accessFunc(87, new Object[]{
                    new Long(
                            timestamp),
                    new Integer(
                            timeZone)
            }, null);
        }

        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        builder.timeZoneForSecondsFromUTC(timeZone).dayString(false);
        return builder.build().format();
    }

    /**
     * Builds a string from caller-chosen builder flags instead of a fixed selection; the flags go
     * to append in array order, and a null pattern array throws NullPointerException at
     * pattern.length.
     */
    public static String customString(long timestamp, Locale locale,
                                      int... pattern) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 88) != null) {
            // The whole varargs array goes to the delegate as one element, after the boxed
            // timestamp and the locale, not spread into separate arguments.
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 88).accessFunc(88, new Object[]{
                    new Long(
                            timestamp),
                    locale,
                    pattern
            }, null);
        }
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(timestamp);
        // Only positive entries are appended: for an array {a, 0, -2, b} with a and b positive,
        // append gets a and then b, and the zero and negative slots are skipped.
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i] > 0) {
                builder.append(pattern[i]);
            }
        }
        // The locale is applied after the flags and only when non-null; a null locale leaves the
        // builder's default.
        if (locale != null) {
            builder.withLocale(locale);
        }
        return builder.build().format();
    }

    /**
     * Same flag filtering and locale handling as the timestamp version, but starting from a
     * DateTime and using delegate number 89.
     */
    public static String customString(DateTime dateTime, Locale locale,
                                      int... pattern) {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 89) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 89).accessFunc(89, new Object[]{
                    dateTime,
                    locale,
                    pattern
            }, null);
        }
        // No offset is set here, so the zone comes from the builder's handling of the DateTime.
        DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(
                dateTime);
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i] > 0) {
                builder.append(pattern[i]);
            }
        }
        if (locale != null) {
            builder.withLocale(locale);
        }
        return builder.build().format();
    }

    /**
     * Formats this instance's timeStamp from its fields; the delegate gets an empty argument array
     * and this as receiver, so it has to read the fields itself.
     */
    public String format() {
        if (ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 90) != null) {
            return (String) ASMUtils.getInterface("04d914a4cbb8f19425b0dd60ef4f4903", 90).accessFunc(90, new Object[0], this);
        }
        // TextUtils.isEmpty is true for both null and empty strings, so either kind of pattern, or
        // a timestamp of zero or below, skips all building and ends in the null return.
        if (!TextUtils.isEmpty(pattern) && timeStamp > 0) {
            DateTimeFormatter.Builder builder = new DateTimeFormatter.Builder(
                    timeStamp);
            // Each check lowercases the pattern again, so 'Y' and 'y' both add the year flag;
            // flags are added in this fixed order whatever order the letters have in the pattern.
            if (pattern.toLowerCase().contains("y")) {
                builder.append(DateTimeKeyModel.FLAG_YEAR);
            }
            if (pattern.toLowerCase().contains("m")) {
                // The first and last index of 'm' differ only when there are two or more. For
                // "yyyy-MM-dd HH:mm" the lowercased text is "yyyy-mm-dd hh:mm", indexOf gives 5
                // and lastIndexOf gives 15, so both minute and month flags are added.
                if (pattern.toLowerCase().lastIndexOf("m") != pattern
                        .toLowerCase().indexOf("m")) {
                    // More than one m: minute and month
                    builder.append(DateTimeKeyModel.FLAG_MINUTE);
                    // Month goes in after minute in this branch; the full-month flag follows only
                    // when isShort is false.
                    builder.append(DateTimeKeyModel.FLAG_MONTH);
                    if (!isShort) {
                        builder.append(DateTimeKeyModel.FLAG_FULL_MONTH);
                    }
                } else {
                    // Only One m
                    if (pattern.toLowerCase().contains("hm")
                            || pattern.toLowerCase().contains("ms")) {
                        // With a single 'm', it counts as minute only when it directly follows 'h'
                        // or directly precedes 's'. "hms" contains "hm", so minute is chosen; in
                        // "h:m" the colon breaks the pair and the month branch runs instead.
                        builder.append(DateTimeKeyModel.FLAG_MINUTE);
                    } else {
                        // The lone 'm' is taken as month here, for example in "ymd", and the
                        // full-month flag is added unless isShort is set.
                        builder.append(DateTimeKeyModel.FLAG_MONTH);
                        if (!isShort) {
                            builder.append(DateTimeKeyModel.FLAG_FULL_MONTH);
                        }
                    }
                }
            }
            // Any 'd' or 'D' adds the day flag, however many times it appears.
            if (pattern.toLowerCase().contains("d")) {
                builder.append(DateTimeKeyModel.FLAG_DAY);
            }
            // This hour check is separate from the 'm' logic, so a pattern like "hm" adds both the
            // minute flag above and the hour flag here.
            if (pattern.toLowerCase().contains("h")) {
                builder.append(DateTimeKeyModel.FLAG_HOUR);
            }
            // Any 's' adds the second flag; in "ms" the same 's' also made the single 'm' count as
            // minute above.
            if (pattern.toLowerCase().contains("s")) {
                builder.append(DateTimeKeyModel.FLAG_SECOND);
            }
            // An 'e' adds the week flag, and the full-week flag as well unless isShort is true.
            if (pattern.toLowerCase().contains("e")) {
                builder.append(DateTimeKeyModel.FLAG_WEEK);
                if (!isShort) {
                    builder.append(DateTimeKeyModel.FLAG_FULL_WEEK);
                }
            }
            // The locale is applied after all flags and only when non-null.
            if (locale != null) {
                builder.withLocale(locale);
            }
            // The offset is applied only within plus or minus 86399 seconds, one second short of a
            // day, inclusive. The default 28800 passes; a value such as 90000 is ignored and the
            // builder keeps its own zone.
            if (timeZoneForSecondsFromUTC >= -1 * (24 * 60 * 60 - 1) && timeZoneForSecondsFromUTC <= 24 * 60 * 60 - 1) {
                builder.timeZoneForSecondsFromUTC(timeZoneForSecondsFromUTC);
            }
            // Every flag, the locale and the offset are now on one builder, and its formatter
            // produces the result.
            return builder.build().format();
        }

        // Reached only when the guard fails, so callers must handle null for an empty pattern or a
        // non-positive timestamp.
        return null;
    }
}
