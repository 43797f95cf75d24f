package ctrip.android.service.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ctrip.stubs.server.SOAHttpServerStub;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.service.ServiceTestEnv;

@RunWith(RobolectricTestRunner.class)
public class PushRegisterManagerTest {
    private SOAHttpServerStub server;

    @After
    public void tearDown() {
        server.close();
    }

    private String register(boolean isLogin) throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<String> result = new AtomicReference<>();
        PushRegisterManager.registerPush(RuntimeEnvironment.getApplication(), "5000", "u1", "OP_abc", "", isLogin,
                new PushRegisterManager.OnSendRegisterPushInfoResult() {
                    @Override
                    public void onSuccess() {
                        result.set("success");
                        latch.countDown();
                    }

                    @Override
                    public void onFailed() {
                        result.set("failed");
                        latch.countDown();
                    }
                });
        // the answer is delivered on the main thread
        for (int i = 0; i < 400 && !latch.await(50, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, latch.getCount());
        return result.get();
    }

    @Test
    public void theTokenIsPostedAndOnlyResultCodeOneCountsAsSuccess() throws Exception {
        final AtomicReference<String> code = new AtomicReference<>("1");
        server = new SOAHttpServerStub();
        server.route("/restapi/soa2/12538/registerPush.json", new SOAHttpServerStub.Handler() {
            @Override
            public SOAHttpServerStub.Response handle(SOAHttpServerStub.Request request) {
                return SOAHttpServerStub.Response.json("{\"ResponseStatus\":{\"Ack\":\"Success\"},\"resultCode\":" + code.get() + "}");
            }
        });
        ServiceTestEnv.setUp(server);

        assertEquals("success", register(true));
        JSONObject body = new JSONObject(server.getRequests().get(0).bodyText());
        assertEquals("OP_abc", body.getString("token"));
        assertEquals(1, body.getInt("loginStatus"));
        assertEquals(2, body.getInt("platform"));

        code.set("0");
        assertEquals("failed", register(false));
        assertEquals(-1, new JSONObject(server.getRequests().get(1).bodyText()).getInt("loginStatus"));
    }
}
