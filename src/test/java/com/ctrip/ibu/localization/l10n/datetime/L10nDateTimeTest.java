package com.ctrip.ibu.localization.l10n.datetime;

import static org.junit.Assert.assertEquals;

import com.ctrip.ibu.localization.SharkTestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class L10nDateTimeTest {

    /** 2023-11-14 22:13:20 UTC */
    private static final long TIME = 1700000000000L;

    @Before
    public void setUp() throws Exception {
        SharkTestEnv.init("zh_CN");
    }

    @Test
    public void chineseUses24HourClock() {
        assertEquals("2023年11月14日 22:13", L10nDateTime.ymdhmFullString(TIME, 0));
        assertEquals("2023年11月15日 周三", L10nDateTime.ymdeShortString(TIME, 8 * 3600));
    }

    @Test
    public void englishUses12HourClock() {
        SharkTestEnv.switchTo("en_US");

        assertEquals("November 14, 2023, 10:13 PM", L10nDateTime.ymdhmFullString(TIME, 0));
        assertEquals("Wed, Nov 15, 2023", L10nDateTime.ymdeShortString(TIME, 8 * 3600));
    }
}
