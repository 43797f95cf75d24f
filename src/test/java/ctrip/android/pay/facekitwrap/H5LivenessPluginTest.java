package ctrip.android.pay.facekitwrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.stubs.server.PaymentBillingServerStub;
import com.lantalio.atom.meglive.facekit.activity.LivenessActivity;
import com.lantalio.atom.meglive.facekit.activity.LivenessActivityTest;

import ctrip.android.bus.Bus;
import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import ctrip.android.pay.foundation.server.creator.PaymentBillingOverSOTPTest;
import ctrip.android.pay.foundation.server.service.GetFinFaceTokenRequest;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.HybridDefaultUrlConfig;
import ctrip.android.view.h5.HybridDefaultViewConfig;
import ctrip.android.view.h5.HybridPluginBusinessConfig;
import ctrip.android.view.h5.view.H5Container;
import ctrip.business.comm.Executors;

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
 * A page's face check (the liveness plugin's startLiveNess, as the page's script calls it) gets
 * the order's face token from the billing service, opens the face page with it, and the licence
 * refusal there (code 3) comes back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class H5LivenessPluginTest {

    private PaymentBillingServerStub billing;

    @After
    public void tearDown() throws Exception {
        System.clearProperty("facelib.checkface.url");
        Executors.resetConnections();
        billing.close();
    }

    @Test
    public void aPagesFaceCheckOpensTheFacePageWithTheServersTokenAndHearsTheRefusal() throws Exception {
        billing = PaymentBillingOverSOTPTest.startBillingOverSOTP();
        System.setProperty("facelib.checkface.url", "http://127.0.0.1:9");
        CorpContextHolder.setContext(RuntimeEnvironment.getApplication());
        BusManager.init(new BusInit());
        HybridConfig.init(new HybridDefaultViewConfig(), new HybridPluginBusinessConfig(), new HybridDefaultUrlConfig());
        CtripH5Manager.goToH5Container(RuntimeEnvironment.getApplication(), "http://127.0.0.1:9/m/pay.html", null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<H5Container> controller = Robolectric.buildActivity(H5Container.class, started).setup();
        H5Container page = controller.get();
        H5LivenessPlugin plugin = (H5LivenessPlugin) Bus.callData(page, "liveness/H5LivenessPlugin",
                page.h5Fragment.mWebView, page.h5Fragment);

        plugin.startLiveNess("{\"callback_tagname\":\"face_done\",\"orderID\":4711,\"requestID\":\"req-1\"}");
        ShadowActivity.IntentForResult face = LivenessActivityTest.awaitFacePage(page);
        assertEquals(4711L, billing.getGateway().getRequests().get(0).decode(GetFinFaceTokenRequest.class).orderid);
        assertTrue(face.intent.getStringExtra("token").startsWith("face-4711-"));
        assertEquals("1_2", face.intent.getStringExtra("actions"));
        assertEquals("http://127.0.0.1:9", face.intent.getStringExtra("checkFaceUrl"));

        LivenessActivity facePage = LivenessActivityTest.runUntilRefused(face.intent);
        shadowOf(page).receiveResult(face.intent, shadowOf(facePage).getResultCode(), shadowOf(facePage).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(page.h5Fragment.mWebView).getLastLoadedUrl();
        assertTrue("the page is called back: " + js, js.startsWith("javascript:try{ __bridge_callback(\""));
        String sent = js.substring(js.indexOf("__bridge_callback(\"") + 19, js.indexOf("\");"));
        JSONObject callback = new JSONObject(new String(Base64.decode(sent, Base64.NO_WRAP), "UTF-8"));
        assertEquals("face_done", callback.getString("tagname"));
        assertEquals("3", new JSONObject(callback.getString("param")).getString("returnCode"));
        controller.pause().stop().destroy();
    }
}
