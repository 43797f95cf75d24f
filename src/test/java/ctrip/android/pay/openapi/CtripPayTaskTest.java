package ctrip.android.pay.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import ctrip.foundation.FoundationContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The open API's ordinary pay runs the order check first: an order without its merchant is
 * refused with its toast code and the cashier is not started.
 */
@RunWith(RobolectricTestRunner.class)
public class CtripPayTaskTest {

    @Test
    public void anOrderWithoutMerchantIsRefusedBeforeTheCashier() {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        final String[] result = new String[1];

        boolean started = new CtripPayTask(activity).ordinaryPay(
                "{\"requestId\":\"r\",\"orderId\":4711,\"payToken\":\"t\"}", data -> result[0] = data);

        assertFalse(started);
        ShadowLooper.idleMainLooper();
        assertEquals("系统繁忙,请稍后重试(P4)", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertNull(result[0]);
        // the page is closed again, so the app is in the background for the next test
        controller.pause().stop().destroy();
    }
}
