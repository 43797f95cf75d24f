package ctrip.android.pay.light.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.stubs.server.PaymentBillingServerStub;

import ctrip.android.basebusiness.R;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import ctrip.android.pay.business.common.callback.IPayAgreementSignedCallback;
import ctrip.android.pay.business.common.model.PayAgreementSignedModel;
import ctrip.android.pay.foundation.activity.CtripPayActivity2;
import ctrip.android.pay.foundation.server.creator.PaymentBillingOverSOTPTest;
import ctrip.android.pay.foundation.server.service.PaymentSignContractRequest;
import ctrip.android.pay.light.PayAgreementSignedActivity;
import ctrip.android.pay.light.sign.PayAgreementSignedController;
import ctrip.business.comm.Executors;
import ctrip.foundation.FoundationContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Agreement signing through the "payLight" bus: the model is checked first (its code in a toast),
 * a good one opens the pay host activity, which finds the wallet app missing and reports 4 to the
 * business line once the alert is confirmed; with the wallet installed the billing stand-in's sign
 * answer opens the sign page, which hands the wallet its sign URL.
 */
@RunWith(RobolectricTestRunner.class)
public class LightPayBusObjectTest {

    private final List<Integer> results = new ArrayList<>();
    private final IPayAgreementSignedCallback callback = new IPayAgreementSignedCallback() {
        @Override
        public void onResult(int type) {
            results.add(type);
        }
    };

    private final List<ActivityController<?>> started = new ArrayList<>();

    private <T extends android.app.Activity> T open(ActivityController<T> controller) {
        started.add(controller);
        return controller.setup().get();
    }

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    @Before
    public void setUp() {
        FoundationContextHolder.setApplication(RuntimeEnvironment.getApplication());
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        BusManager.init(new BusInit());
    }

    private static PayAgreementSignedModel model(String brandId, int busType) {
        PayAgreementSignedModel model = new PayAgreementSignedModel();
        model.brandId = brandId;
        model.busType = busType;
        model.orderId = 4711L;
        return model;
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void aModelWithoutBrandOrBusinessTypeShowsItsCode() {
        CtripBaseActivity activity = open(Robolectric.buildActivity(CtripBaseActivity.class));

        Bus.callData(activity, "payLight/agreementSign", model("", 1), callback);
        assertEquals("系统繁忙,请稍后重试(Pay3001)", latestToast());

        Bus.callData(activity, "payLight/agreementSign", model("AlipayQuick", 0), callback);
        assertEquals("系统繁忙,请稍后重试(Pay3002)", latestToast());

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(results.isEmpty());
    }

    @Test
    public void signingWithTheWalletAppOpensTheSignPageWithTheServersSignUrl() throws Exception {
        PaymentBillingServerStub billing = PaymentBillingOverSOTPTest.startBillingOverSOTP();
        CorpContextHolder.setContext(RuntimeEnvironment.getApplication());
        try {
            // the Alipay app, with its launcher page
            ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.AlipayLogin");
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipay);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipay, launcher);
            CtripBaseActivity activity = open(Robolectric.buildActivity(CtripBaseActivity.class));
            Bus.callData(activity, "payLight/agreementSign", model("AlipayQuick", 1), callback);
            CtripPayActivity2 host = open(Robolectric.buildActivity(CtripPayActivity2.class, shadowOf(activity).getNextStartedActivity()));

            Intent signPage = null;
            long end = System.currentTimeMillis() + 20000;
            while (signPage == null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                signPage = shadowOf(host).getNextStartedActivity();
            }
            assertEquals(PayAgreementSignedActivity.class.getName(), signPage.getComponent().getClassName());
            assertEquals("AlipayQuick", billing.getGateway().getRequests().get(0).decode(PaymentSignContractRequest.class).brandId);
            PayAgreementSignedActivity sign = open(Robolectric.buildActivity(PayAgreementSignedActivity.class, signPage));
            Intent wallet = shadowOf(sign).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, wallet.getAction());
            assertEquals("alipays://platformapi/startapp?appId=60000157&orderId=4711", wallet.getDataString());
            assertTrue(results.isEmpty());
        } finally {
            Executors.resetConnections();
            billing.close();
        }
    }

    @Test
    public void signingWithoutTheWalletAppEndsWithUninstalled() {
        CtripBaseActivity activity = open(Robolectric.buildActivity(CtripBaseActivity.class));

        Bus.callData(activity, "payLight/agreementSign", model("AlipayQuick", 1), callback);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(CtripPayActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals(PayAgreementSignedController.class.getName(), intent.getStringExtra("CLASS_NAME"));

        CtripPayActivity2 host = open(Robolectric.buildActivity(CtripPayActivity2.class, intent));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment alert = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("isSupportAlipaySign");
        assertNotNull(alert);
        alert.getView().findViewById(R.id.single_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[4]", results.toString());
        assertTrue(host.isFinishing());
    }
}
