package ctrip.android.view.slideviewlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.stubs.server.SOAHttpServerStub;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CheckLoginTest {

    /** The captcha service on loopback; its key material and host are settings, the test's own values. */
    public static SOAHttpServerStub startCaptchaService() throws IOException {
        System.setProperty("captcha.aes.salt", "0102030405060708");
        System.setProperty("captcha.aes.iv", "000102030405060708090a0b0c0d0e0f");
        System.setProperty("captcha.aes.key", "test-passphrase");
        SOAHttpServerStub server = new SOAHttpServerStub();
        System.setProperty("captcha.host.test", server.baseUrl());
        return server;
    }

    @Test
    public void riskInspectPassesTheServersVerdictToTheListener() throws Exception {
        SOAHttpServerStub server = startCaptchaService();
        server.route("/restapi/infosec/captcha/risk_inspect_app", new SOAHttpServerStub.Handler() {
            @Override
            public SOAHttpServerStub.Response handle(SOAHttpServerStub.Request request) {
                boolean signed = request.bodyText().contains("sign");
                return SOAHttpServerStub.Response.json("{\"code\":0,\"result\":\"{\\\"risk_info\\\":{\\\"risk_level\\\":\\\""
                        + (signed ? "3" : "0") + "\\\"}}\"}");
            }
        });
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            final CountDownLatch done = new CountDownLatch(1);
            final String[] verdict = new String[1];
            CheckLogin.getInstance(activity).goToCheckLogin(new CheckLogin.CheckLoginListener() {
                public void onFail(String tips) {
                    verdict[0] = "fail";
                    done.countDown();
                }

                public void onSuccess(String tips) {
                    verdict[0] = "success";
                    done.countDown();
                }

                public void onCancel() {
                    verdict[0] = "cancel";
                    done.countDown();
                }
            }, null);
            long end = System.currentTimeMillis() + 20000;
            while (done.getCount() > 0 && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                done.await(20, TimeUnit.MILLISECONDS);
            }
            // the signed request is judged high risk (level 3): the listener is told it failed
            assertEquals(server.getRequests().size() + " " + (server.getRequests().isEmpty() ? "" : server.getRequests().get(0).bodyText()), "fail", verdict[0]);
            assertTrue(server.getRequests().size() == 1);
        } finally {
            server.close();
        }
    }
}
