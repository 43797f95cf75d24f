/*
 * Sends asynchronous GET and POST requests through one OkHttp client and adds a per-request
 * deadline on top of OkHttp's own timeouts. Most methods first ask ASMUtils.getInterface for a
 * handler and, when one is returned, forward the call to it and skip their own body. Before a call
 * is enqueued, wrapCallbackWithTimeout stores a RequestSaveBean in the static requestsHashMap.
 * When the call starts, the interceptor looks that bean up and posts a delayed message to an
 * OkHandler running on sharedThread's looper. Whichever comes first, OkHttp's result or that
 * message, reports to the caller's CtripHTTPCallbackV2 on a background thread and to the static
 * HttpResponseObserver, and each request method returns a tag that cancelRequest matches.
 */
package ctrip.android.imlib.sdk.communication.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.CookieManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.http.CtripHTTPCallbackV2;
import ctrip.android.http.CtripHTTPThread;
import ctrip.android.http.CtripHttpFailure;
import ctrip.android.http.CtripHttpResponse;
import ctrip.android.http.SOAIOExceptionV2;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.utils.LogUtils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class IMUploadClient {
    /**
     * HTTP status codes for which onResponse returns early, with no callback and no observer
     * notification.
     */
    public static final int RESPONSE_CODE_429 = 429;
    public static final int RESPONSE_CODE_430 = 430;
    public static final int RESPONSE_CODE_431 = 431;
    public static final int RESPONSE_CODE_432 = 432;
    /**
     * Shared by every instance. It is set through setHttpResponseObserver and read by the
     * callbacks built in wrapCallbackWithTimeout, which catch and log anything it throws.
     */
    private static HttpResponseObserver httpResponseObserver;
    private static IMUploadClient instance;
    /**
     * Timeouts are in milliseconds. formatTimeout replaces any value below kMinTimeout with
     * kDefaultTimeout, and kMaxTimeout sets OkHttp's connect, read and write timeouts and the
     * connection pool keep-alive.
     */
    protected static final int kDefaultTimeout = 30000;
    protected static final int kMaxTimeout = 360000;
    protected static final int kMinTimeout = 5000;
    /**
     * OkHandler passes this single shared object when a deadline expires. onFailure compares with
     * equals, which IOException inherits from Object, so only this exact object sets timedOut.
     */
    private static final IOException timeoutException = new IOException("网络请求超时,超过设定timeout(-110)");
    /**
     * Started by the first constructor that finds it in state NEW. Every OkHandler uses its
     * looper, so all deadline messages are handled on this one thread.
     */
    private static final CtripHTTPThread sharedThread = new CtripHTTPThread("CtripHTTPClient");
    /**
     * Maps each pending Request to its deadline data. It is written in wrapCallbackWithTimeout
     * before enqueue, read by the interceptor, and removed on a non-cancelled failure or a handled
     * response; removals lock IMUploadClient.class.
     */
    private static HashMap<Request, RequestSaveBean> requestsHashMap = new HashMap<>();
    /**
     * Installed into the TLS context by the constructor only when IMSDK.isTest() is true.
     */
    X509TrustManager mTrustManager = new X509TrustManager() {
        public X509Certificate[] getAcceptedIssuers() {
            return ASMUtils.getInterface("1e92235d56cd9fd8cd9a2adbbe92a8fd", 3) != null ? (X509Certificate[]) ASMUtils.getInterface("1e92235d56cd9fd8cd9a2adbbe92a8fd", 3).accessFunc(3, new Object[0], this) : new X509Certificate[0];
        }

        public void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
            if (ASMUtils.getInterface("1e92235d56cd9fd8cd9a2adbbe92a8fd", 1) != null) {
                ASMUtils.getInterface("1e92235d56cd9fd8cd9a2adbbe92a8fd", 1).accessFunc(1, new Object[]{x509CertificateArr, str}, this);
            }
        }

        public void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
            if (ASMUtils.getInterface("1e92235d56cd9fd8cd9a2adbbe92a8fd", 2) != null) {
                ASMUtils.getInterface("1e92235d56cd9fd8cd9a2adbbe92a8fd", 2).accessFunc(2, new Object[]{x509CertificateArr, str}, this);
                return;
            }
            // Only the first certificate's validity period is checked here. An expired
            // certificate, or an empty array that makes the index throw, is logged and rethrown as
            // CertificateException.
            try {
                x509CertificateArr[0].checkValidity();
            } catch (Exception e) {
                LogUtil.e("checkServerTrusted", "-------Certificate not valid or trusted----=" + e.getMessage());
                throw new CertificateException("Certificate not valid or trusted.");
            }
        }
    };
    protected OkHttpClient okClient;

    /**
     * Per-request deadline record. message is the delayed timeout message, time is its delay in ms
     * after formatTimeout, and mOkHandler posts it; inqueueTime is stamped when the bean is stored
     * and startTime when the interceptor runs.
     */
    public static class RequestSaveBean {
        public long inqueueTime;
        public OkHandler mOkHandler;
        public Message message;
        public long startTime;
        public int time;
    }

    /**
     * Base for the callback built in wrapCallbackWithTimeout. timedOut becomes true once
     * timeoutException has been reported; after that, onResponse and later failures skip the
     * caller's callback.
     */
    private static class CallbackWithTimeout implements okhttp3.Callback {
        protected boolean timedOut;

        private CallbackWithTimeout() {
            this.timedOut = false;
        }

        /**
         * Apart from the ASMUtils forwarding these do nothing; the behaviour used for real
         * requests is the anonymous subclass in wrapCallbackWithTimeout.
         */
        public void onFailure(Call call, IOException iOException) {
            if (ASMUtils.getInterface("0df8ecdf98e6e23ac93dfb484f638f41", 1) != null) {
                ASMUtils.getInterface("0df8ecdf98e6e23ac93dfb484f638f41", 1).accessFunc(1, new Object[]{call, iOException}, this);
            }
        }

        public void onResponse(Call call, Response response) throws IOException {
            if (ASMUtils.getInterface("0df8ecdf98e6e23ac93dfb484f638f41", 2) != null) {
                ASMUtils.getInterface("0df8ecdf98e6e23ac93dfb484f638f41", 2).accessFunc(2, new Object[]{call, response}, this);
            }
        }
    }

    /**
     * One handler per request, bound to sharedThread's looper. Its call is cancelled when the
     * deadline message arrives.
     */
    private static class OkHandler extends Handler {
        public Call call;
        public Request request;

        OkHandler(Looper looper) {
            super(looper);
        }

        public void handleMessage(Message message) {
            if (ASMUtils.getInterface("dc89ef648b2c0a0d6f83b047883ba29a", 1) != null) {
                ASMUtils.getInterface("dc89ef648b2c0a0d6f83b047883ba29a", 1).accessFunc(1, new Object[]{message}, this);
                return;
            }
            ((CallbackWithTimeout) message.obj).onFailure(this.call, IMUploadClient.timeoutException);
            Call currentCall = this.call;
            if (currentCall != null) {
                currentCall.cancel();
            }
        }
    }

    /**
     * Notified with the request URL for each handled outcome, separately from the per-request
     * callback.
     */
    public interface HttpResponseObserver {
        void onFailed(String url, Exception exception);

        void onSuccess(String url);
    }

    /**
     * Replaces the one observer shared by all instances. Passing null stops notifications, since
     * every use checks for null first.
     */
    public static void setHttpResponseObserver(HttpResponseObserver observer) {
        if (ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 1) != null) {
            ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 1).accessFunc(1, new Object[]{observer}, (Object) null);
        } else {
            httpResponseObserver = observer;
        }
    }

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static IMUploadClient getInstance() {
        if (ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 2) != null) {
            return (IMUploadClient) ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 2).accessFunc(2, new Object[0], (Object) null);
        }
        if (instance == null) {
            instance = new IMUploadClient();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 3) != null ? (OkHttpClient) ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 3).accessFunc(3, new Object[0], this) : this.okClient;
    }

    /**
     * Builds a separate client with its own OkHttpClient and connection pool. requestsHashMap,
     * sharedThread and the observer stay shared with every other instance.
     */
    public static IMUploadClient getNew() {
        return ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 4) != null ? (IMUploadClient) ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 4).accessFunc(4, new Object[0], (Object) null) : new IMUploadClient();
    }

    protected IMUploadClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write all use kMaxTimeout (360000 ms). The caller's shorter limit
        // comes from the deadline message, not from these settings.
        long timeoutMillis = kMaxTimeout;
        builder.connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        builder.readTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        builder.writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS);
        // Keeps up to 6 idle connections, each alive for up to 360000 ms.
        builder.connectionPool(new ConnectionPool(6, timeoutMillis, TimeUnit.MILLISECONDS));
        // Starts the per-request timeout timer once the request actually leaves the queue
        builder.addInterceptor(new Interceptor() {
            public Response intercept(Interceptor.Chain chain) throws IOException {
                if (ASMUtils.getInterface("caafc35717a11283b326f7569248ae06", 1) != null) {
                    return (Response) ASMUtils.getInterface("caafc35717a11283b326f7569248ae06", 1).accessFunc(1, new Object[]{chain}, this);
                }
                // The result is null unless wrapCallbackWithTimeout stored this Request. In that
                // case the request proceeds with no deadline message.
                RequestSaveBean requestSaveBean = IMUploadClient.requestsHashMap.get(chain.request());
                if (requestSaveBean != null) {
                    requestSaveBean.startTime = System.currentTimeMillis();
                    // The clock starts when the dispatcher runs the call, so queue time does not
                    // count. For example, a call queued for 2000 ms with time 30000 times out
                    // about 32000 ms after enqueue.
                    requestSaveBean.mOkHandler.sendMessageDelayed(requestSaveBean.message, (long) requestSaveBean.time);
                }
                return chain.proceed(chain.request());
            }
        });
        // TLS settings change only in test mode. If setup throws, the exception is swallowed and
        // the builder keeps its default socket factory and hostname verifier.
        if (IMSDK.isTest()) {
            try {
                SSLContext instance = SSLContext.getInstance("TLS");
                instance.init(null, new TrustManager[]{this.mTrustManager}, null);
                builder.sslSocketFactory(instance.getSocketFactory());
                builder.hostnameVerifier(new HostnameVerifier() {
                    public boolean verify(String str, SSLSession sSLSession) {
                        return ASMUtils.getInterface("1c7ea0c84ae656aaaaaae12e56def94d", 1) != null ? ((Boolean) ASMUtils.getInterface("1c7ea0c84ae656aaaaaae12e56def94d", 1).accessFunc(1, new Object[]{str, sSLSession}, this)).booleanValue() : true;
                    }
                });
            } catch (Exception unused) {
            }
        }
        this.okClient = builder.build();
        // sharedThread is static, so only the first constructor starts it. If start still throws
        // IllegalThreadStateException, the stack trace is printed and construction continues.
        if (sharedThread.getState() == Thread.State.NEW) {
            try {
                sharedThread.start();
            } catch (IllegalThreadStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes a tag returned by one of the request methods and cancels matching calls on a
     * background thread; an empty tag does nothing. Cancelled calls produce no callback, because
     * both callback paths return early once isCanceled is true.
     */
    public void cancelRequest(final String str) {
        if (ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 5) != null) {
            ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 5).accessFunc(5, new Object[]{str}, this);
        } else if (!TextUtils.isEmpty(str) && this.okClient != null) {
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                public void run() {
                    if (ASMUtils.getInterface("4e7d1226ed2018813e6bc15238580b83", 1) != null) {
                        ASMUtils.getInterface("4e7d1226ed2018813e6bc15238580b83", 1).accessFunc(1, new Object[0], this);
                    } else {
                        IMUploadClient.this.cancelCallsWithTag(str);
                    }
                }
            });
        }
    }

    /**
     * Each queued and running call's tag is compared with equals. Tags hold the path and a
     * millisecond timestamp, so two requests to the same path created in the same millisecond
     * share a tag and are cancelled together.
     */
    private void cancelCallsWithTag(Object obj) {
        if (ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 6) != null) {
            ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 6).accessFunc(6, new Object[]{obj}, this);
        } else if (obj != null) {
            OkHttpClient okHttpClient = this.okClient;
            if (okHttpClient != null) {
                synchronized (okHttpClient.dispatcher().getClass()) {
                    for (Call call : this.okClient.dispatcher().queuedCalls()) {
                        if (obj.equals(call.request().tag())) {
                            call.cancel();
                        }
                    }
                    for (Call runningCall : this.okClient.dispatcher().runningCalls()) {
                        if (obj.equals(runningCall.request().tag())) {
                            runningCall.cancel();
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as the six-argument form with the flag set to false.
     */
    public String asyncGetWithTimeout(String str, Map<String, String> map, CtripHTTPCallbackV2 ctripHTTPCallbackV2, int i, Map<String, String> map2) {
        return ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 7) != null ? (String) ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 7).accessFunc(7, new Object[]{str, map, ctripHTTPCallbackV2, new Integer(i), map2}, this) : asyncGetWithTimeout(str, map, ctripHTTPCallbackV2, i, map2, false);
    }

    public String asyncGetWithTimeout(String str, Map<String, String> map, CtripHTTPCallbackV2 ctripHTTPCallbackV2, int i, Map<String, String> map2, boolean z) {
        Map<String, String> queryParams = map;
        Map<String, String> headers = map2;
        if (ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 8) != null) {
            return (String) ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 8).accessFunc(8, new Object[]{str, map, ctripHTTPCallbackV2, new Integer(i), map2, new Byte(z ? (byte) 1 : (byte) 0)}, this);
        }
        // filterUrl may switch the scheme to https before the query parameters are appended.
        Uri.Builder uriBuilder = Uri.parse(filterUrl(str)).buildUpon();
        if (queryParams != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String uri = uriBuilder.build().toString();
        // The tag is built from the final URI. It is attached to the request and also returned,
        // which is how cancelRequest finds the call later.
        String requestTagByURL = getRequestTagByURL(uri);
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder().url(uri).get().tag(requestTagByURL);
        if (headers != null) {
            for (Map.Entry<String, String> entry2 : map2.entrySet()) {
                String key = entry2.getKey();
                String value = entry2.getValue();
                // header() replaces any earlier value with the same name.
                requestBuilder.header(key, value);
            }
        }
        // The cookie lookup uses the URL as passed in, not the filtered one. Because it is set
        // after the caller's headers, it replaces a caller-supplied cookie header of any letter
        // case.
        if (CookieManager.getInstance().getCookie(str) != null) {
            requestBuilder.header("cookie", CookieManager.getInstance().getCookie(str));
        }
        StringBuilder sb = new StringBuilder();
        sb.append("url=");
        sb.append(str);
        LogUtil.d(sb.toString());
        okhttp3.Request request = requestBuilder.build();
        Call newCall = this.okClient.newCall(request);
        // wrapCallbackWithTimeout is evaluated before enqueue, so the deadline entry is already in
        // requestsHashMap when the interceptor looks for it.
        newCall.enqueue(wrapCallbackWithTimeout(newCall, request, ctripHTTPCallbackV2, i, z));
        return requestTagByURL;
    }

    public String asyncGet(String str, Map<String, Object> map, CtripHTTPCallbackV2 ctripHTTPCallbackV2, int i, Map<String, String> map2) {
        Map<String, Object> params = map;
        if (ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 9) != null) {
            return (String) ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 9).accessFunc(9, new Object[]{str, map, ctripHTTPCallbackV2, new Integer(i), map2}, this);
        }
        // Values are converted with toString, and null becomes an empty string. For example,
        // {page=2, q=null} becomes {page="2", q=""}.
        HashMap queryParams = new HashMap();
        if (params != null && !map.isEmpty()) {
            for (Map.Entry entry : map.entrySet()) {
                Object value = entry.getValue();
                queryParams.put((String) entry.getKey(), value == null ? "" : value.toString());
            }
        }
        return asyncGetWithTimeout(str, queryParams, ctripHTTPCallbackV2, i, map2);
    }

    public String asyncGet(String str, Map<String, Object> map, CtripHTTPCallbackV2 ctripHTTPCallbackV2, int i) {
        if (ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 10) != null) {
            return (String) ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 10).accessFunc(10, new Object[]{str, map, ctripHTTPCallbackV2, new Integer(i)}, this);
        }
        // Sends no extra headers.
        return asyncGet(str, map, ctripHTTPCallbackV2, i, null);
    }

    public String asyncGet(String str, Map<String, Object> map, CtripHTTPCallbackV2 ctripHTTPCallbackV2) {
        if (ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 11) != null) {
            return (String) ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 11).accessFunc(11, new Object[]{str, map, ctripHTTPCallbackV2}, this);
        }
        // Uses kDefaultTimeout, 30000 ms.
        return asyncGet(str, map, ctripHTTPCallbackV2, kDefaultTimeout);
    }

    public String asyncPostWithMediaContent(String str, MediaType mediaType, byte[] bArr, int i, int i2, HashMap<String, String> hashMap, CtripHTTPCallbackV2 ctripHTTPCallbackV2, int i3) {
        if (ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 12) != null) {
            return (String) ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 12).accessFunc(12, new Object[]{str, mediaType, bArr, new Integer(i), new Integer(i2), hashMap, ctripHTTPCallbackV2, new Integer(i3)}, this);
        }
        // Sends i2 bytes of bArr starting at offset i, typed as mediaType. i3 is the timeout in ms
        // and goes through formatTimeout; unlike the GET path, no cookie header is added.
        RequestBody body = RequestBody.create(mediaType, bArr, i, i2);
        String url = filterUrl(str);
        String requestTagByURL = getRequestTagByURL(url);
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).tag(requestTagByURL).post(body).build();
        if (hashMap != null) {
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                // Each entry rebuilds the request, and header() replaces an earlier value with the
                // same name.
                okhttp3.Request.Builder newBuilder = request.newBuilder();
                newBuilder.header(entry.getKey(), entry.getValue());
                request = newBuilder.build();
            }
        }
        Call newCall = this.okClient.newCall(request);
        // As in the GET path, the deadline entry is stored before enqueue, and the tag is returned
        // for cancelRequest.
        newCall.enqueue(wrapCallbackWithTimeout(newCall, request, ctripHTTPCallbackV2, i3, false));
        return requestTagByURL;
    }

    private CallbackWithTimeout wrapCallbackWithTimeout(final Call call, final Request request, final CtripHTTPCallbackV2 ctripHTTPCallbackV2, final int i, final boolean z) {
        if (ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 13) != null) {
            return (CallbackWithTimeout) ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 13).accessFunc(13, new Object[]{call, request, ctripHTTPCallbackV2, new Integer(i), new Byte(z ? (byte) 1 : (byte) 0)}, this);
        } else if (call == null || request == null) {
            return null;
        } else {
            final OkHandler okHandler = new OkHandler(sharedThread.getLooper());
            okHandler.request = request;
            okHandler.call = call;
            Message timeoutMessage = Message.obtain();
            // what 0 plus obj set to the callback (set below) let each callback remove only its
            // own message with removeMessages(0, this).
            timeoutMessage.what = 0;
            final CallbackWithTimeout callbackWithTimeout = new CallbackWithTimeout() {
                public void onFailure(final Call call, final IOException iOException) {
                    if (ASMUtils.getInterface("aae62ed79e5d6fe91cb6b020e989522d", 1) != null) {
                        ASMUtils.getInterface("aae62ed79e5d6fe91cb6b020e989522d", 1).accessFunc(1, new Object[]{call, iOException}, this);
                        return;
                    }
                    // The pending deadline is removed first so it cannot fire after a real
                    // failure. When this call comes from the deadline itself, nothing is left to
                    // remove.
                    okHandler.removeMessages(0, this);
                    // Cancelled calls get no callback and no observer notification. This includes
                    // the call OkHandler cancels right after reporting a timeout.
                    if (!call.isCanceled()) {
                        synchronized (IMUploadClient.class) {
                            IMUploadClient.requestsHashMap.remove(call.request());
                        }
                        try {
                            // Observer errors are caught and logged, so they cannot stop the
                            // caller's callback from being scheduled.
                            if (IMUploadClient.httpResponseObserver != null) {
                                IMUploadClient.httpResponseObserver.onFailed(call.request().url().toString(), iOException);
                            }
                        } catch (Exception unused) {
                            LogUtil.e("error when do http failed callbacl");
                        }
                        // After a timeout the caller's callback gets at most one failure. The
                        // first timeoutException report sets timedOut; a later non-cancelled
                        // failure still reaches the observer but not the callback.
                        if (!this.timedOut) {
                            if (IMUploadClient.timeoutException.equals(iOException)) {
                                this.timedOut = true;
                            }
                            // The caller's callback is handed to ThreadUtils.runOnBackgroundThread
                            // rather than run on the OkHttp or sharedThread thread that reported
                            // the failure.
                            ThreadUtils.runOnBackgroundThread(new Runnable() {
                                public void run() {
                                    if (ASMUtils.getInterface("31aa79c9288934b5246f02d43498a171", 1) != null) {
                                        ASMUtils.getInterface("31aa79c9288934b5246f02d43498a171", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    try {
                                        if (ctripHTTPCallbackV2 != null) {
                                            CtripHttpFailure ctripHttpFailure = new CtripHttpFailure();
                                            ctripHttpFailure.setCall(call);
                                            ctripHttpFailure.setException(iOException);
                                            ctripHTTPCallbackV2.onFailure(ctripHttpFailure);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }

                public void onResponse(final Call call, final Response response) throws IOException {
                    if (ASMUtils.getInterface("aae62ed79e5d6fe91cb6b020e989522d", 2) != null) {
                        ASMUtils.getInterface("aae62ed79e5d6fe91cb6b020e989522d", 2).accessFunc(2, new Object[]{call, response}, this);
                        return;
                    }
                    // Removing the deadline before any check means a response that arrives in time
                    // stops the timeout from firing.
                    okHandler.removeMessages(0, this);
                    // A response that arrives after the timeout was reported is ignored.
                    if (call.isCanceled() || this.timedOut) {
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("Response : ");
                    sb.append(response.toString());
                    LogUtil.e("CtripHttpV2", sb.toString());
                    int code = response.code();
                    if (code == RESPONSE_CODE_431 || code == RESPONSE_CODE_432 || code == RESPONSE_CODE_430 || code == RESPONSE_CODE_429) {
                        return;
                    }
                    RequestSaveBean requestSaveBean = IMUploadClient.requestsHashMap.get(call.request());
                    synchronized (IMUploadClient.class) {
                        IMUploadClient.requestsHashMap.remove(call.request());
                    }
                    // A non-2xx response goes to onFailure wrapped in SOAIOExceptionV2, and the
                    // observer receives that same exception.
                    if (response == null || !response.isSuccessful()) {
                        final CtripHttpFailure ctripHttpFailure = new CtripHttpFailure();
                        ctripHttpFailure.setCall(call);
                        ctripHttpFailure.setException(new SOAIOExceptionV2("Http Response error", response));
                        ThreadUtils.runOnBackgroundThread(new Runnable() {
                            public void run() {
                                if (ASMUtils.getInterface("b30a571bb83b9da0a66fa43e06a30aa0", 1) != null) {
                                    ASMUtils.getInterface("b30a571bb83b9da0a66fa43e06a30aa0", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                try {
                                    if (ctripHTTPCallbackV2 != null) {
                                        ctripHTTPCallbackV2.onFailure(ctripHttpFailure);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        try {
                            if (IMUploadClient.httpResponseObserver != null) {
                                IMUploadClient.httpResponseObserver.onFailed(call.request().url().toString(), ctripHttpFailure.getException());
                            }
                        } catch (Exception unused) {
                            LogUtil.e("error when do http success callbacl");
                        }
                    } else {
                        // On success the observer is notified even when no callback was given. The
                        // response reaches the callback unread; only its toString has been logged.
                        if (ctripHTTPCallbackV2 != null) {
                            final CtripHttpResponse ctripHttpResponse = new CtripHttpResponse();
                            ctripHttpResponse.setCall(call);
                            ctripHttpResponse.setResponse(response);
                            ThreadUtils.runOnBackgroundThread(new Runnable() {
                                public void run() {
                                    if (ASMUtils.getInterface("c331f1fee837a7bfab46a1ca68ed9819", 1) != null) {
                                        ASMUtils.getInterface("c331f1fee837a7bfab46a1ca68ed9819", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    try {
                                        ctripHTTPCallbackV2.onResponse(ctripHttpResponse);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        try {
                            if (IMUploadClient.httpResponseObserver != null) {
                                IMUploadClient.httpResponseObserver.onSuccess(call.request().url().toString());
                            }
                        } catch (Exception unused2) {
                            LogUtil.e("error when do http success callbacl");
                        }
                    }
                }
            };
            timeoutMessage.obj = callbackWithTimeout;
            // Stored after the callback is built and before the caller enqueues the call; the
            // delay is the formatted timeout.
            RequestSaveBean requestSaveBean = new RequestSaveBean();
            requestSaveBean.message = timeoutMessage;
            requestSaveBean.time = formatTimeout(i);
            requestSaveBean.mOkHandler = okHandler;
            requestSaveBean.inqueueTime = System.currentTimeMillis();
            requestsHashMap.put(request, requestSaveBean);
            return callbackWithTimeout;
        }
    }

    private String getRequestTagByURL(String str) {
        if (ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 14) != null) {
            return (String) ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 14).accessFunc(14, new Object[]{str}, this);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("RequestTag:");
        sb.append((TextUtils.isEmpty(str) ? "--" : Uri.parse(str).buildUpon().build().getPath()) + ":");
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    /**
     * Values below 5000 ms become 30000 ms: 3000 and 0 both become 30000, while 8000 stays 8000.
     * No upper limit is applied here.
     */
    protected int formatTimeout(int i) {
        if (ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 15) != null) {
            return ((Integer) ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 15).accessFunc(15, new Object[]{new Integer(i)}, this)).intValue();
        }
        if (i < kMinTimeout) {
            i = kDefaultTimeout;
        }
        LogUtils.d("IMSubHttpClientV2", "timeout = " + i);
        return i;
    }

    private String filterUrl(String str) {
        if (ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 16) != null) {
            return (String) ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 16).accessFunc(16, new Object[]{str}, this);
        } else if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            if (!str.contains("restapi/soa2") || !str.trim().startsWith("http://")) {
                return str;
            }
            return str.replace("http://", "https://");
        }
    }

    private Pair<String, String> parseSOACode(String str) {
        if (ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 17) != null) {
            return (Pair) ASMUtils.getInterface("8c795bac596cbe450e563f93d953c045", 17).accessFunc(17, new Object[]{str}, this);
        }
        try {
            Uri uri = Uri.parse(str);
            if (!uri.getPath().startsWith("/restapi/soa2")) {
                return null;
            }
            List<String> pathSegments = uri.getPathSegments();
            String serviceCode = pathSegments.get(2);
            String operation = pathSegments.get(3).equals("json") ? pathSegments.get(4) : pathSegments.get(3).contains(".json") ? pathSegments.get(3).replace(".json", "") : str.substring(str.indexOf(serviceCode) + serviceCode.length(), str.length());
            if (!TextUtils.isEmpty(operation) && operation.contains("?")) {
                operation = operation.substring(0, operation.indexOf("?"));
            }
            if (TextUtils.isEmpty(serviceCode) || TextUtils.isEmpty(operation)) {
                return null;
            }
            return new Pair<>(serviceCode, operation);
        } catch (Exception e) {
            LogUtil.e("error when parse soa code", e.getMessage(), e);
            return null;
        }
    }
}
