package ctrip.business.handle.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SerializerUtils {

    /**
     * A decimal amount text as a long of hundredths, the unit PriceType.priceValue holds:
     * "12.34" gives 1234, "5" gives 500. Digits past the second decimal are rounded half up.
     */
    public static long toDecimalLong(String value) {
        return new BigDecimal(value.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
    }

    /** A long scaled by {@code scale} decimals back to its decimal text: (1250, 2) gives "12.50". */
    public static String toDecimalString(long value, int scale) {
        return BigDecimal.valueOf(value, scale).toPlainString();
    }

    public static long toScaledLong(String value, int scale) {
        if (value == null || value.trim().length() == 0) {
            return 0;
        }
        return new BigDecimal(value.trim()).movePointRight(scale).setScale(0, RoundingMode.HALF_UP).longValueExact();
    }
}
