package ctrip.foundation.util;

import android.icu.util.ChineseCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date helpers on the app clock. Dates travel as digit strings: "yyyyMMdd" for a day and
 * "yyyyMMddHHmmss" for a moment. Format types for getCalendarStrBySimpleDateFormat:
 * 1 yyyyMMddHHmmss, 2 yyyy-MM-dd HH:mm:ss, 3 yyyy-M-d HH:mm:ss, 4 yyyy-MM-dd HH:mm,
 * 5 yyyy-M-d HH:mm, 6 yyyyMMdd, 7 yyyy-MM-dd, 8 yyyy-M-d, 9 yyyy年MM月dd日, 10 yyyy年M月d日,
 * 11 M月d日, 12 HH:mm:ss, 13 HH:mm, 14 yyyyMMddHHmmssSSS.
 * Comparison levels: 1 day, 2 hour, 3 minute, 4 second, 5 millisecond.
 */
public class DateUtil {

    public static final int SIMPLEFORMATTYPE_DATETIME = 1;
    public static final int SIMPLEFORMATTYPE_DATE = 6;

    private static final String[] FORMATS = {
            null,
            "yyyyMMddHHmmss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-M-d HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-M-d HH:mm",
            "yyyyMMdd",
            "yyyy-MM-dd",
            "yyyy-M-d",
            "yyyy年MM月dd日",
            "yyyy年M月d日",
            "M月d日",
            "HH:mm:ss",
            "HH:mm",
            "yyyyMMddHHmmssSSS"
    };

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static final String[] NEAR_DAY_NAMES = {"前天", "昨天", "今天", "明天", "后天"};

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static Calendar getCurrentCalendar() {
        return CtripTime.getCurrentCalendar();
    }

    /** Now as yyyyMMddHHmmss. */
    public static String getCurrentTime() {
        return getCalendarStrBySimpleDateFormat(getCurrentCalendar(), SIMPLEFORMATTYPE_DATETIME);
    }

    /** Today as yyyyMMdd. */
    public static String getCurrentDate() {
        return getCalendarStrBySimpleDateFormat(getCurrentCalendar(), SIMPLEFORMATTYPE_DATE);
    }

    /** The same day one month on, as yyyyMMdd (clamped to the month's last day). */
    public static String getNextMonth() {
        Calendar calendar = getCurrentCalendar();
        calendar.add(Calendar.MONTH, 1);
        return getCalendarStrBySimpleDateFormat(calendar, SIMPLEFORMATTYPE_DATE);
    }

    /** The calendar formatted by one of the numbered types; "" for null or an unknown type. */
    public static String getCalendarStrBySimpleDateFormat(Calendar calendar, int formatType) {
        if (calendar == null || formatType < 1 || formatType >= FORMATS.length) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(FORMATS[formatType], Locale.CHINA);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /**
     * Parses yyyyMMdd, yyyyMMddHHmm, yyyyMMddHHmmss or yyyyMMddHHmmssSSS ('-', '/', ':', '.' and
     * spaces between the fields are ignored). Null when the text is missing or no real date.
     */
    public static Calendar getCalendarByDateStr(String dateStr) {
        if (StringUtil.emptyOrNull(dateStr)) {
            return null;
        }
        String digits = dateStr.trim().replaceAll("[-/:. ]", "");
        int length = digits.length();
        if (StringUtil.isNumString(digits) != 1 || (length != 8 && length != 12 && length != 14 && length != 17)) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setLenient(false);
        calendar.set(Integer.parseInt(digits.substring(0, 4)), Integer.parseInt(digits.substring(4, 6)) - 1,
                Integer.parseInt(digits.substring(6, 8)));
        if (length >= 12) {
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(digits.substring(8, 10)));
            calendar.set(Calendar.MINUTE, Integer.parseInt(digits.substring(10, 12)));
        }
        if (length >= 14) {
            calendar.set(Calendar.SECOND, Integer.parseInt(digits.substring(12, 14)));
        }
        if (length == 17) {
            calendar.set(Calendar.MILLISECOND, Integer.parseInt(digits.substring(14, 17)));
        }
        try {
            calendar.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return null;
        }
        calendar.setLenient(true);
        return calendar;
    }

    /**
     * first minus second, both cut to the level (1 day, 2 hour, 3 minute, 4 second,
     * 5 millisecond) and counted in that unit, clamped to the int range. A missing calendar
     * counts as earlier than any date.
     */
    public static int compareCalendarByLevel(Calendar first, Calendar second, int level) {
        if (first == null || second == null) {
            return first == second ? 0 : (first == null ? -1 : 1);
        }
        long diff = truncate(first, level) - truncate(second, level);
        long unit;
        switch (level) {
            case 1:
                return clamp(Math.round((double) diff / DAY_MILLIS));
            case 2:
                unit = 60L * 60 * 1000;
                break;
            case 3:
                unit = 60L * 1000;
                break;
            case 4:
                unit = 1000L;
                break;
            default:
                unit = 1L;
                break;
        }
        return clamp(diff / unit);
    }

    /** compareCalendarByLevel on two date strings read by getCalendarByDateStr. */
    public static int compareDateStringByLevel(String first, String second, int level) {
        return compareCalendarByLevel(getCalendarByDateStr(first), getCalendarByDateStr(second), level);
    }

    /** True when the date lies after now at the given level; false for an unreadable date. */
    public static boolean dateStringAfterToday(String dateStr, int level) {
        Calendar calendar = getCalendarByDateStr(dateStr);
        return calendar != null && compareCalendarByLevel(calendar, getCurrentCalendar(), level) > 0;
    }

    /** True when the date lies before now at the given level; false for an unreadable date. */
    public static boolean dateStringBeforeToday(String dateStr, int level) {
        Calendar calendar = getCalendarByDateStr(dateStr);
        return calendar != null && compareCalendarByLevel(calendar, getCurrentCalendar(), level) < 0;
    }

    /** "今天", "明天" or "后天" for a yyyyMMdd date that is that day, otherwise "". */
    public static String getDateStrCompareToDay(String dateStr) {
        int days = daysFromToday(dateStr);
        return days >= 0 && days <= 2 ? NEAR_DAY_NAMES[days + 2] : "";
    }

    /** "前天", "昨天", "今天", "明天" or "后天" for the five days around today, otherwise "". */
    public static String getFiveDateStrCompareToDay(String dateStr) {
        int days = daysFromToday(dateStr);
        return days >= -2 && days <= 2 ? NEAR_DAY_NAMES[days + 2] : "";
    }

    /** "周一" ... "周日"; "" for null. */
    public static String getShowWeekByCalendar2(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Name of the Chinese festival or public holiday on a yyyyMMdd date, "" when none: lunar
     * festivals (除夕, 春节, 元宵节, 端午节, 七夕, 中秋节, 重阳节) come first, then 清明节 and the fixed
     * solar days.
     */
    public static String getHolidayString(String dateStr) {
        Calendar calendar = getCalendarByDateStr(dateStr);
        if (calendar == null) {
            return "";
        }
        String lunar = getLunarHoliday(calendar);
        if (!StringUtil.emptyOrNull(lunar)) {
            return lunar;
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (month == 4 && day == getQingmingDay(year)) {
            return "清明节";
        }
        switch (month * 100 + day) {
            case 101:
                return "元旦";
            case 214:
                return "情人节";
            case 308:
                return "妇女节";
            case 501:
                return "劳动节";
            case 504:
                return "青年节";
            case 601:
                return "儿童节";
            case 1001:
                return "国庆节";
            case 1225:
                return "圣诞节";
            default:
                return "";
        }
    }

    private static String getLunarHoliday(Calendar calendar) {
        ChineseCalendar lunar = new ChineseCalendar(calendar.getTime());
        if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
            return "";
        }
        int month = lunar.get(ChineseCalendar.MONTH) + 1;
        int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        switch (month * 100 + day) {
            case 101:
                return "春节";
            case 115:
                return "元宵节";
            case 505:
                return "端午节";
            case 707:
                return "七夕";
            case 815:
                return "中秋节";
            case 909:
                return "重阳节";
            default:
                break;
        }
        // 除夕 is the last day of the twelfth month: the next day is 春节.
        if (month == 12) {
            ChineseCalendar next = new ChineseCalendar(new java.util.Date(calendar.getTimeInMillis() + DAY_MILLIS));
            if (next.get(ChineseCalendar.MONTH) == 0 && next.get(ChineseCalendar.DAY_OF_MONTH) == 1
                    && next.get(ChineseCalendar.IS_LEAP_MONTH) == 0) {
                return "除夕";
            }
        }
        return "";
    }

    /** Day in April of the Qingming solar term (1901-2099 rule). */
    private static int getQingmingDay(int year) {
        int y = year % 100;
        double c = year >= 2000 ? 4.81 : 5.59;
        return (int) (y * 0.2422 + c) - y / 4;
    }

    /** Whole days from today to the yyyyMMdd date, or Integer.MIN_VALUE when unreadable. */
    private static int daysFromToday(String dateStr) {
        Calendar calendar = getCalendarByDateStr(dateStr);
        if (calendar == null) {
            return Integer.MIN_VALUE;
        }
        return compareCalendarByLevel(calendar, getCurrentCalendar(), 1);
    }

    private static long truncate(Calendar source, int level) {
        Calendar calendar = (Calendar) source.clone();
        switch (level) {
            case 1:
                calendar.set(Calendar.HOUR_OF_DAY, 0);
            case 2:
                calendar.set(Calendar.MINUTE, 0);
            case 3:
                calendar.set(Calendar.SECOND, 0);
            case 4:
                calendar.set(Calendar.MILLISECOND, 0);
            default:
                break;
        }
        return calendar.getTimeInMillis();
    }

    private static int clamp(long value) {
        return value > Integer.MAX_VALUE ? Integer.MAX_VALUE : (value < Integer.MIN_VALUE ? Integer.MIN_VALUE : (int) value);
    }
}
