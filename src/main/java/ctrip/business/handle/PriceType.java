package ctrip.business.handle;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An amount of money in fen (1/100 yuan), as the server sends it.
 */
public class PriceType implements Serializable {

    public long priceValue = 0;

    public PriceType() {
    }

    public PriceType(long priceValue) {
        this.priceValue = priceValue;
    }

    /**
     * The amount in yuan without trailing zeros: 12345 gives "123.45", 12350 "123.5", 12300 "123".
     */
    public String getPriceValueForDisplay() {
        return BigDecimal.valueOf(priceValue, 2).stripTrailingZeros().toPlainString();
    }
}
