package ctrip.android.pay.business.bankcard.fragment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.foundation.FoundationContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The card panel is built without a delegate (the presenter hands none when it has no card-half
 * presenter, and a recreated panel has lost it).
 */
@RunWith(RobolectricTestRunner.class)
public class PayCardHalfFragmentTest {

    @Test
    public void panelWithoutDelegateBuildsItsView() {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        ActivityController<CtripBaseActivity> controller = Robolectric.buildActivity(CtripBaseActivity.class).setup();
        try {
            PayCardHalfFragment panel = PayCardHalfFragment.Companion.newInstance(null, null, "", null);
            PayHalfScreenUtilKt.go2HalfFragment(controller.get().getSupportFragmentManager(), panel);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(panel.getView());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
