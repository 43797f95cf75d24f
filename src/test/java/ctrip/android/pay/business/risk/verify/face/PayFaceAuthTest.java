package ctrip.android.pay.business.risk.verify.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.stubs.server.PaymentBillingServerStub;
import com.lantalio.atom.meglive.facekit.activity.LivenessActivity;
import com.lantalio.atom.meglive.facekit.activity.LivenessActivityTest;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.BusManager;
import ctrip.android.bus.BusObject;
import ctrip.android.common.bus.BusInit;
import ctrip.android.pay.business.R;
import ctrip.android.pay.foundation.server.creator.PaymentBillingOverSOTPTest;
import ctrip.android.pay.foundation.server.service.GetFinFaceTokenRequest;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.view.utils.PayHalfScreenUtilKt;
import ctrip.business.comm.Executors;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The pay flow's face check (the face page's button) asks the billing service for the order's
 * face token, opens the face page with it, and the licence refusal there (code 3) comes back as a
 * failed face check.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFaceAuthTest {

    private PaymentBillingServerStub billing;

    @After
    public void tearDown() throws Exception {
        Executors.resetConnections();
        billing.close();
    }

    @Test
    public void thePayFlowsFaceCheckOpensTheFacePageWithTheServersTokenAndFailsOnTheRefusal() throws Exception {
        billing = PaymentBillingOverSOTPTest.startBillingOverSOTP();
        CorpContextHolder.setContext(RuntimeEnvironment.getApplication());
        BusManager.init(new BusInit());
        ActivityController<CtripBaseActivity> controller = Robolectric.buildActivity(CtripBaseActivity.class).setup();
        final CtripBaseActivity host = controller.get();
        final List<String> outcomes = new ArrayList<>();
        IPayFaceAuthView payment = new IPayFaceAuthView() {
            public void faceAuthSuccess(String authToken) {
                outcomes.add("success");
            }

            public void faceAuthFailedOrCancel(boolean isCancel) {
                outcomes.add(isCancel ? "cancelled" : "failed");
            }

            public FragmentActivity getActivity() {
                return host;
            }
        };
        PayFaceAuthFragment faceAuth = PayFaceAuthFragment.Companion.newInstance(new LogTraceViewModel(4711L, "req-1", 301), payment);
        PayHalfScreenUtilKt.go2HalfFragment(host.getSupportFragmentManager(), faceAuth);
        shadowOf(Looper.getMainLooper()).idle();
        final BusObject.AsyncCallResultListener pay = faceAuth.getPayFaceAuthPresenter().getResultListener();
        final List<String> answers = new ArrayList<>();
        faceAuth.getPayFaceAuthPresenter().setResultListener(new BusObject.AsyncCallResultListener() {
            public void asyncCallResult(String tag, Object... results) {
                answers.add((String) results[0]);
                pay.asyncCallResult(tag, results);
            }
        });

        faceAuth.getView().findViewById(R.id.pay_for_face_positive_btn).performClick();
        ShadowActivity.IntentForResult face = LivenessActivityTest.awaitFacePage(host);
        GetFinFaceTokenRequest asked = billing.getGateway().getRequests().get(0).decode(GetFinFaceTokenRequest.class);
        assertEquals(4711L, asked.orderid);
        assertEquals(301, asked.bustype);
        assertTrue(face.intent.getStringExtra("token").startsWith("face-4711-"));

        LivenessActivity facePage = LivenessActivityTest.runUntilRefused(face.intent);
        shadowOf(host).receiveResult(face.intent, shadowOf(facePage).getResultCode(), shadowOf(facePage).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        assertEquals("3", new JSONObject(answers.get(0)).getString("returnCode"));
        assertEquals("[failed]", outcomes.toString());
        controller.pause().stop().destroy();
    }
}
