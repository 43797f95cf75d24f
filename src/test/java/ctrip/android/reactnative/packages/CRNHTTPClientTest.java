package ctrip.android.reactnative.packages;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.stubs.server.SOAHttpServerStub;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ctrip.android.http.HttpConfig;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CRNHTTPClientTest {
    private static SOAHttpServerStub server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SOAHttpServerStub();
        server.route("/restapi/soa2/13000/json/orderList", new SOAHttpServerStub.Handler() {
            @Override
            public SOAHttpServerStub.Response handle(SOAHttpServerStub.Request request) {
                JSONObject body = JSON.parseObject(request.bodyText());
                JSONObject answer = new JSONObject();
                JSONObject status = new JSONObject();
                status.put("Ack", "Success");
                answer.put("ResponseStatus", status);
                answer.put("orderId", body.getString("orderId"));
                answer.put("hasHead", body.containsKey("head"));
                return SOAHttpServerStub.Response.json(answer.toJSONString());
            }
        });
        server.route("/restapi/soa2/13000/json/broken", new SOAHttpServerStub.Handler() {
            @Override
            public SOAHttpServerStub.Response handle(SOAHttpServerStub.Request request) {
                return SOAHttpServerStub.Response.status(500);
            }
        });
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Before
    public void setUp() {
        FoundationLibConfig.init(RuntimeEnvironment.getApplication(), "5000", "com.ctrip.ct", "1.0", "100",
                "32", "", "8888", new BaseInfoProvider() {
                    public String getUserId() {
                        return "u1";
                    }

                    public String getClientID() {
                        return "12345678901234567890";
                    }

                    public String getUserAuth() {
                        return "auth";
                    }

                    public String getUserSAuth() {
                        return "";
                    }

                    public String getPushToken() {
                        return "";
                    }

                    public String getFcmPushToken() {
                        return "";
                    }
                });
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setAutoSetCookie(false).setDebugMode(false)
                .setCustomerHeader(new HashMap<String, String>()));
    }

    static class Outcome {
        final CountDownLatch latch = new CountDownLatch(1);
        volatile Object resolved;
        volatile ReadableMap rejected;

        PromiseImpl promise() {
            return new PromiseImpl(new Callback() {
                @Override
                public void invoke(Object... args) {
                    resolved = args[0];
                    latch.countDown();
                }
            }, new Callback() {
                @Override
                public void invoke(Object... args) {
                    rejected = (ReadableMap) args[0];
                    latch.countDown();
                }
            });
        }

        Outcome await() throws InterruptedException {
            assertTrue("promise not settled", latch.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    private static WritableNativeMap options(String body) {
        WritableNativeMap options = new WritableNativeMap();
        options.putString("body", body);
        options.putDouble("timeout", 10);
        options.putBoolean("disableSOTPProxy", true);
        return options;
    }

    @Test
    public void fetchPostsTheBodyWithAHeadAndResolvesTheAnswer() throws Exception {
        CRNHTTPClient client = new CRNHTTPClient(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        WritableNativeMap options = new WritableNativeMap();
        options.putMap("body", bodyMap("A100"));
        options.putDouble("timeout", 10);
        options.putBoolean("disableSOTPProxy", true);
        Outcome outcome = new Outcome();

        client.fetch(server.baseUrl() + "/restapi/soa2/13000/json/orderList", options, outcome.promise());

        outcome.await();
        assertNull(String.valueOf(outcome.rejected), outcome.rejected);
        ReadableMap answer = (ReadableMap) outcome.resolved;
        assertEquals("A100", answer.getString("orderId"));
        assertTrue(answer.getBoolean("hasHead"));
    }

    @Test
    public void aStringBodyIsPostedWithoutAnAddedHead() throws Exception {
        CRNHTTPClient client = new CRNHTTPClient(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        Outcome outcome = new Outcome();

        client.fetch(server.baseUrl() + "/restapi/soa2/13000/json/orderList", options("{\"orderId\":\"A2\"}"), outcome.promise());

        outcome.await();
        ReadableMap answer = (ReadableMap) outcome.resolved;
        assertEquals("A2", answer.getString("orderId"));
        assertFalse(answer.getBoolean("hasHead"));
    }

    @Test
    public void aServerErrorRejectsWithCodeMinusOne() throws Exception {
        CRNHTTPClient client = new CRNHTTPClient(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        Outcome outcome = new Outcome();

        client.fetch(server.baseUrl() + "/restapi/soa2/13000/json/broken", options("{\"orderId\":\"A1\"}"), outcome.promise());

        outcome.await();
        assertEquals("-1", outcome.rejected.getString("code"));
    }

    private static WritableNativeMap bodyMap(String orderId) {
        WritableNativeMap body = new WritableNativeMap();
        body.putString("orderId", orderId);
        return body;
    }
}
