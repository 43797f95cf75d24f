/*
 * Turns epoch-millisecond stamps into display labels for chat lists and messages, and formats call
 * durations. The label builders choose a format by testing the stamp against today, yesterday, the
 * past week or the current year. Those tests reduce to isTheDay, dayBegin and dayEnd, which bound
 * a calendar day in the default zone. The context-taking buildTimeString calls getXctsMaxValue,
 * which writes two static weekday names that buildTimeString then reads, so the two methods share
 * state across calls. Each method first asks ASMUtils for a replacement keyed by this class's
 * string and its own index, and returns that result when one exists.
 */
package ctrip.android.imkit.utils;

import android.content.Context;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    /**
     * Milliseconds in a day, an hour and a minute. buildTimeString divides the elapsed interval by
     * these to get whole days, hours and minutes.
     */
    public static final int DAY = 86400000;
    public static final String DATE_FORMAT_HH_MM = "HH:mm";
    public static final int HOUR = 3600000;
    public static final int MINUTE = 60000;
    private static final int mMillsPerHour = 3600000;
    private static final int mMillsPerMin = 60000;
    private static final int mMillsPerSecond = 1000;
    /**
     * Weekday names written by getXctsMaxValue. buildTimeString prefixes timeStampWeek to the
     * clock time, so the value only matches the stamp right after that call.
     */
    private static String currentWeek = "";
    private static String timeStampWeek = "";

    /**
     * Returns HH:mm for a stamp today, the last_day string for yesterday, and yyyy-MM-dd HH:mm
     * otherwise, so a stamp tomorrow also gets the full date.
     */
    public static String buildSimpleTimeString(Context context, long timeStamp) {
        String timeText;
        if (ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 1) != null) {
            return (String) ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 1).accessFunc(1, new Object[]{context, new Long(timeStamp)}, null);
        }
        Date date = new Date();
        date.setTime(timeStamp);
        Calendar defaultCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        // This is the same moment one day earlier. getTime yields an instant, and isTheDay then
        // measures that day in the default zone.
        defaultCal.add(Calendar.DAY_OF_YEAR, -1);
        if (isToday(date)) {
            return new SimpleDateFormat(DATE_FORMAT_HH_MM, Locale.getDefault()).format(new Date(timeStamp));
        }
        if (isTheDay(date, defaultCal.getTime())) {
            timeText = context.getString(R.string.last_day);
        } else {
            timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeStamp));
        }
        return timeText;
    }

    /**
     * Same as buildSimpleTimeString but without the yesterday case: today gives HH:mm, any other
     * non-zero stamp gives yyyy-MM-dd HH:mm, and 0 gives an empty string.
     */
    public static String buildSimpleTimeStringForChat(Context context, long timeStamp) {
        if (ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 2) != null) {
            return (String) ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 2).accessFunc(2, new Object[]{context, new Long(timeStamp)}, null);
        }
        if (timeStamp == 0) {
            return "";
        }
        Date date = new Date();
        date.setTime(timeStamp);
        Calendar Cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        Cal.add(Calendar.DAY_OF_YEAR, -1);
        if (isToday(date)) {
            return new SimpleDateFormat(DATE_FORMAT_HH_MM, Locale.getDefault()).format(new Date(timeStamp));
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeStamp));
    }

    /**
     * Builds a relative label by testing from the smallest unit up: under a minute, minutes,
     * hours, yesterday, weekday name, then full date. An earlier branch always wins, so the
     * day-based tests only see gaps of 24 hours or more.
     */
    public static String buildTimeString(Context context, long timeStamp) {
        if (ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 3) != null) {
            return (String) ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 3).accessFunc(3, new Object[]{context, new Long(timeStamp)}, null);
        }
        // getTimeInMillis is epoch milliseconds whatever the zone, so now is simply the current
        // instant.
        long now = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).getTimeInMillis();
        long interval = now - timeStamp;
        // Integer division truncates toward zero. A 90-second gap gives m = 1 and h = 0, and a
        // stamp 30 seconds in the future gives m = 0, so it reads as just now.
        int m = (int) (interval / MINUTE);
        int h = (int) (interval / HOUR);
        int d = (int) (interval / DAY);
        // These are the remainders after whole 86400000 ms days are removed from the gap and from
        // now. The d == 1 tests combine them with fixed offsets to choose between the yesterday
        // label and the weekday label.
        long modInterval = interval % DAY;
        long modNow = now % DAY;
        // Called before any branch, so timeStampWeek holds this stamp's weekday by the time the
        // weekday branch reads it.
        int xcts = getXctsMaxValue(context, now, timeStamp);
        if (m >= 0 && m < 1) {
            return context.getString(R.string.chat_just_now);
        }
        if (1 <= m && m < 60) {
            return m + context.getString(R.string.chat_minute_ago);
        }
        if (h >= 1 && h < 24) {
            return h + context.getString(R.string.chat_hour_ago);
        }
        // Only reached for gaps of 24 to 48 hours. When either offset test holds, the label is
        // chat_last_day plus HH:mm; otherwise control falls to the later branches.
        if (1 == d && ((modInterval - modNow) - 28800000L <= 0 || (modInterval + 57600000L) - modNow <= 0)) {
            return context.getString(R.string.chat_last_day) + new SimpleDateFormat(DATE_FORMAT_HH_MM, Locale.getDefault()).format(new Date(timeStamp));
        }
        // Weekday name plus HH:mm is chosen on Wednesday to Sunday when 1 < d < xcts, or when d is
        // 1 and the yesterday test failed; it is also chosen when d equals xcts and an offset test
        // holds. For example, on Friday xcts is 4, so a stamp 3 days back gives d = 3 and shows
        // its weekday.
        if ((xcts > 0 && xcts > d && 1 < d) || ((xcts > 0 && 1 == d && ((modInterval - modNow) - 28800000L > 0 || (modInterval + 57600000L) - modNow > 0)) || (xcts == d && ((modInterval - modNow) - 28800000L <= 0 || (modInterval + 57600000L) - modNow <= 0)))) {
            return timeStampWeek + new SimpleDateFormat(DATE_FORMAT_HH_MM, Locale.getDefault()).format(new Date(timeStamp));
        }
        // On Monday or Tuesday xcts is -1, so any gap of two or more days lands here. For example,
        // on Tuesday a stamp 3 days back gives 3 > -1 and shows yyyy-MM-dd HH:mm.
        if (xcts < d || (xcts == d && ((modInterval - modNow) - 28800000L > 0 || (modInterval + 57600000L) - modNow > 0))) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeStamp));
        }
        // The full date is returned when no branch matches, for example a stamp more than a minute
        // in the future on Wednesday to Sunday.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeStamp));
    }

    // Days elapsed since Monday for Wednesday to Sunday, -1 otherwise; also caches both weekday names.
    public static int getXctsMaxValue(Context context, long now, long timeStamp) {
        if (ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 4) != null) {
            return ((Integer) ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 4).accessFunc(4, new Object[]{context, new Long(now), new Long(timeStamp)}, null)).intValue();
        }
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTimeInMillis(now);
        c2.setTimeInMillis(timeStamp);
        currentWeek = new SimpleDateFormat("EEEE", Locale.getDefault()).format(c1.getTime());
        // timeStamp only feeds timeStampWeek; the return value depends on now alone.
        timeStampWeek = new SimpleDateFormat("EEEE", Locale.getDefault()).format(c2.getTime());
        // The weekday is found by comparing the default-locale EEEE name with localized resources,
        // so a locale whose names differ from the chat_week_* strings always yields -1.
        if (currentWeek.equals(context.getString(R.string.chat_week_wednesday))) {
            return 2;
        }
        if (currentWeek.equals(context.getString(R.string.chat_week_thursday))) {
            return 3;
        }
        if (currentWeek.equals(context.getString(R.string.chat_week_friday))) {
            return 4;
        }
        if (currentWeek.equals(context.getString(R.string.chat_week_saturday))) {
            return 5;
        }
        if (currentWeek.equals(context.getString(R.string.chat_week_sunday))) {
            return 6;
        }
        return -1;
    }

    /**
     * Label for a stamp without a context: "" for non-positive stamps, yyyy-MM-dd for another
     * year, HH:mm for today, a fixed literal for yesterday, the weekday within the past six days,
     * else MM-dd.
     */
    public static String buildTimeString(long timeStamp) {
        if (ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 5) != null) {
            return (String) ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 5).accessFunc(5, new Object[]{new Long(timeStamp)}, null);
        } else if (timeStamp <= 0) {
            return "";
        } else {
            Date date = new Date();
            date.setTime(timeStamp);
            Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai")).add(Calendar.DAY_OF_YEAR, -1);
            // The year test comes first, so on January 1 a stamp from December 31 shows yyyy-MM-dd
            // rather than the yesterday literal.
            if (!isSameYear(date)) {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeStamp));
            }
            if (isToday(date)) {
                return new SimpleDateFormat(DATE_FORMAT_HH_MM, Locale.getDefault()).format(new Date(timeStamp));
            }
            if (isYesterday(date)) {
                return "昨天";
            }
            // Today and yesterday are already handled, so this covers stamps two to six days back.
            // Locale.CHINA fixes the weekday language whatever the device locale.
            if (isInOneWeek(date)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                return new SimpleDateFormat("EEEE", Locale.CHINA).format(calendar.getTime());
            }
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(timeStamp));
        }
    }

    public static boolean isToday(Date date) {
        if (ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 6) != null) {
            return ((Boolean) ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 6).accessFunc(6, new Object[]{date}, null)).booleanValue();
        }
        return isTheDay(date, getNow());
    }

    public static boolean isYesterday(Date date) {
        if (ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 7) != null) {
            return ((Boolean) ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 7).accessFunc(7, new Object[]{date}, null)).booleanValue();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Moving the date one calendar day forward and testing for today
        // keeps days of 23 or 25 hours correct.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return isToday(calendar.getTime());
    }

    /**
     * True when the date lies from 00:00 six calendar days ago up to and including 00:00 today, in
     * the default zone, so a later moment today returns false.
     */
    public static boolean isInOneWeek(Date date) {
        if (ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 8) != null) {
            return ((Boolean) ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 8).accessFunc(8, new Object[]{date}, null)).booleanValue();
        }
        Calendar calendar = Calendar.getInstance();
        Date nowDate = calendar.getTime();
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        Date oneOfWeekAgo = calendar.getTime();
        if (date.getTime() < dayBegin(oneOfWeekAgo).getTime() || date.getTime() > dayBegin(nowDate).getTime()) {
            return false;
        }
        return true;
    }

    public static boolean isInOneYear(Date date) {
        if (ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 9) != null) {
            return ((Boolean) ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 9).accessFunc(9, new Object[]{date}, null)).booleanValue();
        }
        Calendar calendar = Calendar.getInstance();
        Date nowDate = calendar.getTime();
        // One year back, then one day forward. The window therefore begins at
        // 00:00 on the day after today's date last year and ends at 00:00 today.
        calendar.add(Calendar.YEAR, -1);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date theDayLastYear = calendar.getTime();
        if (date.getTime() < dayBegin(theDayLastYear).getTime() || date.getTime() > dayBegin(nowDate).getTime()) {
            return false;
        }
        return true;
    }

    /**
     * Date.getYear is the year minus 1900 in the default zone; only equality is tested, so the
     * offset cancels.
     */
    public static boolean isSameYear(Date date) {
        if (ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 10) != null) {
            return ((Boolean) ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 10).accessFunc(10, new Object[]{date}, null)).booleanValue();
        }
        Date nowDate = Calendar.getInstance().getTime();
        if (nowDate.getYear() == date.getYear()) {
            return true;
        }
        return false;
    }

    public static Date getNow() {
        if (ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 11) != null) {
            return (Date) ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 11).accessFunc(11, new Object[0], null);
        }
        return new Date();
    }

    /**
     * An inclusive test that targetDate lies within comparedDate's default-zone calendar day, from
     * 00:00:00.000 to 23:59:59.999.
     */
    public static boolean isTheDay(Date targetDate, Date comparedDate) {
        if (ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 12) != null) {
            return ((Boolean) ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 12).accessFunc(12, new Object[]{targetDate, comparedDate}, null)).booleanValue();
        }
        if (targetDate.getTime() < dayBegin(comparedDate).getTime() || targetDate.getTime() > dayEnd(comparedDate).getTime()) {
            return false;
        }
        return true;
    }

    public static Date dayBegin(Date time) {
        if (ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 13) != null) {
            return (Date) ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 13).accessFunc(13, new Object[]{time}, null);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        // The time fields are cleared and the date is kept, so
        // the result is 00:00:00.000 of that day in the default zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date dayEnd(Date time) {
        if (ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 14) != null) {
            return (Date) ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 14).accessFunc(14, new Object[]{time}, null);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * time is in milliseconds and leftover milliseconds are dropped. For example, 3723500 gives 1
     * h, a rest of 123500, 2 min and 3 s, so "01:02:03". Hours are not capped at 24.
     */
    public static String formatVoIPTime(int time) {
        if (ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 15) != null) {
            return (String) ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 15).accessFunc(15, new Object[]{new Integer(time)}, null);
        }
        int hour = time / 3600000;
        int rest = time % 3600000;
        int minute = rest / 60000;
        int second = (rest % 60000) / 1000;
        return fillingText(hour) + ":" + fillingText(minute) + ":" + fillingText(second);
    }

    /**
     * Pads single digits: 7 becomes "07", while 10 and 123 are returned unchanged.
     */
    private static String fillingText(int num) {
        if (ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 16) != null) {
            return (String) ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 16).accessFunc(16, new Object[]{new Integer(num)}, null);
        }
        String content = String.valueOf(num);
        if (num < 10) {
            return "0" + content;
        }
        return content;
    }

    /**
     * Unlike formatVoIPTime, talkTime is in seconds. The hour field is dropped below one hour, so
     * 125 gives "02:05" and 3725 gives "01:02:05".
     */
    public static String getTalkTime(int talkTime) {
        if (ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 17) != null) {
            return (String) ASMUtils.getInterface("88a34457251f44ff6306085a220d8a66", 17).accessFunc(17, new Object[]{new Integer(talkTime)}, null);
        }
        int hour = talkTime / 3600;
        int min = (talkTime % 3600) / 60;
        int sec = talkTime % 60;
        if (hour == 0) {
            return String.format("%02d:%02d", new Object[]{Integer.valueOf(min), Integer.valueOf(sec)});
        }
        return String.format("%02d:%02d:%02d", new Object[]{Integer.valueOf(hour), Integer.valueOf(min), Integer.valueOf(sec)});
    }
}
