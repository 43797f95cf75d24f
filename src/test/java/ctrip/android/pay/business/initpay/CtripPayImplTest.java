package ctrip.android.pay.business.initpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.widget.TextView;

import ctrip.android.pay.foundation.exception.CtripPayException;
import ctrip.android.pay.foundation.exception.CtripPayNeedAlertException;
import ctrip.foundation.FoundationContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * commit runs the transaction's preCheck first: a failed check is toasted, passed on to the
 * caller, and the pay flow does not start.
 */
@RunWith(RobolectricTestRunner.class)
public class CtripPayImplTest {

    @Test
    public void aFailedPreCheckIsToastedAndStopsThePayment() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        final boolean[] started = new boolean[1];
        ICtripPayTransaction transaction = new ICtripPayTransaction() {
            @Override
            public void preCheck() throws CtripPayException {
                throw new CtripPayException("系统繁忙,请稍后重试(Pay-8)");
            }

            @Override
            public void doOperate(Activity activity) {
                started[0] = true;
            }
        };
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        try {
            new CtripPayImpl(transaction).commit(activity);
            fail("the check's exception reaches the caller");
        } catch (CtripPayException e) {
            assertEquals("系统繁忙,请稍后重试(Pay-8)", e.getMessage());
        }
        ShadowLooper.idleMainLooper();
        assertEquals("系统繁忙,请稍后重试(Pay-8)", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertFalse(started[0]);
        // the page is closed again, so the app is in the background for the next test
        controller.pause().stop().destroy();
    }

    @Test
    public void aCheckNeedingAnAlertOnAPlainActivityIsToastedAndPassedOn() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        ICtripPayTransaction transaction = new ICtripPayTransaction() {
            @Override
            public void preCheck() throws CtripPayNeedAlertException {
                throw new CtripPayNeedAlertException("证件信息不正确！", "好的");
            }

            @Override
            public void doOperate(Activity activity) {
            }
        };
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        try {
            new CtripPayImpl(transaction).commit(controller.get());
            fail("the check's failure reaches the caller");
        } catch (CtripPayException e) {
            assertEquals("证件信息不正确！", e.getMessage());
        }
        ShadowLooper.idleMainLooper();
        assertEquals("证件信息不正确！", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        controller.pause().stop().destroy();
    }
}
