package ctrip.android.pay.view.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Third-party pay by Alipay: without the Alipay app the SDK answers cancelled (6001), and the
 * payer hands that answer to the cashier's handler.
 */
@RunWith(RobolectricTestRunner.class)
public class AliPayerTest {

    @Test
    public void alipayWithoutTheWalletReportsCancelToTheHandler() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        final AtomicReference<Message> answer = new AtomicReference<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                answer.set(Message.obtain(msg));
            }
        };

        AliPayer.Companion.getInstance().pay(activity, "app_id=2021000000000000&biz_content={\"out_trade_no\":\"42\"}", handler);

        long end = System.currentTimeMillis() + 10000;
        while (answer.get() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
        Message msg = answer.get();
        assertNotNull("no answer from the Alipay payer", msg);
        assertEquals(AliPayer.ALIPAY_INDEX, msg.what);
        @SuppressWarnings("unchecked")
        Map<String, String> result = (Map<String, String>) msg.obj;
        assertEquals("6001", result.get("resultStatus"));
    }
}
