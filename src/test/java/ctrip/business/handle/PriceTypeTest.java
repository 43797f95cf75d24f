package ctrip.business.handle;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PriceTypeTest {

    @Test
    public void displayIsYuanWithoutTrailingZeros() {
        assertEquals("123.45", new PriceType(12345L).getPriceValueForDisplay());
        assertEquals("123.5", new PriceType(12350L).getPriceValueForDisplay());
        assertEquals("123", new PriceType(12300L).getPriceValueForDisplay());
        assertEquals("0.05", new PriceType(5L).getPriceValueForDisplay());
    }

    @Test
    public void newPriceIsZeroAndParsesAsNumber() {
        PriceType price = new PriceType();
        assertEquals(0L, price.priceValue);
        assertEquals("0", price.getPriceValueForDisplay());
        // PayPointViewHolder reads the display text back as a float
        assertEquals(1999.99f, Float.parseFloat(new PriceType(199999L).getPriceValueForDisplay()), 0.001f);
    }
}
