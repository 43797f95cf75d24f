package ctrip.android.pay.business.initpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An H5 page opens the cashier with a URL whose query (after "#index?") carries the order:
 * requestId, orderId, merchantId, payToken and an optional extData.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PayEntryParserTest {

    @Test
    public void theOrderIsReadFromTheQueryAfterTheIndexMarker() throws Exception {
        Pair<JSONObject, HashMap<String, String>> parsed = H5PayEntryParser.INSTANCE.inParser(
                "https://pay.example/webapp/payment#index?requestId=R1&orderId=1001&merchantId=M7&payToken=T9");

        JSONObject pay = parsed.first;
        assertEquals("R1", pay.getString("requestId"));
        assertEquals("1001", pay.getString("orderId"));
        assertEquals("M7", pay.getString("merchantId"));
        assertEquals("T9", pay.getString("payToken"));
        assertFalse(pay.has("extData"));
        assertEquals("1001", parsed.second.get("orderId"));
        assertEquals("M7", parsed.second.get("merchantId"));
    }

    @Test
    public void aShortOrEmptyQueryGivesNoOrder() throws Exception {
        assertNull(H5PayEntryParser.INSTANCE.inParser(""));

        Pair<JSONObject, HashMap<String, String>> parsed = H5PayEntryParser.INSTANCE.inParser("orderId=1001&payToken=T9");
        assertEquals("", parsed.first.getString("orderId"));
        assertEquals("", parsed.first.getString("payToken"));
    }
}
