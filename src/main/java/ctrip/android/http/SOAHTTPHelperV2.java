/*
 * Sends SOA-style HTTP requests and hands parsed results to an HttpCallback, moving them onto the
 * main thread when needed. sendRequest catches null requests and early exceptions.
 * doRequestWrapper either sends at once or, for long timeouts under the default bad-network
 * setting, waits for the network. doRequest sends through CtripHTTPClientV2 as GET or POST, or
 * passes the request to the configured HTTP interceptor, whose raw reply is rebuilt as an okhttp
 * Response so one callback handles both paths. That callback parses the body, treats a
 * ResponseStatus Ack of "Failure" as an error, logs metrics and retries TCP connection failures
 * while time remains, and the returned tags feed cancelRequest.
 */
package ctrip.android.http;

import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPException;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.InnerHttpCallback;
import ctrip.android.httpv2.badnetwork.BadNetworkConfig;
import ctrip.android.httpv2.badnetwork.BadNetworkUtils;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SOAHTTPHelperV2 {

    /**
     * Message that onFailure compares exactly with the failure's exception message. Only a failure
     * carrying it, arriving before the request's timeout has elapsed, can lead to a retry.
     */
    public static final String TCP_CONNECTION_FAIL = "tcp_connection_fail_need_retry";
    private static SOAHTTPHelperV2 instance;
    private static final int kMinTimeout = 5000;

    /**
     * Shared client taken from CtripHTTPClientV2.getInstance(). It is used for tag lookup, for the
     * direct GET/POST path and for cancels the interceptor does not take.
     */
    private CtripHTTPClientV2 httpClient;

    private SOAHTTPHelperV2() {
        httpClient = CtripHTTPClientV2.getInstance();
    }

    public static SOAHTTPHelperV2 getInstance() {
        // When ASMUtils returns an interface for this method's index, the result comes from its
        // accessFunc and the body below is skipped. Every method and callback in this class starts
        // with the same kind of check.
        if (ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 1) != null) {
            return (SOAHTTPHelperV2) ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new SOAHTTPHelperV2();
        }
        return instance;
    }

    /**
     * Returns a tag, or null when the request is null or sending throws synchronously. Such
     * exceptions go to the callback's onFailed instead of propagating, and onFailed may receive a
     * null request.
     */
    public <T extends BaseHTTPRequest, V extends BaseHTTPResponse> String sendRequest(T request, final Class<V> responseClass, final HttpCallback<V> callback) {
        Exception exception;
        if (ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 2) != null) {
            return (String) ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 2).accessFunc(2, new Object[]{request, responseClass, callback}, this);
        }
        try {
            if (request == null) {
                exception = new NullPointerException("request is null!");
                invokeFailedCallback(callback, request, exception);
                return null;
            }
            return doRequestWrapper(request, responseClass, callback);
        } catch (Exception e) {
            exception = e;
            invokeFailedCallback(callback, request, exception);
            return null;
        }
    }

    /**
     * Works like the typed overload but always parses the body into a fastjson JSONObject, so
     * isAckFailed reads ResponseStatus.Ack from the raw JSON.
     */
    public <T extends BaseHTTPRequest> String sendRequest(T request, final HttpCallback<JSONObject> callback) {
        Exception exception;
        if (ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 3) != null) {
            return (String) ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 3).accessFunc(3, new Object[]{request, callback}, this);
        }
        try {
            if (request == null) {
                exception = new NullPointerException("request is null!");
                invokeFailedCallback(callback, request, exception);
                return null;
            }
            return doRequestWrapper(request, JSONObject.class, callback);
        } catch (Exception e) {
            exception = e;
            invokeFailedCallback(callback, request, exception);
            return null;
        }
    }

    /**
     * @param request the request object to be sent.
     * @param responseClass the expected class of response, JSONObject.class or OTO structure.
     * @param callback the callback.
     * @param <T> generic type of request object, the sub class of BaseHTTPRequest.
     * @param <V> generic type of response, JSONObject.class or OTO structure class.
     * @return the request tag, or the result of the dispatched request.
     */
    private <T extends BaseHTTPRequest, V> String doRequestWrapper(final T request,
                                                                   final Class<V> responseClass,
                                                                   final HttpCallback<V> callback) throws Exception {
        if (ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 4) != null) {
            return (String) ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 4).accessFunc(4, new Object[]{request, responseClass, callback}, this);
        }
        // The resolved URL picks the request tag and is also passed to the bad-network retry
        // helper.
        String url = generateUrl(request);
        final String tag = httpClient.getRequestTagByURL(url);
        final BadNetworkConfig config = new BadNetworkConfig(true);
        // Only requests with a timeout of at least 15000 ms take the waiting path, and only when
        // CTHTTPClient.defaultBadNetworkConfig is set. A 10000 ms request, for example, goes
        // straight to doRequest and its dispatch result is returned.
        if (CTHTTPClient.defaultBadNetworkConfig && request.getTimeout() >= 15000) {
            // If a background time is recorded and the app has stayed in the background longer
            // than config.appIsBackgroundTime, the request fails at once with code -120 and
            // nothing is sent.
            if (FoundationContextHolder.getAppOnBackgroundTime() > 0 && System.currentTimeMillis() - FoundationContextHolder.getAppOnBackgroundTime() > config.appIsBackgroundTime) {
                callback.onFailed(request, new CTHTTPException(-120, "doRequestWrapper background exception", new IllegalArgumentException("background exception")));
            } else {
                // The helper is given the config's retry count, retry delay, sendFinally flag and
                // the URL. The runnable checks the network again itself and fails with -120 if it
                // is still unavailable.
                BadNetworkUtils.doUntilNetworkAvailable(new Runnable() {
                    public void run() {
                        if (ASMUtils.getInterface("02fb81902837539664538c1258edfb1d", 1) != null) {
                            ASMUtils.getInterface("02fb81902837539664538c1258edfb1d", 1).accessFunc(1, new Object[0], this);
                        } else if (NetworkStateUtil.checkNetworkState()) {
                            try {
                                doRequest(request, responseClass, callback, tag);
                            } catch (Exception e) {
                                invokeFailedCallback(callback, request, e);
                            }
                        } else {
                            callback.onFailed(request, new CTHTTPException(-120, "doRequestWrapper background exception", new IllegalArgumentException("background exception")));
                        }
                    }
                }, config.retryCount, config.retryDelay, config.sendFinally, url);
            }
        } else {
            return doRequest(request, responseClass, callback, tag);
        }
        // On the waiting path the sending happens later, so the tag from getRequestTagByURL is
        // returned right away.
        return tag;
    }

    private <T extends BaseHTTPRequest, V> String doRequest(final T request,
                                                            final Class<V> responseClass,
                                                            final HttpCallback<V> callback,
                                                            String tag) throws NoSuchAlgorithmException, KeyManagementException, IOException {
        if (ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 5) != null) {
            return (String) ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 5).accessFunc(5, new Object[]{request, responseClass, callback, tag}, this);
        }
        // Start time serves both as the retry time budget in onFailure and as the base for the
        // logged metrics.
        final long startTime = System.currentTimeMillis();
        // A fresh holder is created for every doRequest call, including retries. It is set to true
        // only on the interceptor path, and onResponse passes it to the metrics log.
        final UserSOTPTmp sotpTmp = new UserSOTPTmp();
        // This single callback serves both the direct client path and the interceptor path, which
        // adapts its results into this shape.
        final CtripHTTPCallbackV2 ctripCallback = new CtripHTTPCallbackV2() {
            public void onFailure(CtripHttpFailure failure) {
                if (ASMUtils.getInterface("eefb746cd283a0edba5dd54a69eb7f9c", 1) != null) {
                    ASMUtils.getInterface("eefb746cd283a0edba5dd54a69eb7f9c", 1).accessFunc(1, new Object[]{failure}, this);
                    return;
                }
                long spendTime = System.currentTimeMillis() - startTime;
                // A failure whose message differs from TCP_CONNECTION_FAIL, or one that arrives
                // once elapsed time reaches request.getTimeout(), goes straight to onFailed.
                if (failure == null || failure.getException() == null || !SOAHTTPHelperV2.TCP_CONNECTION_FAIL.equals(failure.getException().getMessage()) || spendTime >= ((long) request.getTimeout())) {
                    invokeFailedCallback(callback, request, failure.getException());
                    return;
                }
                try {
                    String requestUrlWithoutHTTP = SOAHTTPHelperV2.this.generateUrl(request);
                    // The interceptor only decides whether a retry happens. If there is no
                    // interceptor or it declines the URL, this branch ends without calling the
                    // callback.
                    if (HttpConfig.getHTTPInterceptor() != null && HttpConfig.getHTTPInterceptor().needIntercept(requestUrlWithoutHTTP, "".getBytes())) {
                        // Remaining budget is the original timeout minus the time spent, with a
                        // floor of 5000 ms. For example, a 15000 ms timeout after 3000 ms gives
                        // 12000, and after 12000 ms gives 3000, which is raised to 5000.
                        int retryTimeout = (int) (((long) request.getTimeout()) - spendTime);
                        LogUtil.d("http do request retry retryTimeout=" + retryTimeout);
                        // This changes the caller's request object. With the retry flag set, the
                        // check in doRequest skips the interceptor, so the retry goes through
                        // httpClient directly.
                        request.setRetry(true);
                        request.setTimeout(retryTimeout < 5000 ? 5000 : retryTimeout);
                        SOAHTTPHelperV2.this.doRequest(request, responseClass, callback, tag);
                        LogUtil.d("http do request retry");
                    }
                } catch (Exception ex) {
                    LogUtil.e("retry error:" + ex.getMessage());
                    invokeFailedCallback(callback, request, ex);
                }
            }

            public void onResponse(CtripHttpResponse chr) {
                boolean isJavaBean = false;
                if (ASMUtils.getInterface("eefb746cd283a0edba5dd54a69eb7f9c", 2) != null) {
                    ASMUtils.getInterface("eefb746cd283a0edba5dd54a69eb7f9c", 2).accessFunc(2, new Object[]{chr}, this);
                } else if (callback != null) {
                    try {
                        long deserializeStartTime = System.currentTimeMillis();
                        V data = null;
                        // With a null responseClass, data stays null, isAckFailed returns false
                        // and onSuccess receives null.
                        if (responseClass != null) {
                            data = parseResponse(chr.getResponse());
                        }
                        // A parsed body whose Ack is "Failure" is reported as SOAACKException
                        // before any metrics are logged.
                        if (SOAHTTPHelperV2.this.isAckFailed(data)) {
                            invokeFailedCallback(callback, request, new SOAACKException("soa http ACK is failed"));
                            return;
                        }
                        long deserializeEndTime = System.currentTimeMillis();
                        HashMap<String, String> extraMetrics = new HashMap<>();
                        // Elapsed milliseconds, stored as a string, covering decryption, parsing
                        // and the Ack check.
                        extraMetrics.put("jsonDeserialTime", (deserializeEndTime - deserializeStartTime) + "");
                        String javaBeanKey = "deserialToJavaBean";
                        StringBuilder sb = new StringBuilder();
                        // Any response class other than JSONObject is reported as bean
                        // deserialization.
                        if (responseClass != JSONObject.class) {
                            isJavaBean = true;
                        }
                        extraMetrics.put(javaBeanKey, sb.append(isJavaBean).append("").toString());
                        if (!(chr == null || chr.getCall() == null)) {
                            CtripHTTPClientV2.logHTTPRequestMetrics(chr.getCall().request(), chr.getResponse(), null, null, extraMetrics, startTime, false, sotpTmp.useSOTP);
                        }
                        invokeSuccessCallback(callback, data);
                    } catch (Exception e) {
                        invokeFailedCallback(callback, request, e);
                    }
                }
            }

            // Decrypts the body when SOAHTTPUtil requires it, then decodes it with the request's
            // own encoding. JSONObject targets are parsed by fastjson and every other class goes
            // to JsonUtils.parse.
            private V parseResponse(Response res) throws IOException {
                if (ASMUtils.getInterface("eefb746cd283a0edba5dd54a69eb7f9c", 3) != null) {
                    return (V) ASMUtils.getInterface("eefb746cd283a0edba5dd54a69eb7f9c", 3).accessFunc(3, new Object[]{res}, this);
                }
                byte[] bytes = SOAHTTPUtil.decryptResponseIfNeed(res);
                String responseJson = new String(bytes, request.getEncoding());
                LogUtil.d("SOAHTTPHelper response:" + res.request().url().toString() + ", " + responseJson);
                Class rawClass = responseClass;
                if (rawClass == JSONObject.class) {
                    return (V) JSON.parseObject(responseJson);
                }
                return (V) JsonUtils.parse(responseJson, rawClass);
            }
        };
        // This URL, with the request's from value appended, is used for the interceptor check, for
        // sending and as the prefix of the interceptor tag.
        String requestUrl = SOAHTTPUtil.appendFrom(generateUrl(request), request.getFrom());
        LogUtil.d("SOAHTTPHelper request:" + requestUrl + "," + JsonUtils.toJson(request.getParams()));
        LogUtil.d("SOAHTTPHelper request:" + requestUrl + ",isRetry=" + request.isRetry());
        String postJson = JsonUtils.toJson(request.getParams());
        // The direct client path is taken when the request is a retry, when no interceptor is set,
        // or when the interceptor declines this URL and body.
        if (request.isRetry() || HttpConfig.getHTTPInterceptor() == null || !HttpConfig.getHTTPInterceptor().needIntercept(requestUrl, postJson == null ? "".getBytes() : postJson.getBytes())) {
            // The body is serialized again inside a try. If that fails, postJson stays empty and
            // an empty body is sent.
            postJson = "";
            try {
                postJson = JsonUtils.toJson(request.getParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Headers come from the params policy, and a null result is replaced by an empty map.
            Map emptyHeader = HttpConfig.getHttpParamsPolicy().getHTTPHeaders();
            if (emptyHeader == null) {
                emptyHeader = new HashMap();
            }
            if (TextUtils.isEmpty(postJson)) {
                postJson = "";
            }
            // The UTF-8 body bytes are used only by POST; GET passes request.getParams() to the
            // client instead.
            byte[] bodyBytes = new byte[0];
            try {
                bodyBytes = postJson.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                new RuntimeException("Error when getJSOn bytes" + e.getMessage(), e);
            }
            String dispatchTask = null;
            // MULTIPART_POST and any unlisted method only log, so dispatchTask stays null and null
            // is returned.
            switch (request.getMethod()) {
                case GET:
                    dispatchTask = httpClient.asyncGet(requestUrl, request.getParams(), ctripCallback, request.getTimeout(), emptyHeader, false, true);
                    break;
                case POST:
                    dispatchTask = httpClient.asyncPostWithTimeout(requestUrl, bodyBytes, CTHTTPClient.MediaType_JSON, ctripCallback, request.getTimeout(), emptyHeader, tag, false, request.isEnableEncrypt(), true);
                    break;
                case MULTIPART_POST:
                    LogUtil.e("multipart post not supported yet!");
                    break;
                default:
                    break;
            }
            return dispatchTask;
        }
        // Interceptor path: the request is described as a RequestDetail and the interceptor does
        // the sending.
        CTHTTPClient.RequestDetail detail = new CTHTTPClient.RequestDetail();
        detail.url = requestUrl;
        if (postJson == null) {
            postJson = "";
        }
        detail.bodyBytes = postJson.getBytes();
        // The method is mapped by enum name. Enum.valueOf throws IllegalArgumentException if
        // CTHTTPRequest.HTTPMethod has no constant with that name.
        detail.method = CTHTTPRequest.HTTPMethod.valueOf(request.getMethod().name());
        detail.timeout = request.getTimeout();
        detail.needMetrics = true;
        detail.httpHeaders = HttpConfig.getHttpParamsPolicy().getHTTPHeaders();
        // Set before sending so the metrics logged in onResponse record that the interceptor path
        // was used.
        sotpTmp.useSOTP = true;
        // The returned tag has the form "requestUrl:interceptorTag". cancelRequest splits at the
        // last ":" and uses the part before it as the URL and the part after it as the interceptor's tag.
        return requestUrl + ":" + HttpConfig.getHTTPInterceptor().interceptSendRequest(detail, new InnerHttpCallback() {
            // Errors are turned into a CtripHttpFailure so they go through the same TCP retry
            // check as direct failures.
            public void onError(Throwable e, Map<String, String> map) {
                if (ASMUtils.getInterface("7db743a34937c363fdcb4025cac4c280", 1) != null) {
                    ASMUtils.getInterface("7db743a34937c363fdcb4025cac4c280", 1).accessFunc(1, new Object[]{e, map}, this);
                    return;
                }
                CtripHttpFailure failure = new CtripHttpFailure();
                // The wrapper keeps e's bare message. That message is what the
                // TCP_CONNECTION_FAIL comparison in onFailure sees.
                failure.setException(new Exception(e.getMessage(), e));
                ctripCallback.onFailure(failure);
            }

            // The interceptor's raw reply is rebuilt as an okhttp Response carrying the original
            // URL, body bytes, status code and message. That lets the shared onResponse and
            // parseResponse handle it as they handle a direct reply.
            public void onResponse(Map<String, String> map, boolean isUserSOTP, int respCode, String errMsg, byte[] bodyBytes, Map<String, String> map2) {
                if (ASMUtils.getInterface("7db743a34937c363fdcb4025cac4c280", 2) != null) {
                    ASMUtils.getInterface("7db743a34937c363fdcb4025cac4c280", 2).accessFunc(2, new Object[]{map, new Byte(isUserSOTP ? (byte) 1 : (byte) 0), new Integer(respCode), errMsg, bodyBytes, map2}, this);
                    return;
                }
                try {
                    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                    RequestBody requestBody = RequestBody.create(mediaType, bodyBytes);
                    okhttp3.Request.Builder okRequest = new okhttp3.Request.Builder();
                    okRequest.url(requestUrl);
                    // okhttp rejects a request body on GET, so GET is built with a null body and
                    // the other methods reuse the reply bytes as a placeholder request body.
                    okRequest.method(request.getMethod().name(), "GET".equals(request.getMethod().name()) ? null : requestBody);
                    okRequest.tag("useSotp");
                    okhttp3.Request requestBuild = okRequest.build();
                    Response.Builder builder = new Response.Builder();
                    builder.request(requestBuild);
                    builder.body(ResponseBody.create(mediaType, bodyBytes));
                    builder.protocol(Protocol.HTTP_1_1);
                    builder.code(respCode);
                    builder.message(errMsg);
                    CtripHttpResponse ctripRsp = new CtripHttpResponse();
                    ctripRsp.setResponse(builder.build());
                    ctripCallback.onResponse(ctripRsp);
                } catch (Exception e) {
                    // Any failure while rebuilding the response, such as a builder rejecting a
                    // value, is sent through onError with a null map.
                    onError(e, null);
                }
            }
        });
    }

    /**
     * Resolution order is fullUrl, then getUrl(), then a URL built from getPath() and isHttps().
     * For example, an empty fullUrl with a non-empty getUrl() returns getUrl() unchanged.
     */
    public String generateUrl(BaseHTTPRequest request) {
        if (ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 6) != null) {
            return (String) ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 6).accessFunc(6, new Object[]{request}, this);
        }
        String url = "";
        if (TextUtils.isEmpty(request.fullUrl)) {
            url = request.getUrl();
        } else {
            url = request.fullUrl;
        }
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return SOAHTTPUtil.generateUrl(request.getPath(), request.isHttps());
    }

    /**
     * A null callback is ignored. Off the main thread, onFailed is posted to the UI thread; on the
     * main thread it runs immediately.
     */
    private void invokeFailedCallback(final HttpCallback callback, final BaseHTTPRequest request, final Exception exception) {
        if (ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 7) != null) {
            ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 7).accessFunc(7, new Object[]{callback, request, exception}, this);
        } else if (callback != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        if (ASMUtils.getInterface("5b219436cad44ed03215747cec596ca1", 1) != null) {
                            ASMUtils.getInterface("5b219436cad44ed03215747cec596ca1", 1).accessFunc(1, new Object[0], this);
                        } else {
                            callback.onFailed(request, exception);
                        }
                    }
                });
            } else {
                callback.onFailed(request, exception);
            }
        }
    }

    /**
     * Mirrors invokeFailedCallback: onSuccess runs on the main thread, either directly or posted
     * through ThreadUtils.runOnUiThread.
     */
    private void invokeSuccessCallback(final HttpCallback callback, final Object data) {
        if (ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 8) != null) {
            ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 8).accessFunc(8, new Object[]{callback, data}, this);
        } else if (callback != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        if (ASMUtils.getInterface("52487e8c904c5d1d2f163bc754527e1f", 1) != null) {
                            ASMUtils.getInterface("52487e8c904c5d1d2f163bc754527e1f", 1).accessFunc(1, new Object[0], this);
                        } else {
                            callback.onSuccess(data);
                        }
                    }
                });
            } else {
                callback.onSuccess(data);
            }
        }
    }

    /**
     * Bean responses compare Ack with "Failure" case-sensitively, while JSONObject responses
     * ignore case. An Ack of "failure" therefore counts as failed in JSON but not in a bean, and
     * any other result type is never a failure.
     */
    private <V> boolean isAckFailed(V result) {
        if (ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 9) != null) {
            return ((Boolean) ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 9).accessFunc(9, new Object[]{result}, this)).booleanValue();
        }
        if (result instanceof BaseHTTPResponse) {
            BaseHTTPResponse response = (BaseHTTPResponse) result;
            if (response.ResponseStatus != null) {
                return TextUtils.equals(response.ResponseStatus.Ack, "Failure");
            }
            return false;
        } else if (!(result instanceof JSONObject)) {
            return false;
        } else {
            JSONObject statusJSON = ((JSONObject) result).getJSONObject("ResponseStatus");
            if (statusJSON == null || !"Failure".equalsIgnoreCase(statusJSON.getString("Ack"))) {
                return false;
            }
            return true;
        }
    }

    public void cancelRequest(String tag) {
        if (ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 10) != null) {
            ASMUtils.getInterface("42145d1fbe8ce99c5f70a4a2a5a30774", 10).accessFunc(10, new Object[]{tag}, this);
        } else if (tag == null || tag.split(":").length <= 1) {
            httpClient.cancelRequest(tag);
        } else {
            String url = tag.substring(0, tag.lastIndexOf(":"));
            String interceptTag = tag.substring(tag.lastIndexOf(":") + 1);
            if (HttpConfig.getHTTPInterceptor() == null || !HttpConfig.getHTTPInterceptor().needIntercept(url, null)) {
                httpClient.cancelRequest(tag);
            } else {
                HttpConfig.getHTTPInterceptor().interceptCancelRequest(interceptTag);
            }
        }
    }

    /**
     * The callbacks are normally reached through invokeFailedCallback and invokeSuccessCallback,
     * so they run on the main thread. The -120 failures in doRequestWrapper call onFailed directly
     * on whichever thread is running.
     */
    public interface HttpCallback<T> {
        void onFailed(BaseHTTPRequest baseHTTPRequest, Exception exception);

        void onSuccess(T t);
    }

    /**
     * Mutable per-call holder that lets the anonymous callback read a flag set later in doRequest.
     */
    public static class UserSOTPTmp {
        boolean useSOTP;
    }
}
