package ctrip.android.pay.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ctrip.stubs.server.PaymentBillingServerStub;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import ctrip.android.pay.foundation.server.creator.PaymentBillingOverSOTPTest;
import ctrip.android.pay.foundation.server.service.UnifiedPayListSearchRequest;
import ctrip.android.pay.openapi.H5PayOpenPlugin;
import ctrip.android.pay.view.sdk.ordinarypay.PayEntryActivity;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.business.comm.Executors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
 * The web page's callPayV3 and the CRN page's Pay/regularPay2 both hand the order to the ordinary
 * pay task: the pay entry page asks the billing stand-in for the order's pay list and closes; the
 * CRN page is called back with the failure (-2).
 */
@RunWith(RobolectricTestRunner.class)
public class PayPluginEntryTest {

    private PaymentBillingServerStub billing;
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        billing = PaymentBillingOverSOTPTest.startBillingOverSOTP();
        billing.setPayList(2, "token-1");
        BusManager.init(new BusInit());
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> page : pages) {
            page.pause().stop().destroy();
        }
        Executors.resetConnections();
        billing.close();
    }

    /** Opens the pay entry page the caller's page started and runs it until the pay list is answered. */
    private PayEntryActivity runPayEntry(Activity caller, int requests) throws Exception {
        Intent entry = Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(PayEntryActivity.class.getName(), entry.getComponent().getClassName());
        ActivityController<PayEntryActivity> page = Robolectric.buildActivity(PayEntryActivity.class, entry).setup();
        pages.add(page);
        long end = System.currentTimeMillis() + 20000;
        while (!page.get().isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(requests, billing.getGateway().getRequests().size());
        UnifiedPayListSearchRequest asked = billing.getGateway().getRequests().get(requests - 1).decode(UnifiedPayListSearchRequest.class);
        assertEquals(4711L, asked.orderId);
        assertEquals("t", asked.payToken);
        return page.get();
    }

    @Test
    public void webAndCrnPayCallsReachThePayEntryAndItsPayList() throws Exception {
        Thread.sleep(500); // the pay task refuses a start within half a second of the last one
        ActivityController<Activity> web = Robolectric.buildActivity(Activity.class).setup();
        pages.add(web);
        new H5PayOpenPlugin().callPayV3(web.get(), "{\"requestId\":\"r\",\"orderId\":4711,\"merchantId\":\"m\",\"payToken\":\"t\"}");
        assertTrue(runPayEntry(web.get(), 1).isFinishing());
        assertNull(Shadows.shadowOf(web.get()).getNextStartedActivity());

        Thread.sleep(500);
        CRNPluginManager.get().registFunctions(Arrays.asList(new CRNPayPlugin()));
        ActivityController<Activity> crn = Robolectric.buildActivity(Activity.class).setup();
        pages.add(crn);
        WritableNativeMap params = new WritableNativeMap();
        params.putString("requestId", "r");
        params.putDouble("orderId", 4711);
        params.putString("merchantId", "m");
        params.putString("payToken", "t");
        final List<Object[]> answers = new ArrayList<>();
        CRNPluginManager.get().invokeCallback(crn.get(), "Pay", "regularPay2", params, args -> answers.add(args));
        assertTrue(runPayEntry(crn.get(), 2).isFinishing());

        assertEquals(1, answers.size());
        ReadableMap status = (ReadableMap) answers.get(0)[0];
        assertEquals(-2, status.getInt("status"));
        assertEquals("regularPay2", status.getString("function"));
        assertEquals(4711L, (long) ((ReadableMap) answers.get(0)[1]).getDouble("orderId"));
    }
}
