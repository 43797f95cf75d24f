package ctrip.android.pay.foundation.util;

import static org.junit.Assert.assertEquals;

import ctrip.foundation.FoundationContextHolder;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Amounts travel in fen (long) and are shown in yuan.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAmountUtilsTest {

    @Test
    public void yuanToFenTruncatesAndBadInputsGiveZeroOrEmpty() {
        assertEquals(123L, PayAmountUtilsKt.formatY2F("1.239"));
        assertEquals(0L, PayAmountUtilsKt.formatY2F(""));
        assertEquals(new BigDecimal("123.45"), PayAmountUtilsKt.formatF2Y(12345L));
        assertEquals(BigDecimal.ZERO, PayAmountUtilsKt.formatF2Y(-5L));
        assertEquals("", PayAmountUtilsKt.toDecimalString(-1L));
        assertEquals(new BigDecimal("0"), PayAmountUtilsKt.multiplyDeep(null, "2"));
    }

    @Test
    public void amountsAreShownWithTheCurrencySign() {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        assertEquals("¥123.45", PayAmountUtilsKt.toDecimalStringWithRMB(12345L));
        assertEquals("¥0.05", PayAmountUtilsKt.toDecimalStringWithRMB(5L));
    }
}
