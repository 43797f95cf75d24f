package ctrip.android.pay.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.stubs.server.PaymentBillingServerStub;

import ctrip.android.basebusiness.R;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import ctrip.android.pay.foundation.server.creator.PaymentBillingOverSOTPTest;
import ctrip.android.pay.foundation.server.service.RefundInforSearchRequest;
import ctrip.business.comm.Executors;
import ctrip.business.pay.IOnReundCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Refund through the payment bus ("payment/showRefund"): the order JSON is checked first (a bad
 * one shows its code P3101-P3105 and asks nothing); a good one asks the billing stand-in for the
 * order's refunds and shows its answer (for a paid order, how it is refunded), and the caller hears back
 * when the user closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundBusTest {

    private PaymentBillingServerStub billing;
    private ActivityController<CtripBaseActivity> host;
    private int callbacks;
    private final IOnReundCallback callback = new IOnReundCallback() {
        @Override
        public void onRefundCallback() {
            callbacks++;
        }
    };

    @Before
    public void setUp() throws Exception {
        billing = PaymentBillingOverSOTPTest.startBillingOverSOTP();
        CorpContextHolder.setContext(RuntimeEnvironment.getApplication());
        BusManager.init(new BusInit());
        host = Robolectric.buildActivity(CtripBaseActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        host.pause().stop().destroy();
        Executors.resetConnections();
        billing.close();
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Asks for the refund of order 4711 and waits for the answer the refund step shows. */
    private DialogFragment showRefundOfOrder4711() throws Exception {
        Bus.callData(host.get(), "payment/showRefund", "{\"orderID\":4711,\"businesstype\":301,\"externalNO\":\"ext-1\"}", callback);
        DialogFragment answer = null;
        long end = System.currentTimeMillis() + 20000;
        while (answer == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            answer = (DialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("pay_refund_info");
        }
        return answer;
    }

    @Test
    public void anUnpaidOrderShowsTheServiceAnswerAndCallsBackWhenClosed() throws Exception {
        DialogFragment answer = showRefundOfOrder4711();
        assertNotNull(answer);
        RefundInforSearchRequest asked = billing.getGateway().getRequests().get(0).decode(RefundInforSearchRequest.class);
        assertEquals(4711L, asked.orderID);
        assertEquals(301, asked.businessEType);
        assertEquals("ext-1", asked.externalNo);
        assertEquals("order 4711 has no payment to refund",
                ((TextView) answer.getView().findViewById(R.id.content_text)).getText().toString());
        assertEquals(0, callbacks);

        answer.getView().findViewById(R.id.single_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, callbacks);
    }

    @Test
    public void aPaidOrderShowsHowItIsRefunded() throws Exception {
        billing.markPaid(4711);
        DialogFragment answer = showRefundOfOrder4711();
        assertEquals("Order 4711 is paid (bill-4711); a refund goes back the way it was paid. No refund has been made yet.",
                ((TextView) answer.getView().findViewById(R.id.content_text)).getText().toString());
    }

    @Test
    public void badOrderJsonShowsItsCodeAndAsksNothing() {
        String[][] cases = {
                {"", "P3101"},
                {"{\"businesstype\":301,\"billNO\":\"b1\"}", "P3101"},
                {"{\"orderID\":4711,\"billNO\":\"b1\"}", "P3102"},
                {"{\"orderID\":4711,\"businesstype\":301}", "P3103"},
                {"{\"orderID\":4711,\"businesstype\":301,\"externalNO\":\"e1\",\"billNO\":\"b1\"}", "P3104"},
        };
        for (String[] c : cases) {
            Bus.callData(host.get(), "payment/showRefund", c[0], callback);
            assertEquals(c[0], "系统繁忙,请稍后重试(" + c[1] + ")", latestToast());
        }
        Bus.callData(null, "payment/showRefund", "{\"orderID\":4711,\"businesstype\":301,\"billNO\":\"b1\"}", callback);
        assertEquals("系统繁忙,请稍后重试(P3105)", latestToast());

        ShadowLooper.idleMainLooper();
        assertTrue(billing.getGateway().getRequests().isEmpty());
        assertEquals(0, callbacks);
    }
}
