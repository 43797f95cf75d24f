package ctrip.android.pay.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.stubs.server.PaymentBillingServerStub;

import ctrip.android.basebusiness.R;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import ctrip.android.pay.business.utils.MiniPayErrorUtil;
import ctrip.android.pay.business.verify.password.GiftCardMiniPayDialog;
import ctrip.android.pay.foundation.server.creator.PaymentBillingOverSOTPTest;
import ctrip.android.pay.foundation.server.service.CustomerTicketVerifyRequest;
import ctrip.business.comm.Executors;
import ctrip.business.pay.bus.initpay.ICtripPayVerifyResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * payment/showPasswordControl opens the password dialog of its presenter; the typed password is
 * checked by the billing stand-in over SOTP, and a wrong one ends in the password-error alert
 * (forget password / re-enter) with the server's message, the dialog gone and no result yet.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowPasswordControlTest {

    private PaymentBillingServerStub billing;
    private ActivityController<CtripBaseActivity> page;

    @Before
    public void setUp() throws Exception {
        billing = PaymentBillingOverSOTPTest.startBillingOverSOTP();
        CorpContextHolder.setContext(RuntimeEnvironment.getApplication());
        BusManager.init(new BusInit());
        billing.setPaymentPassword("135790");
    }

    @After
    public void tearDown() throws Exception {
        if (page != null) {
            page.pause().stop().destroy();
        }
        Executors.resetConnections();
        billing.close();
    }

    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aWrongPasswordIsRefusedByTheBillingServiceAndAlerted() throws Exception {
        page = Robolectric.buildActivity(CtripBaseActivity.class).setup();
        CtripBaseActivity activity = page.get();
        final List<JSONObject> results = new ArrayList<>();

        Bus.callData(activity, "payment/showPasswordControl", new JSONObject(), (ICtripPayVerifyResultCallback) results::add);
        ShadowLooper.idleMainLooper();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(GiftCardMiniPayDialog.class.getName());
        assertNotNull(dialog);
        EditText password = findEdit(dialog.getView());
        for (char digit : "246802".toCharArray()) {
            password.append(String.valueOf(digit));
        }

        DialogFragment alert = null;
        long end = System.currentTimeMillis() + 20000;
        while (alert == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            alert = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(MiniPayErrorUtil.TAG);
        }
        assertNotNull(alert);
        assertEquals("246802", billing.getGateway().getRequests().get(0).decode(CustomerTicketVerifyRequest.class).paymentPassword);
        assertEquals("支付密码不正确", ((TextView) alert.getView().findViewById(R.id.content_text)).getText().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(GiftCardMiniPayDialog.class.getName()));
        assertTrue(results.isEmpty());
    }
}
