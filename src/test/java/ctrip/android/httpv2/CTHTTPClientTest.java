package ctrip.android.httpv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.stubs.server.SOAHttpServerStub;

import ctrip.android.http.BaseHTTPRequest;
import ctrip.android.http.HttpConfig;
import ctrip.android.http.SOAHTTPHelperV2;
import ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy;
import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CTHTTPClientTest {

    private static SOAHttpServerStub server;
    private final AtomicInteger hotelCalls = new AtomicInteger();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SOAHttpServerStub();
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
        // the SOA gateway address setting, pointed at the loopback server
        DefaultCTHTTPUrlPolicy.soaBaseUrlHttps = server.baseUrl() + "/restapi/soa2/";
        DefaultCTHTTPUrlPolicy.soaBaseUrl = server.baseUrl() + "/restapi/soa2/";
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setAutoSetCookie(true).setDebugMode(false)
                .setCustomerHeader(new HashMap<String, String>()));

        server.route("/restapi/soa2/12345/json/getHotel", new SOAHttpServerStub.Handler() {
            @Override
            public SOAHttpServerStub.Response handle(SOAHttpServerStub.Request request) {
                hotelCalls.incrementAndGet();
                JSONObject body = JSON.parseObject(request.bodyText());
                JSONObject answer = new JSONObject();
                JSONObject status = new JSONObject();
                status.put("Ack", "Success");
                answer.put("ResponseStatus", status);
                answer.put("name", "echo:" + body.getString("name"));
                answer.put("cid", body.getJSONObject("head").getString("cid"));
                return SOAHttpServerStub.Response.json(answer.toJSONString()).delay(300);
            }
        });
        server.route("/restapi/soa2/12345/json/failAck", new SOAHttpServerStub.Handler() {
            @Override
            public SOAHttpServerStub.Response handle(SOAHttpServerStub.Request request) {
                return SOAHttpServerStub.Response.json("{\"ResponseStatus\":{\"Ack\":\"Failure\",\"Errors\":[{\"ErrorCode\":\"42\",\"Message\":\"no\"}]}}");
            }
        });
        server.route("/restapi/soa2/12345/json/broken", new SOAHttpServerStub.Handler() {
            @Override
            public SOAHttpServerStub.Response handle(SOAHttpServerStub.Request request) {
                return SOAHttpServerStub.Response.status(500);
            }
        });
    }

    @After
    public void tearDown() {
        hotelCalls.set(0);
    }

    static class Result {
        final CountDownLatch latch = new CountDownLatch(1);
        volatile CTHTTPResponse<JSONObject> response;
        volatile CTHTTPError error;

        CTHTTPCallback<JSONObject> callback() {
            return new CTHTTPCallback<JSONObject>() {
                @Override
                public void onResponse(CTHTTPResponse<JSONObject> r) {
                    response = r;
                    latch.countDown();
                }

                @Override
                public void onError(CTHTTPError e) {
                    error = e;
                    latch.countDown();
                }
            };
        }

        Result await() throws InterruptedException {
            assertTrue("no callback", latch.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    private static CTHTTPRequest<JSONObject> hotel(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        return CTHTTPRequest.buildHTTPRequest("12345/json/getHotel", params, JSONObject.class)
                .disableSOTPProxy(true).setCallbackToMainThread(false);
    }

    private static Result send(CTHTTPRequest<JSONObject> request) {
        Result result = new Result();
        CTHTTPClient.getInstance().sendRequest(request, result.callback());
        return result;
    }

    @Test
    public void soaJsonRoundTripWithTheCommonHead() throws Exception {
        Result result = send(hotel("a")).await();
        assertNotNull(String.valueOf(result.error), result.response);
        assertEquals(200, result.response.statusCode);
        assertEquals("echo:a", result.response.responseBean.getString("name"));
        assertEquals("12345678901234567890", result.response.responseBean.getString("cid"));
        assertFalse(result.response.fromCache);
    }

    @Test
    public void aCachedAnswerIsServedWithoutTheNetwork() throws Exception {
        Result first = send(hotel("cached").cacheConfig(new CTHTTPClient.CacheConfig(60000))).await();
        assertNotNull(first.response);
        Result second = send(hotel("cached").cacheConfig(new CTHTTPClient.CacheConfig(60000))).await();
        assertTrue(second.response.fromCache);
        assertEquals("echo:cached", second.response.responseBean.getString("name"));
        assertEquals(1, hotelCalls.get());
    }

    @Test
    public void anIdenticalRequestOnTheRoadIsJoined() throws Exception {
        Result first = send(hotel("joined"));
        Thread.sleep(100);
        Result second = send(hotel("joined"));
        first.await();
        second.await();
        assertEquals("echo:joined", first.response.responseBean.getString("name"));
        assertEquals("echo:joined", second.response.responseBean.getString("name"));
        assertEquals(1, hotelCalls.get());
    }

    @Test
    public void ackFailureAndHttpErrorsReachOnError() throws Exception {
        Result ack = send(CTHTTPRequest.buildHTTPRequest("12345/json/failAck", new HashMap<String, Object>(), JSONObject.class)
                .disableSOTPProxy(true).setCallbackToMainThread(false)).await();
        assertEquals(CTHTTPException.SOA_ACK_ERROR, ack.error.exception.errorCode);
        assertEquals("42", ((SOAACKException) ack.error.exception.getCause()).responseStatus.Errors.get(0).ErrorCode);

        Result broken = send(CTHTTPRequest.buildHTTPRequest("12345/json/broken", new HashMap<String, Object>(), JSONObject.class)
                .disableSOTPProxy(true).setCallbackToMainThread(false)).await();
        assertEquals(500, broken.error.statusCode);
    }

    @Test
    public void soaHelperV2PostsTheRequestParams() throws Exception {
        final CountDownLatch latch = new CountDownLatch(1);
        final JSONObject[] answer = new JSONObject[1];
        Map<String, Object> params = new HashMap<>();
        params.put("name", "helper");
        SOAHTTPHelperV2.getInstance().sendRequest(BaseHTTPRequest.buildReqeust("12345/json/getHotel", params),
                new SOAHTTPHelperV2.HttpCallback<JSONObject>() {
                    @Override
                    public void onFailed(BaseHTTPRequest request, Exception exception) {
                        latch.countDown();
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        answer[0] = jsonObject;
                        latch.countDown();
                    }
                });
        // SOAHTTPHelperV2 answers on the main thread
        long end = System.currentTimeMillis() + 20000;
        while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            latch.await(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(answer[0]);
        assertEquals("echo:helper", answer[0].getString("name"));
    }

    @Test
    public void soaHelperV2GetOverTheSotpInterceptorSucceeds() throws Exception {
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setAutoSetCookie(true).setDebugMode(false)
                .setCustomerHeader(new HashMap<String, String>()).setSotpSender(new ICTSOTPSender() {
                    @Override
                    public boolean checkSupported(CTHTTPClient.RequestDetail detail) {
                        return detail.url != null && detail.url.contains("/viaSotp");
                    }

                    @Override
                    public String send(CTHTTPClient.RequestDetail detail, final InnerHttpCallback callback) {
                        new Thread(() -> callback.onResponse(null, true, 200, "OK",
                                "{\"ResponseStatus\":{\"Ack\":\"Success\"},\"name\":\"sotp\"}".getBytes(), null)).start();
                        return "SOTP_1";
                    }

                    @Override
                    public void cancel(String requestTag) {
                    }
                }));
        final CountDownLatch latch = new CountDownLatch(1);
        final Object[] answer = new Object[1];
        BaseHTTPRequest request = new BaseHTTPRequest() {
            @Override
            public String getPath() {
                return "12345/json/viaSotp";
            }

            @Override
            public Method getMethod() {
                return Method.GET;
            }
        };
        SOAHTTPHelperV2.getInstance().sendRequest(request, new SOAHTTPHelperV2.HttpCallback<JSONObject>() {
            @Override
            public void onFailed(BaseHTTPRequest request, Exception exception) {
                answer[0] = exception;
                latch.countDown();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                answer[0] = jsonObject;
                latch.countDown();
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            latch.await(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof JSONObject);
        assertEquals("sotp", ((JSONObject) answer[0]).getString("name"));
    }

    @Test
    public void aTcpFailureOverTheProxyIsRetriedOnlyMaxRetryCountTimes() throws Exception {
        final AtomicInteger sends = new AtomicInteger();
        CTHTTPClient.getInstance().setDefaultSOTPSender(new ICTSOTPSender() {
            @Override
            public boolean checkSupported(CTHTTPClient.RequestDetail detail) {
                return true;
            }

            @Override
            public String send(CTHTTPClient.RequestDetail detail, final InnerHttpCallback callback) {
                final int n = sends.incrementAndGet();
                // the gateway connection fails, until the twentieth try gets through
                new Thread(() -> {
                    if (n < 20) {
                        callback.onError(new CTHTTPException(7001, "connection failed", (Throwable) null), null);
                    } else {
                        callback.onResponse(null, true, 200, "OK", "{\"ResponseStatus\":{\"Ack\":\"Success\"}}".getBytes(), null);
                    }
                }).start();
                return "sotp-" + n;
            }

            @Override
            public void cancel(String requestTag) {
            }
        });
        CTHTTPClientExecutor.setNeedProxyRequest(true);
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("name", "tcp");
            Result result = send(CTHTTPRequest.buildHTTPRequest("12345/json/getHotel", params, JSONObject.class)
                    .setCallbackToMainThread(false)).await();
            assertNotNull(result.error);
            assertEquals(7001, result.error.exception.errorCode);
            assertEquals(2, sends.get());
        } finally {
            CTHTTPClientExecutor.setNeedProxyRequest(false);
            CTHTTPClient.getInstance().setDefaultSOTPSender(null);
        }
    }

    @Test
    public void anIOFailureAndAnUnknownFailureGetDifferentCodes() {
        assertEquals(CTHTTPException.HTTP_IO_ERROR, CTHTTPException.parseHTTPExceptionToCode(new java.io.IOException("reset")));
        assertEquals(CTHTTPException.UNKNOWN_ERROR, CTHTTPException.parseHTTPExceptionToCode(new IllegalStateException("bad")));
        assertFalse(CTHTTPException.HTTP_IO_ERROR == CTHTTPException.UNKNOWN_ERROR);
    }
}
