package com.ctrip.ct.corpfoundation.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ConvertUtilsTest {

    @Test
    public void nonLatinCharactersArePercentEncodedAsUtf8() {
        assertEquals("Home/%E9%A6%96%E9%A1%B5?a=1", ConvertUtils.toUtf8String("Home/首页?a=1"));
    }

    @Test
    public void dipAndPxConvertByTheDisplayDensity() {
        float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        assertEquals(Math.round(42 * density), ConvertUtils.dipToPx(42));
        assertEquals(42, ConvertUtils.pxToDip(ConvertUtils.dipToPx(42)));
    }
}
