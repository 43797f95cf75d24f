package ctrip.android.pay.view.sdk.ordinarypay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ctrip.stubs.server.PaymentBillingServerStub;

import ctrip.android.pay.foundation.server.creator.PaymentBillingOverSOTPTest;
import ctrip.android.pay.foundation.server.service.UnifiedPayListSearchRequest;
import ctrip.android.pay.openapi.CtripPayTask;
import ctrip.business.comm.Executors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * An ordinary pay order opens the pay entry page, which asks the billing stand-in for the pay list
 * over SOTP; a list that carries no order info is refused, the page closes and the caller's
 * callback gets the failure (-2) instead of the cashier.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdinaryPayEntryTest {

    private PaymentBillingServerStub billing;

    @Before
    public void setUp() throws Exception {
        billing = PaymentBillingOverSOTPTest.startBillingOverSOTP();
    }

    @After
    public void tearDown() throws Exception {
        Executors.resetConnections();
        billing.close();
    }

    @Test
    public void aPayListWithoutOrderInfoEndsInTheFailureCallback() throws Exception {
        billing.setPayList(2, "token-1");
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        final String[] result = new String[1];

        assertTrue(new CtripPayTask(host.get()).ordinaryPay(
                "{\"requestId\":\"r\",\"orderId\":4711,\"merchantId\":\"m\",\"payToken\":\"t\"}", data -> result[0] = data));

        Intent entry = Shadows.shadowOf(host.get()).getNextStartedActivity();
        assertEquals(PayEntryActivity.class.getName(), entry.getComponent().getClassName());
        ActivityController<PayEntryActivity> entryPage = Robolectric.buildActivity(PayEntryActivity.class, entry).setup();

        Intent cashier = null;
        long end = System.currentTimeMillis() + 20000;
        while (cashier == null && result[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            cashier = Shadows.shadowOf(host.get()).getNextStartedActivity();
        }
        assertNull(cashier);
        JSONObject json = new JSONObject(result[0]);
        assertEquals(-2, json.getInt("resultStatus"));
        assertEquals(-2, json.getInt("errorCode"));
        assertEquals(4711L, json.getLong("orderId"));
        UnifiedPayListSearchRequest asked = billing.getGateway().getRequests().get(0).decode(UnifiedPayListSearchRequest.class);
        assertEquals(4711L, asked.orderId);
        assertEquals("t", asked.payToken);
        assertTrue(entryPage.get().isFinishing());
        // both pages are closed again, so the app is in the background for the next test
        entryPage.pause().stop().destroy();
        host.pause().stop().destroy();
    }
}
