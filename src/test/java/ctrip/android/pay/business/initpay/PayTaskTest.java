package ctrip.android.pay.business.initpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import ctrip.foundation.FoundationContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The open API's pay order check: the first missing parameter stops it with its toast code.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTaskTest {

    @Before
    public void setUp() {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    private static String toastOf(String payOrder) {
        assertFalse(new PayTask().checkArgs(payOrder));
        ShadowLooper.idleMainLooper();
        // the app toast (ToastCompat) carries its text in a TextView
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void eachMissingParameterHasItsToastCode() {
        assertEquals("系统繁忙,请稍后重试(P1)", toastOf("not json"));
        assertEquals("系统繁忙,请稍后重试(P2)", toastOf("{\"orderId\":1,\"merchantId\":\"m\",\"payToken\":\"t\"}"));
        assertEquals("系统繁忙,请稍后重试(P4)", toastOf("{\"requestId\":\"r\",\"orderId\":1,\"payToken\":\"t\"}"));
        assertEquals("系统繁忙,请稍后重试(P5)", toastOf("{\"requestId\":\"r\",\"orderId\":1,\"merchantId\":\"m\"}"));
    }

    @Test
    public void aCompleteOrderPassesAndFillsTheCommonModel() {
        PayTask task = new PayTask();
        assertTrue(task.checkArgs("{\"requestId\":\"r\",\"orderId\":4711,\"merchantId\":\"m\",\"payToken\":\"t\"}"));
        assertEquals(4711L, task.getOrderId());
        assertEquals("t", task.getPayToken());
    }
}
