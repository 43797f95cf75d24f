package ctrip.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import ctrip.android.pay.foundation.server.model.PayTransInformationModel;

import org.junit.Test;

public class CtripBusinessBeanTest {

    private static PayTransInformationModel dcc(String currency, long amount) {
        PayTransInformationModel model = new PayTransInformationModel();
        model.transType = 1;
        model.currency = currency;
        model.amount.priceValue = amount;
        return model;
    }

    @Test
    public void equalRequestsShareACacheKey() {
        assertEquals(dcc("USD", 100).cacheKey(), dcc("USD", 100).cacheKey());
        assertNotEquals(dcc("USD", 100).cacheKey(), dcc("USD", 101).cacheKey());
        assertNotEquals(dcc("USD", 100).cacheKey(), dcc("EUR", 100).cacheKey());
        PayTransInformationModel otherService = dcc("USD", 100);
        otherService.setRealServiceCode("31002202");
        assertNotEquals(dcc("USD", 100).cacheKey(), otherService.cacheKey());
    }
}
