package ctrip.android.pay.foundation.mock;

import static org.junit.Assert.assertEquals;

import ctrip.business.handle.PriceType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An object with an amount is written to JSON and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    public static class Order {
        public PriceType amount;
    }

    @Test
    public void priceTypeSurvivesRoundTrip() {
        Order order = new Order();
        order.amount = new PriceType(12345);
        JSONObject json = JsonUtil.object2JsonObject(order);
        Order back = JsonUtil.jsonObject2Object(json, Order.class);
        assertEquals(12345, back.amount.priceValue);
    }
}
