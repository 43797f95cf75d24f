package ctrip.android.pay.view.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ctrip.android.pay.foundation.activity.CtripPayBaseActivity2;
import ctrip.android.pay.view.PayUtil;
import ctrip.android.pay.view.listener.ThirdPayResultListener;
import ctrip.foundation.FoundationContextHolder;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A third-party pay result arrives after the pay page has been closed.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseResponseManagerTest {

    @Test
    public void resultAfterPageDestroyedIsDelivered() {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        ActivityController<CtripPayBaseActivity2> controller = Robolectric.buildActivity(CtripPayBaseActivity2.class).setup();
        controller.pause().stop().destroy();
        final int[] delivered = {-1};
        BaseResponseManager manager = new BaseResponseManager(controller.get(), null);
        manager.setListener(new ThirdPayResultListener() {
            @Override
            public boolean isHandle(int resultCode) {
                delivered[0] = resultCode;
                return true;
            }
        });
        try {
            manager.handleThirdPayResponse(BaseResponseManager.OPERATION_CODE_PAY_FAIL);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(BaseResponseManager.OPERATION_CODE_PAY_FAIL, delivered[0]);
        } finally {
            PayUtil.HAS_THIRD_PAY_RESP = false;
        }
    }
}
