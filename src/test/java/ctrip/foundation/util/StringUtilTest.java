package ctrip.foundation.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void emptinessAndEqualityAreNullSafe() {
        assertTrue(StringUtil.emptyOrNull(null));
        assertTrue(StringUtil.isEmpty(""));
        assertFalse(StringUtil.emptyOrNull(" "));
        assertTrue(StringUtil.isBlank(" \t"));
        assertTrue(StringUtil.equals(null, null));
        assertFalse(StringUtil.equals(null, "a"));
        assertTrue(StringUtil.equalsIgnoreCase("GET", "get"));
    }

    @Test
    public void toIntFallsBackToMinusOneOrTheGivenDefault() {
        assertEquals(10, StringUtil.toInt(" 10 "));
        // PackageUtil compares ids numerically: "10" beats "9".
        assertTrue(StringUtil.toInt("10") > StringUtil.toInt("9"));
        assertEquals(-1, StringUtil.toInt("abc"));
        assertEquals(-1, StringUtil.toInt(null));
        assertEquals(1, StringUtil.toInt("null", 1));
    }

    @Test
    public void cardAndDateHelpers() {
        // Expiry dates keep their first six characters.
        assertEquals("202512", StringUtil.subString("2025120", 6));
        assertEquals("2025", StringUtil.subString("2025", 6));
        assertEquals("2", StringUtil.getSplitTextWithinPosition("orderId=2", "=", 1));
        assertEquals("", StringUtil.getSplitTextWithinPosition("orderId", "=", 1));
        // A Chinese character counts 2, so a two-character name reaches the minimum length 4.
        assertEquals(4, StringUtil.getSBCCaseLength("张三"));
        assertEquals(4, StringUtil.getSBCCaseLength("Anna"));
        assertEquals(1, StringUtil.isNumString("13800138000"));
        assertEquals(0, StringUtil.isNumString("138-0013"));
        assertTrue(StringUtil.isDateRight("20240229"));
        assertFalse(StringUtil.isDateRight("20230229"));
        assertFalse(StringUtil.isDateRight("2024021"));
        assertEquals("01:05", StringUtil.getTalkTime(65));
        assertEquals("1:00:01", StringUtil.getTalkTime(3601));
    }

    @Test
    public void ctripUrlsMatchTheDomainOrItsSubdomains() {
        assertTrue(StringUtil.isCtripURL("https://ct.ctrip.com/m/home?x=1"));
        assertTrue(StringUtil.isCtripURL("HTTP://CTRIP.COM"));
        assertFalse(StringUtil.isCtripURL("https://evilctrip.com/"));
        assertFalse(StringUtil.isCtripURL("https://ctrip.com.evil.org/"));
        assertFalse(StringUtil.isCtripURL("file:///android_asset/ctrip.com"));
        assertTrue(StringUtil.isFileForUrl("https://a.b/c/report.PDF.zip?t=1"));
        assertFalse(StringUtil.isFileForUrl("https://a.b/c/index.html"));
    }
}
