package ctrip.foundation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void formatsAndParsesBackTheSameMoment() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MARCH, 7, 14, 5, 9);
        String dateTime = DateUtil.getCalendarStrBySimpleDateFormat(calendar, 1);
        assertEquals("20240307140509", dateTime);
        assertEquals("2024-03-07 14:05:09", DateUtil.getCalendarStrBySimpleDateFormat(calendar, 2));
        assertEquals("14:05:09", DateUtil.getCalendarStrBySimpleDateFormat(calendar, 12));
        assertEquals(calendar.getTimeInMillis(), DateUtil.getCalendarByDateStr(dateTime).getTimeInMillis());
        String date = DateUtil.getCalendarStrBySimpleDateFormat(calendar, 6);
        assertEquals("20240307", DateUtil.getCalendarStrBySimpleDateFormat(DateUtil.getCalendarByDateStr(date), 6));
        assertNull(DateUtil.getCalendarByDateStr("20240230"));
        assertNull(DateUtil.getCalendarByDateStr("abc"));
        assertEquals("", DateUtil.getCalendarStrBySimpleDateFormat(null, 2));
    }

    @Test
    public void comparesByLevel() {
        // Level 1 compares days: an expiry date earlier than today is negative.
        assertTrue(DateUtil.compareDateStringByLevel("20240101", "20240102", 1) < 0);
        assertEquals(0, DateUtil.compareDateStringByLevel("20240101235959", "20240101000000", 1));
        // Level 5 gives milliseconds, which ServerIPConfigManager divides into seconds.
        assertEquals(300, DateUtil.compareDateStringByLevel("20240101000500", "20240101000000", 5) / 1000);
        Calendar tomorrow = DateUtil.getCurrentCalendar();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrowStr = DateUtil.getCalendarStrBySimpleDateFormat(tomorrow, 6);
        assertTrue(DateUtil.dateStringAfterToday(tomorrowStr, 1));
        assertFalse(DateUtil.dateStringBeforeToday(tomorrowStr, 1));
        assertEquals("明天", DateUtil.getDateStrCompareToDay(tomorrowStr));
        assertEquals("今天", DateUtil.getDateStrCompareToDay(DateUtil.getCurrentDate()));
        tomorrow.add(Calendar.DAY_OF_MONTH, -3);
        String twoDaysAgo = DateUtil.getCalendarStrBySimpleDateFormat(tomorrow, 6);
        assertEquals("", DateUtil.getDateStrCompareToDay(twoDaysAgo));
        assertEquals("前天", DateUtil.getFiveDateStrCompareToDay(twoDaysAgo));
    }

    @Test
    public void namesWeekdaysAndHolidays() {
        assertEquals("周四", DateUtil.getShowWeekByCalendar2(DateUtil.getCalendarByDateStr("20240307")));
        assertEquals("国庆节", DateUtil.getHolidayString("20241001"));
        assertEquals("春节", DateUtil.getHolidayString("20240210"));
        assertEquals("除夕", DateUtil.getHolidayString("20240209"));
        assertEquals("中秋节", DateUtil.getHolidayString("20240917"));
        assertEquals("清明节", DateUtil.getHolidayString("20240404"));
        assertEquals("", DateUtil.getHolidayString("20240306"));
    }
}
