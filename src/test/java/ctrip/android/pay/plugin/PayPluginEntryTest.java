package ctrip.android.pay.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ctrip.stubs.server.PaymentBillingServerStub;
import com.ctrip.stubs.server.SOTPGatewayStub;
import com.facebook.react.bridge.WritableNativeMap;

import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import ctrip.android.pay.foundation.server.creator.PaymentBillingOverSOTPTest;
import ctrip.android.pay.foundation.server.service.UnifiedPayListSearchRequest;
import ctrip.android.pay.openapi.H5PayOpenPlugin;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity;
import ctrip.android.pay.view.sdk.ordinarypay.H5OrdinaryPayUrl;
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
 * pay task: the pay entry page asks the billing stand-in for the order's pay list, closes and opens
 * the cashier; the web pay (caller 2) keeps the merchant's pages of the order to go back to.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPluginEntryTest {

    private PaymentBillingServerStub billing;
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        billing = PaymentBillingOverSOTPTest.startBillingOverSOTP();
        // card (2) with the RMB credit card bit (512), and cash (16)
        billing.setPayList(2 | 512 | 16, "token-1");
        billing.setOrder("Hotel order", "100.00");
        billing.setMerchantUrls("https://m.example/order", "https://m.example/paid", "https://m.example/failed");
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
    private PayEntryActivity runPayEntry(Activity caller, int payLists) throws Exception {
        Intent entry = Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(PayEntryActivity.class.getName(), entry.getComponent().getClassName());
        ActivityController<PayEntryActivity> page = Robolectric.buildActivity(PayEntryActivity.class, entry).setup();
        pages.add(page);
        long end = System.currentTimeMillis() + 20000;
        while (!page.get().isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        List<SOTPGatewayStub.Request> asked = new ArrayList<>();
        for (SOTPGatewayStub.Request request : billing.getGateway().getRequests()) {
            if (PaymentBillingServerStub.PAY_LIST.equals(request.serviceCode)) {
                asked.add(request);
            }
        }
        assertEquals(payLists, asked.size());
        UnifiedPayListSearchRequest last = asked.get(payLists - 1).decode(UnifiedPayListSearchRequest.class);
        assertEquals(4711L, last.orderId);
        assertEquals("t", last.payToken);
        return page.get();
    }

    @Test
    public void webAndCrnPayCallsReachThePayEntryAndItsPayList() throws Exception {
        Thread.sleep(500); // the pay task refuses a start within half a second of the last one
        ActivityController<Activity> web = Robolectric.buildActivity(Activity.class).setup();
        pages.add(web);
        new H5PayOpenPlugin().callPayV3(web.get(), "{\"requestId\":\"r\",\"orderId\":4711,\"merchantId\":\"m\",\"payToken\":\"t\"}");
        assertTrue(runPayEntry(web.get(), 1).isFinishing());
        assertEquals(CtripOrdinaryPayActivity.class.getName(), nextStarted(web.get()).getComponent().getClassName());
        assertEquals("https://m.example/paid", H5OrdinaryPayUrl.INSTANCE.getSback());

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
        assertEquals(CtripOrdinaryPayActivity.class.getName(), nextStarted(crn.get()).getComponent().getClassName());
        // the CRN page hears back once the cashier ends
        assertTrue(answers.isEmpty());
    }

    @Test
    public void aCrnRegularPayThatTheCashierRefusesHearsPayFailed() throws Exception {
        CRNPluginManager.get().registFunctions(Arrays.asList(new CRNPayPlugin()));
        ActivityController<Activity> crn = Robolectric.buildActivity(Activity.class).setup();
        pages.add(crn);
        // the token passes the parameter check, but without a business type the cashier refuses it
        WritableNativeMap token = new WritableNativeMap();
        token.putDouble("oid", 4711);
        token.putString("requestid", "r");
        token.putString("title", "Hotel order");
        token.putString("amount", "100.00");
        WritableNativeMap params = new WritableNativeMap();
        params.putMap("token", token);
        params.putMap("extend", new WritableNativeMap());
        final List<Object[]> answers = new ArrayList<>();
        CRNPluginManager.get().invokeCallback(crn.get(), "Pay", "regularPay", params, args -> answers.add(args));
        long end = System.currentTimeMillis() + 5000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, answers.size());
        assertEquals(1, ((WritableNativeMap) answers.get(0)[0]).getInt("status"));
    }

    private static Intent nextStarted(Activity caller) throws Exception {
        Intent started = null;
        long end = System.currentTimeMillis() + 20000;
        while ((started = Shadows.shadowOf(caller).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return started;
    }
}
