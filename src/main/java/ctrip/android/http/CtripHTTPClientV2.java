/*
 * Wraps one shared OkHttp client in a singleton that is created on first use. It offers
 * asynchronous GET and POST helpers, a synchronous POST, an upload POST with progress, and
 * cancellation by tag. Each async call builds a Request from query params, caller headers, an
 * optional WebView cookie, a default User-Agent, configured custom headers and DUID.
 * wrapCallbackWithTimeout then stores a RequestSaveBean for that request in requestsHashMap, and
 * when the call starts running the client's interceptor posts a delayed timeout message to an
 * OkHandler on the shared thread. Results go to CtripHTTPCallbackV2 on a background thread, to an
 * optional HttpResponseObserver, to an optional anti-bot policy for codes 429 to 432, and to
 * metric logging. Most methods first ask ASMUtils.getInterface for a handler under the class key
 * and their own index; if one is returned, they pass it their arguments and skip their own body.
 */
package ctrip.android.http;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSONObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPException;
import ctrip.android.httpv2.CTHTTPMetricModel;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CtripHTTPClientV2 {
    /**
     * Thread whose looper runs every OkHandler, so all timeout messages are handled on it; the
     * constructor starts it if it is still NEW.
     */
    private static final CtripHTTPThread sharedThread = new CtripHTTPThread("CtripHTTPClient");
    /**
     * Built once in the constructor with the interceptor below; the async helpers and
     * cancelCallsWithTag use it directly, and syncPostWithTimeout derives a copy from it.
     */
    private OkHttpClient okClient;

    /**
     * Upper bound in ms (120000) for a non-upload timeout and also the client's own connect, read
     * and write timeouts, so for non-upload calls the per-request handler timeout normally fires
     * before OkHttp's.
     */
    public static final int kMaxTimeout = 2 * 60 * 1000;
    /**
     * Used by asyncGet, asyncPost and syncPost when no timeout is given, and by formatTimeout in
     * place of any out-of-range value.
     */
    public static final int kDefaultTimeout = 15 * 1000;
    /**
     * Lower bound in ms (5000); formatTimeout replaces smaller non-upload timeouts with
     * kDefaultTimeout, so 3000 becomes 15000.
     */
    public static final int kMinTimeout = 5 * 1000;

    /**
     * Status codes that onResponse forwards to ctripHttpAntiBotPolicy; this check runs before the
     * response is judged a success or a failure.
     */
    public static final int RESPONSE_CODE_429 = 429;
    public static final int RESPONSE_CODE_430 = 430;
    public static final int RESPONSE_CODE_431 = 431;
    public static final int RESPONSE_CODE_432 = 432;

    /**
     * Pending async requests, keyed by the Request passed to newCall. An entry is added before
     * enqueue, read by the interceptor to start the timeout timer, and removed by whichever
     * callback runs first. Some removals also lock on the class, but reads and the canceled-call
     * removals do not.
     */
    private static Map<Request, RequestSaveBean> requestsHashMap = new ConcurrentHashMap<>();


    /**
     * 在http响应码为429/430/431/432时调用，触发反爬虫验证
     */
    private static CtripHttpAntiBotPolicy ctripHttpAntiBotPolicy;


    /**
     * Optional process-wide listener: onSuccess fires only for successful responses, and onFailed
     * fires for transport failures, timeouts and non-2xx responses.
     */
    private static HttpResponseObserver httpResponseObserver;

    public static void setHttpResponseObserver(HttpResponseObserver httpResponseObserver) {
        // When ASMUtils.getInterface returns a handler for this class key and index 1, the
        // argument is handed to it and the field is left unchanged; the same pattern opens the
        // other methods, each with its own index.
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 1) != null) {
            ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 1).accessFunc(1, new Object[]{httpResponseObserver}, null);
            return;
        }

        CtripHTTPClientV2.httpResponseObserver = httpResponseObserver;
    }

    /**
     * When true, asyncGetWithTimeout and the byte-array asyncPostWithTimeout copy the WebView
     * CookieManager cookie for the URL into a cookie header; the sync and media-content posts do
     * not.
     */
    private static boolean autoSetCookie = false;

    public static void setAutoSetCookie(boolean supportOldWebView) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 2) != null) {
            ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 2).accessFunc(2, new Object[]{(byte) (supportOldWebView ? 1 : 0)}, null);
            return;
        }

        autoSetCookie = supportOldWebView;
    }

    /**
     * When non-empty, replaces any User-Agent on requests built by asyncGetWithTimeout; the POST
     * builders do not read it.
     */
    private static String defaultUserAgent = null;

    public static void setDefaultUserAgent(String userAgent) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 3) != null) {
            ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 3).accessFunc(3, new Object[]{userAgent}, null);
            return;
        }

        defaultUserAgent = userAgent;
    }

    /**
     * 设置合法性验证接口
     */
    public static void setCtripHttpAntiBotPolicy(CtripHttpAntiBotPolicy ctripHttpAntiBotPolicy) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 4) != null) {
            ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 4).accessFunc(4, new Object[]{ctripHttpAntiBotPolicy}, null);
            return;
        }

        CtripHTTPClientV2.ctripHttpAntiBotPolicy = ctripHttpAntiBotPolicy;
    }

    /**
     * Per-request timeout state created in wrapCallbackWithTimeout. message carries the callback
     * as obj, and time is the delay in ms from formatTimeout. startTime is set by the interceptor
     * when the call begins running and serves as the metric start. mOkHandler posts the message,
     * and inqueueTime records when the callback was built.
     */
    public static class RequestSaveBean {
        public Message message;
        public int time;
        public long startTime;
        public OkHandler mOkHandler;
        public long inqueueTime;
    }


    /**
     * Read only in the constructor, so it must be set before the first getInstance call creates
     * the singleton; later changes do not affect okClient.
     */
    static boolean debugMode;

    private CtripHTTPClientV2() {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        okBuilder.connectTimeout(kMaxTimeout, TimeUnit.MILLISECONDS);
        okBuilder.readTimeout(kMaxTimeout, TimeUnit.MILLISECONDS);
        okBuilder.writeTimeout(kMaxTimeout, TimeUnit.MILLISECONDS);
        // Keeps up to 5 idle connections alive for 60 seconds each.
        okBuilder.connectionPool(new ConnectionPool(5, 60 * 1000, TimeUnit.MILLISECONDS));

        okBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                if (ASMUtils.getInterface("293cb46e874300ce44dfac3784c98f0f", 1) != null) {
                    return (Response) ASMUtils.getInterface("293cb46e874300ce44dfac3784c98f0f", 1).accessFunc(1, new Object[]{chain}, this);
                }

                // Looks up the bean stored by wrapCallbackWithTimeout; calls without one, such as
                // syncPostWithTimeout's, get no timeout message. The timer starts here, when the
                // call begins running, so time spent queued in the dispatcher does not count
                // toward the timeout.
                RequestSaveBean saveBean = requestsHashMap.get(chain.request());
                if (saveBean != null) {
                    saveBean.startTime = System.currentTimeMillis();
                    // Posts the timeout message to fire after saveBean.time ms, 15000 ms for a
                    // default request; the callback removes the message if a result arrives first.
                    saveBean.mOkHandler.sendMessageDelayed(saveBean.message, saveBean.time);
                }
                try {
                    return chain.proceed(chain.request());
                } catch (IOException ioException) {
                    throw ioException;
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new IOException("Other Exception:" + e.getMessage());
                }
            }
        });

        // In debug mode, server certificates are checked by mTrustManager, which delegates to the
        // platform trust store, and host names by the platform default verifier. Any setup error
        // is swallowed and the builder keeps its defaults.
        if (debugMode) {
            LogUtil.e("canShowLog https ignore open");
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{mTrustManager}, null);
                okBuilder.sslSocketFactory(sslContext.getSocketFactory());
                okBuilder.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        if (ASMUtils.getInterface("aea6590c620ab39ca74eb3cff332c67f", 1) != null) {
                            return (Boolean) ASMUtils.getInterface("aea6590c620ab39ca74eb3cff332c67f", 1).accessFunc(1, new Object[]{s, sslSession}, this);
                        }

                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                    }
                });
            } catch (Exception e) {
            }
        }

        okClient = okBuilder.build();

        // Locks on the thread so only one caller can start it; the NEW check prevents a second
        // start, and an IllegalThreadStateException is logged rather than thrown.
        synchronized (sharedThread) {
            if (sharedThread.getState() == Thread.State.NEW) {
                try {
                    sharedThread.start();
                } catch (IllegalThreadStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this is already set when the
     * debug block passes it to sslContext.init.
     */
    X509TrustManager mTrustManager = new X509TrustManager() {

        @Override
        public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {

            if (ASMUtils.getInterface("b6c0c26e46b6040e6782c699b88161da", 1) != null) {
                ASMUtils.getInterface("b6c0c26e46b6040e6782c699b88161da", 1).accessFunc(1, new Object[]{arg0, arg1}, this);
                return;
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
            if (ASMUtils.getInterface("b6c0c26e46b6040e6782c699b88161da", 2) != null) {
                ASMUtils.getInterface("b6c0c26e46b6040e6782c699b88161da", 2).accessFunc(2, new Object[]{arg0, arg1}, this);
                return;
            }

            // Any failure from the platform manager, including the case where no X509TrustManager
            // exists, is logged and rethrown as a plain CertificateException, so the handshake is
            // rejected.
            try {
                getPlatformTrustManager().checkServerTrusted(arg0, arg1);
            } catch (Exception e) {
                LogUtil.e("checkServerTrusted", "-------Certificate not valid or trusted----=" + e.getMessage());
                throw new CertificateException(
                        "Certificate not valid or trusted.");
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (ASMUtils.getInterface("b6c0c26e46b6040e6782c699b88161da", 3) != null) {
                return (X509Certificate[]) ASMUtils.getInterface("b6c0c26e46b6040e6782c699b88161da", 3).accessFunc(3, new Object[]{}, this);
            }
            return new X509Certificate[0];
        }
    };

    /**
     * Initialising the default-algorithm TrustManagerFactory with a null KeyStore loads the
     * platform's default trusted certificates; the first X509TrustManager it offers is returned.
     */
    private static X509TrustManager getPlatformTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new GeneralSecurityException("No X509TrustManager available");
    }

    public static CtripHTTPClientV2 getInstance() {

        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 5) != null) {
            return (CtripHTTPClientV2) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 5).accessFunc(5, new Object[]{}, null);
        }

        // The holder class is initialised on first access, so the client is built lazily and once,
        // with the JVM's class-initialisation lock covering concurrent first calls.
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final CtripHTTPClientV2 INSTANCE = new CtripHTTPClientV2();
    }


    /**
     * Handles one request's timeout message on sharedThread's looper; wrapCallbackWithTimeout
     * creates one per request, holding that request and its call.
     */
    private static class OkHandler extends Handler {

        public Request request;
        public Call call;    // refer to the outside call, cancel by it.

        OkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            if (ASMUtils.getInterface("2fba28a8f088da4961c18e7c7930c806", 1) != null) {
                ASMUtils.getInterface("2fba28a8f088da4961c18e7c7930c806", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }

            ((CallbackWithTimeout) msg.obj).onFailure(call,
                    new IOException(new CTHTTPException(-109, "网络请求超时,超过设定timeout(-110)", null)));
            // The callback's onFailure has already run with error code -109, which makes it mark
            // itself timedOut. Only now is the call canceled, so the failure OkHttp then reports
            // for the canceled call hits the isCanceled branch and returns without a second
            // callback.
            if (call != null) {
                call.cancel();
            }
        }
    }

    public OkHttpClient getOkHttpClient() {

        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 6) != null) {
            return (OkHttpClient) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 6).accessFunc(6, new Object[]{}, this);
        }

        return okClient;
    }

    public void cancelRequest(final String tag) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 7) != null) {
            ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 7).accessFunc(7, new Object[]{tag}, this);
            return;
        }

        // An empty tag does nothing. Otherwise the matching runs on a background thread in
        // cancelCallsWithTag, so a call can still finish before that thread runs.
        if (!TextUtils.isEmpty(tag) && okClient != null) {
            ThreadUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("a36088fe7afc04359ec9eb0ba8d8137f", 1) != null) {
                        ASMUtils.getInterface("a36088fe7afc04359ec9eb0ba8d8137f", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }

                    CtripHTTPClientV2.this.cancelCallsWithTag(tag);
                }
            });
        }
    }

    /**
     * 取消所有带有该tag的请求
     */
    private void cancelCallsWithTag(Object tag) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 8) != null) {
            ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 8).accessFunc(8, new Object[]{tag}, this);
            return;
        }

        if (tag == null) {
            return;
        }
        if (okClient == null) {
            return;
        }
        // Locks on the dispatcher's Class object while scanning both the queued and the running
        // lists. Each call whose request tag equals the given one is canceled, so a tag shared by
        // several requests cancels all of them.
        synchronized (okClient.dispatcher().getClass()) {
            for (Call call : okClient.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag()))
                    call.cancel();
            }

            for (Call call : okClient.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag()))
                    call.cancel();
            }
        }
    }


    public String asyncGetWithTimeout(String requestUrl, Map<String, String> params, CtripHTTPCallbackV2 callback, int timeout) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 9) != null) {
            return (String) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 9).accessFunc(9, new Object[]{requestUrl, params, callback, timeout}, this);
        }

        return asyncGetWithTimeout(requestUrl, params, callback, timeout, null);
    }

    public String asyncGetWithTimeout(String requestUrl, Map<String, String> params, CtripHTTPCallbackV2 callback, int timeout, Map<String, String> headers) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 10) != null) {
            return (String) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 10).accessFunc(10, new Object[]{requestUrl, params, callback, timeout, headers}, this);
        }

        // Passes an empty tag, so one is generated from the URL, along with fromCrn true and
        // logMetrics false.
        return asyncGetWithTimeout(requestUrl, params, callback, timeout, headers, "", true, false);
    }


    /**
     * Returns the tag, either the caller's or one from getRequestTagByURL, which the caller can
     * later pass to cancelRequest.
     */
    public String asyncGetWithTimeout(String requestUrl,
                                      Map<String, String> params,
                                      CtripHTTPCallbackV2 callback,
                                      int timeout,
                                      Map<String, String> headers,
                                      String tag,
                                      boolean fromCrn,
                                      boolean logMetrics) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 11) != null) {
            return (String) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 11).accessFunc(11, new Object[]{requestUrl, params, callback, timeout, headers, tag, (byte) (fromCrn ? 1 : 0), (byte) (logMetrics ? 1 : 0)}, this);
        }


        String urlWithParamString;

        // filterUrl may switch an SOA URL to https before the params are appended; each entry is
        // added as an encoded query parameter, and a null map adds none.
        Uri.Builder uriBuilder = Uri.parse(filterUrl(requestUrl)).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        urlWithParamString = uriBuilder.build().toString();

        String realTag = tag;
        if (TextUtils.isEmpty(tag)) {
            // The generated tag is built from the URL including its query string, but only the
            // path ends up in the tag.
            realTag = getRequestTagByURL(urlWithParamString);
        }

        Request.Builder okBuilder = new Request.Builder().url(urlWithParamString).get().tag(realTag);

        // Headers are applied in order, and header() replaces earlier values of the same name. The
        // order is caller headers, cookie, default User-Agent, configured custom headers and
        // finally DUID, so a later source wins on a name clash.
        if (headers != null) {
            for (String key : headers.keySet()) {
                okBuilder.header(key, headers.get(key));
            }
        }

        if (autoSetCookie) {
            // The cookie is looked up for the URL as passed in, not the filterUrl result.
            if (CookieManager.getInstance().getCookie(requestUrl) != null) {
                okBuilder.header("cookie", CookieManager.getInstance().getCookie(requestUrl));
            }
        }

        if (!TextUtils.isEmpty(defaultUserAgent)) {
            okBuilder.removeHeader("User-Agent").addHeader("User-Agent", defaultUserAgent);
        }

        okBuilder = addCustomerHeaderInBuilder(okBuilder);

        // DUID comes from the foundation config's base-info provider; when it is empty the header
        // is left out.
        String duid = FoundationLibConfig.getBaseInfoProvider().getDUID();
        if ( !TextUtils.isEmpty(duid) ){
            okBuilder.header("DUID", duid);
        }

        Request request = okBuilder.build();
        Call call = okClient.newCall(request);
        // wrapCallbackWithTimeout is evaluated before enqueue runs, so the RequestSaveBean is
        // already in requestsHashMap when the interceptor looks for it.
        call.enqueue(wrapCallbackWithTimeout(call, request, callback, timeout, fromCrn, logMetrics));

        return realTag;
    }

    public String asyncGet(String requestUrl, Map<String, Object> params, CtripHTTPCallbackV2 callback) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 12) != null) {
            return (String) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 12).accessFunc(12, new Object[]{requestUrl, params, callback}, this);
        }

        return asyncGet(requestUrl, params, callback, kDefaultTimeout);
    }

    public String asyncGet(String requestUrl, Map<String, Object> params, CtripHTTPCallbackV2 callback, int timeout) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 13) != null) {
            return (String) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 13).accessFunc(13, new Object[]{requestUrl, params, callback, timeout}, this);
        }

        return asyncGet(requestUrl, params, callback, timeout, null);
    }

    public String asyncGet(String requestUrl, Map<String, Object> params, CtripHTTPCallbackV2 callback, int timeout, Map<String, String> headers) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 14) != null) {
            return (String) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 14).accessFunc(14, new Object[]{requestUrl, params, callback, timeout, headers}, this);
        }

        // Passes logMetrics false and fromCrn true; this overload takes logMetrics before fromCrn,
        // the reverse of asyncGetWithTimeout.
        return asyncGet(requestUrl, params, callback, timeout, headers, false, true);
    }

    public String asyncGet(String requestUrl,
                           Map<String, Object> params,
                           CtripHTTPCallbackV2 callback,
                           int timeout,
                           Map<String, String> headers,
                           boolean logMetrics,
                           boolean fromCrn) {

        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 15) != null) {
            return (String) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 15).accessFunc(15, new Object[]{requestUrl, params, callback, timeout, headers, (byte) (logMetrics ? 1 : 0), (byte) (fromCrn ? 1 : 0)}, this);
        }

        // Values become strings via toString, and a null value becomes an empty string, so
        // {page=2, q=null} yields page=2 and an empty q.
        Map<String, String> strParams = new HashMap<String, String>();
        if (params != null) {
            if (params != null && !params.isEmpty()) {
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    strParams.put(key, value == null ? "" : value.toString());
                }
            }
        }
        // An empty tag makes asyncGetWithTimeout generate one from the URL.
        return this.asyncGetWithTimeout(requestUrl, strParams, callback, timeout, headers, "", fromCrn, logMetrics);
    }

    public String asyncPostWithTimeout(String url, String jsonStr, CtripHTTPCallbackV2 callback, int timeout) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 16) != null) {
            return (String) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 16).accessFunc(16, new Object[]{url, jsonStr, callback, timeout}, this);
        }

        return asyncPostWithTimeout(url, jsonStr, callback, timeout, null);
    }

    public String asyncPostWithTimeout(String url, String jsonStr, CtripHTTPCallbackV2 callback, int timeout, Map<String, String> headers) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 17) != null) {
            return (String) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 17).accessFunc(17, new Object[]{url, jsonStr, callback, timeout, headers}, this);
        }

        // Delegates with fromCrn false.
        return asyncPostWithTimeout(url, jsonStr, callback, timeout, headers, false);
    }

    /**
     * @param url       请求的地址
     * @param jsonStr   请求的JSON字符串
     * @param callback  请求结果回调封装类
     * @param timeout   默认超时时间
     * @param headers   http的HEADERS
     * @param fromCrn   是否是crn页面
     */
    public String asyncPostWithTimeout(String url, String jsonStr, CtripHTTPCallbackV2 callback, int timeout, Map<String, String> headers, boolean fromCrn) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 18) != null) {
            return (String) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 18).accessFunc(18, new Object[]{url, jsonStr, callback, timeout, headers, (byte) (fromCrn ? 1 : 0)}, this);
        }

        // Delegates with encrypt false and logMetrics true.
        return asyncPostWithTimeout(url, jsonStr, callback, timeout, headers, fromCrn, false, true);
    }


    /**
     * 发送json字符串给后台.
     *
     * @param headers  Content-Type 可以指定
     * @param fromCrn  是否是fromCrn
     * @param encrypt  协议加密
     */
    public String asyncPostWithTimeout(String url, String jsonStr, CtripHTTPCallbackV2 callback, int timeout, Map<String, String> headers, boolean fromCrn, boolean encrypt, boolean logMetrics) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 19) != null) {
            return (String) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 19).accessFunc(19, new Object[]{url, jsonStr, callback, timeout, headers, (byte) (fromCrn ? 1 : 0), (byte) (encrypt ? 1 : 0), (byte) (logMetrics ? 1 : 0)}, this);
        }


        // A null or empty jsonStr yields an empty body; otherwise the string is sent as UTF-8
        // bytes.
        byte[] content = new byte[0];
        String msgRequest = "";
        if (!TextUtils.isEmpty(jsonStr)) {
            msgRequest = jsonStr;
        }

        try {
            content = msgRequest.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            new RuntimeException("Error when getJSOn bytes" + e.getMessage(), e);
        }

        // Uses MediaType_JSON, which a Content-Type entry in headers can replace, and an empty tag
        // so one is generated.
        return this.asyncPostWithTimeout(url, content, MediaType_JSON, callback, timeout, headers, "", fromCrn, encrypt, logMetrics);
    }

    public String asyncPost(String url, String jsonStr, CtripHTTPCallbackV2 callback) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 20) != null) {
            return (String) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 20).accessFunc(20, new Object[]{url, jsonStr, callback}, this);
        }

        // Ends up with a 15000 ms timeout, no extra headers, fromCrn false, no encryption and
        // metrics logged.
        return asyncPostWithTimeout(url, jsonStr, callback, kDefaultTimeout);
    }

    /**
     * 发送json字符串给后台
     *
     * @param headers  Content-Type 可以指定
     * @param fromCrn  是否是fromCrn
     * @param encrypt  协议加密
     */
    public String asyncPost(String url, String jsonStr, CtripHTTPCallbackV2 callback, int timeout, Map<String, String> headers, boolean fromCrn, boolean encrypt, boolean logMetrics) {

        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 21) != null) {
            return (String) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 21).accessFunc(21, new Object[]{url, jsonStr, callback, timeout, headers, (byte) (fromCrn ? 1 : 0), (byte) (encrypt ? 1 : 0), (byte) (logMetrics ? 1 : 0)}, this);
        }


        // Same as the matching asyncPostWithTimeout overload; the arguments are passed through
        // unchanged.
        return asyncPostWithTimeout(url, jsonStr, callback, timeout, headers, fromCrn, encrypt, logMetrics);
    }

    /**
     * Returns the tag. The URL is used as given, without filterUrl, and no default User-Agent is
     * set.
     */
    public String asyncPostWithTimeout(String url, byte[] bytes, MediaType mediaType, CtripHTTPCallbackV2 callback, int timeout, Map<String, String> headers, String tag, boolean fromCrn, boolean encrypt, boolean logMetrics) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 22) != null) {
            return (String) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 22).accessFunc(22, new Object[]{url, bytes, mediaType, callback, timeout, headers, tag, (byte) (fromCrn ? 1 : 0), (byte) (encrypt ? 1 : 0), (byte) (logMetrics ? 1 : 0)}, this);
        }


        String realTag = tag;
        if (TextUtils.isEmpty(tag)) {
            realTag = getRequestTagByURL(url);
        }

        Request.Builder okBuilder = new Request.Builder().url(url).tag(realTag);

        byte[] bodyBytes = bytes;
        // When encrypt is set, the body becomes whatever SOAHTTPUtil.encryptRequestIfNeed returns
        // for these headers and URL. An IOException there is rethrown as RuntimeException before
        // anything is enqueued.
        if (encrypt) {
            try {
                bodyBytes = SOAHTTPUtil.encryptRequestIfNeed(headers, bytes, url);
            } catch (IOException e) {
                throw new RuntimeException("Error when encryptRequestIfNeed:" + e.getMessage(), e);
            }
        }

        RequestBody body = RequestBody.create(mediaType, bodyBytes);

        if (headers != null) {
            for (String key : headers.keySet()) {
                // A Content-Type entry rebuilds the body with the parsed type in place of the
                // mediaType argument, and is still kept as a header. The match is case-sensitive,
                // so only the exact name Content-Type does this.
                if (TextUtils.equals("Content-Type", key)) {
                    MediaType tempMediaType = MediaType.parse(headers.get(key));
                    body = RequestBody.create(tempMediaType, bodyBytes);
                }
                okBuilder.header(key, headers.get(key));
            }
        }

        if (autoSetCookie) {
            if (CookieManager.getInstance().getCookie(url) != null) {
                okBuilder.header("cookie", CookieManager.getInstance().getCookie(url));
            }
        }

        String duid = FoundationLibConfig.getBaseInfoProvider().getDUID();
        if ( !TextUtils.isEmpty(duid) ){
            okBuilder.header("DUID", duid);
        }

        // DUID is set before the custom headers here, so a custom DUID entry replaces it; the GET
        // path uses the opposite order.
        okBuilder = addCustomerHeaderInBuilder(okBuilder);
        okBuilder.post(body);

        Request request = okBuilder.build();
        Call call = okClient.newCall(request);
        call.enqueue(wrapCallbackWithTimeout(call, request, callback, timeout, fromCrn, logMetrics));
        return realTag;
    }


    /**
     * Blocks the calling thread. It has no tag, no RequestSaveBean and no callback wrapper, so
     * only OkHttp's own timeouts apply.
     */
    public Response syncPostWithTimeout(String url, String jsonStr, int timeout) {

        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 23) != null) {
            return (Response) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 23).accessFunc(23, new Object[]{url, jsonStr, timeout}, this);
        }


        RequestBody body = RequestBody.create(MediaType_JSON, jsonStr);

        url = filterUrl(url);
        Request.Builder okBuilder = new Request.Builder().url(url).post(body);

        okBuilder = addCustomerHeaderInBuilder(okBuilder);


        Request request = okBuilder.build();

        // newBuilder shares okClient's pool, dispatcher and interceptors; only the connect timeout
        // changes, while read and write stay at kMaxTimeout.
        OkHttpClient client = okClient.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS).build();

        try {
            return client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException yields null, so callers must check for null before reading the
            // response.
            return null;
        }

    }

    public Response syncPost(String url, String jsonStr) {

        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 24) != null) {
            return (Response) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 24).accessFunc(24, new Object[]{url, jsonStr}, this);
        }


        return syncPostWithTimeout(url, jsonStr, kDefaultTimeout);
    }

    /**
     * 可以发送媒体内容的http post请求
     */
    public String asyncPostWithMediaContent(String url, MediaType mediaType, byte[] content, int offset, int byteCount,
                                            HashMap<String, String> headers, CtripHTTPCallbackV2 callback, int timeout) {

        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 25) != null) {
            return (String) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 25).accessFunc(25, new Object[]{url, mediaType, content, offset, byteCount, headers, callback, timeout}, this);
        }


        // Same upload without a progress listener.
        return asyncPostWithMediaContent(url, mediaType, content, offset, byteCount, headers, callback, null, timeout);
    }

    /**
     * 可以发送媒体内容的http post请求，监控post请求上传文件的进度
     */
    public String asyncPostWithMediaContent(String url, MediaType mediaType, byte[] content, int offset, int byteCount,
                                            HashMap<String, String> headers, CtripHTTPCallbackV2 callback, ProgressRequestListener progressListener, int timeout) {

        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 26) != null) {
            return (String) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 26).accessFunc(26, new Object[]{url, mediaType, content, offset, byteCount, headers, callback, progressListener, timeout}, this);
        }


        // Only byteCount bytes of content, starting at offset, are sent.
        RequestBody body = RequestBody.create(mediaType, content, offset, byteCount);


        // 包装完成的RequestBody
        if (progressListener != null) {
            // The plain body is wrapped together with progressListener; without a listener it is
            // sent unwrapped.
            body = new ProgressRequestBody(body, progressListener);
        }

        url = filterUrl(url);
        // The tag is always generated from the filtered URL, since this method takes no tag.
        String realTag = getRequestTagByURL(url);
        Request.Builder okBuilder = new Request.Builder().url(url).tag(realTag).post(body);
        if (headers != null) {
            for (String key : headers.keySet()) {
                okBuilder.header(key, headers.get(key));
            }
        }

        okBuilder = addCustomerHeaderInBuilder(okBuilder);
        Request request = okBuilder.build();
        Call call = okClient.newCall(request);
        // upLoad true makes formatTimeout keep the timeout unclamped, so 300000 ms stays 300000,
        // though the client's 120000 ms read and write timeouts still apply. fromCrn is false and
        // logMetrics true.
        call.enqueue(wrapCallbackWithTimeout(call, request, callback, timeout, false, true, true));

        return realTag;
    }

    /**
     * JSON with a UTF-8 charset; the default body type for the string POST helpers and
     * syncPostWithTimeout.
     */
    public static final MediaType MediaType_JSON = MediaType.parse("application/json;charset=utf-8");//Content-Type


    private CallbackWithTimeout wrapCallbackWithTimeout(final Call call, final Request request, CtripHTTPCallbackV2 callback, int timeout, boolean fromCrn, boolean logMetrics) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 27) != null) {
            return (CallbackWithTimeout) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 27).accessFunc(27, new Object[]{call, request, callback, timeout, (byte) (fromCrn ? 1 : 0), (byte) (logMetrics ? 1 : 0)}, this);
        }


        // Non-upload, so formatTimeout clamps the timeout.
        return wrapCallbackWithTimeout(call, request, callback, timeout, fromCrn, logMetrics, false);
    }

    private CallbackWithTimeout wrapCallbackWithTimeout(final Call call, final Request request, CtripHTTPCallbackV2 callback, int timeout, boolean fromCrn, boolean logMetrics, boolean upLoad) {

        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 28) != null) {
            return (CallbackWithTimeout) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 28).accessFunc(28, new Object[]{call, request, callback, timeout, (byte) (fromCrn ? 1 : 0), (byte) (logMetrics ? 1 : 0), (byte) (upLoad ? 1 : 0)}, this);
        }


        if (call == null || request == null) {
            return null;
        }

        // Fallback metric start time, used when the bean is already gone from the map by the time
        // a callback reads it.
        final long startTime = System.currentTimeMillis();
        final CtripHTTPCallbackV2 mCallback = callback;
        // Each request gets its own handler on sharedThread's looper, holding the call so the
        // timeout can cancel it.
        final OkHandler handler = new OkHandler(sharedThread.getLooper());
        handler.request = request;
        handler.call = call;

        Message message = Message.obtain();
        // what 0 together with obj set to the callback lets removeMessages(0, this) remove exactly
        // this request's timeout message.
        message.what = 0;

        CallbackWithTimeout result = new CallbackWithTimeout() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (ASMUtils.getInterface("9abb5a616383e73f3ac8273c272a7e09", 1) != null) {
                    ASMUtils.getInterface("9abb5a616383e73f3ac8273c272a7e09", 1).accessFunc(1, new Object[]{call, e}, this);
                    return;
                }


                // Clears this request's pending timeout message. A canceled call, whether canceled
                // by tag or by the timeout handler, only drops its map entry and reports nothing.
                handler.removeMessages(0, this);
                if (call.isCanceled()) {
                    requestsHashMap.remove(call.request());
                    return;
                }

                // The bean is read before removal so its interceptor start time can be used for
                // metrics.
                final RequestSaveBean rsb = requestsHashMap.get(call.request());
                synchronized (CtripHTTPClientV2.class) {
                    requestsHashMap.remove(call.request());
                }

                // Observer, metrics and user callback run on a background thread, off OkHttp's
                // callback thread.
                ThreadUtils.runOnBackgroundThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("d70e3c9b2653693de37a1113724e4e5c", 1) != null) {
                            ASMUtils.getInterface("d70e3c9b2653693de37a1113724e4e5c", 1).accessFunc(1, new Object[]{}, this);
                            return;
                        }


                        try {
                            // The observer is told of every non-canceled failure, including the
                            // timeout itself, before the timedOut check.
                            if (httpResponseObserver != null) {
                                httpResponseObserver.onFailed(call.request().url().toString(), e);
                            }
                        } catch (Exception ex) {
                            LogUtil.e("error when do http failed callbacl");
                        }

                        // timedOut is a field of this callback; the -109 failure from OkHandler
                        // sets it, and later failures are then ignored.
                        if (!timedOut) {
                            if (e.getCause() != null && e.getCause() instanceof CTHTTPException
                                    && ((CTHTTPException) e.getCause()).errorCode == -109) {  //错误码-109表示超时.
                                timedOut = true;
                            }
                            if (logMetrics) {
                                // The failure code comes from
                                // CTHTTPException.parseHTTPExceptionToCode, and metrics are logged
                                // only when logMetrics is set.
                                logHTTPRequestMetrics(request, null, "" + CTHTTPException.parseHTTPExceptionToCode(e), e != null ? e.getMessage() : "NO Exception", null, rsb == null ? startTime : rsb.startTime, fromCrn, false);
                            }

                            try {
                                if (mCallback != null) {
                                    CtripHttpFailure failure = new CtripHttpFailure();
                                    failure.setCall(call);
                                    failure.setException(e);
                                    mCallback.onFailure(failure);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });

            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {

                if (ASMUtils.getInterface("9abb5a616383e73f3ac8273c272a7e09", 2) != null) {
                    ASMUtils.getInterface("9abb5a616383e73f3ac8273c272a7e09", 2).accessFunc(2, new Object[]{call, response}, this);
                    return;
                }


                handler.removeMessages(0, this);
                if (call.isCanceled()) {
                    requestsHashMap.remove(call.request());
                    return;
                }
                // Once timedOut is set, a late response reaches no callback, observer or metric.
                if (!timedOut) {
                    LogUtil.e("CtripHttpV2", "Response : " + response.toString());

                    //触发反爬验证
                    final int statusCode = response.code();
                    // The policy is called on OkHttp's callback thread with the status as a
                    // string, such as "429". The call happens before the success check, so the
                    // failure path below still runs for these codes.
                    if ((statusCode == RESPONSE_CODE_432
                            || statusCode == RESPONSE_CODE_431
                            || statusCode == RESPONSE_CODE_430
                            || statusCode == RESPONSE_CODE_429)
                            && ctripHttpAntiBotPolicy != null) {
                        ctripHttpAntiBotPolicy.antiBot("" + statusCode);
                    }

                    final RequestSaveBean rsb1 = requestsHashMap.get(call.request());
                    synchronized (CtripHTTPClientV2.class) {
                        requestsHashMap.remove(call.request());
                    }

                    // Non-2xx responses always log metrics with code -107, whatever logMetrics
                    // says. They reach the callback as a SOAIOExceptionV2 carrying the response
                    // and its message, or "HTTP Response Error" when the message is empty.
                    if (response == null || !response.isSuccessful()) {
                        logHTTPRequestMetrics(request, response, "-107", "", null, rsb1 == null ? startTime : rsb1.startTime, fromCrn, false);
                        //HTTP响应错误
                        final CtripHttpFailure failure = new CtripHttpFailure();
                        failure.setCall(call);
                        String message = "HTTP Response Error";
                        if (response != null && !TextUtils.isEmpty(response.message())) {
                            message = response.message();
                        }
                        failure.setException(new SOAIOExceptionV2(message, response));

                        ThreadUtils.runOnBackgroundThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("c4b49c9e2620310c6576a60e69033611", 1) != null) {
                                    ASMUtils.getInterface("c4b49c9e2620310c6576a60e69033611", 1).accessFunc(1, new Object[]{}, this);
                                    return;
                                }


                                try {
                                    if (mCallback != null) {
                                        mCallback.onFailure(failure);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        try {
                            // Here the observer runs directly on OkHttp's callback thread, not on
                            // the background thread.
                            if (httpResponseObserver != null) {
                                httpResponseObserver.onFailed(call.request().url().toString(), failure.getException());
                            }
                        } catch (Exception ex) {
                            LogUtil.e("error when do http success callbacl");
                        }

                        return;
                    }

                    if (logMetrics) {
                        logHTTPRequestMetrics(request, response, null, null, null, rsb1 == null ? startTime : rsb1.startTime, fromCrn, false);
                    }
                    // Success goes to the callback on a background thread; with no callback, only
                    // the observer and metrics hear of it.
                    if (mCallback != null) {
                        final CtripHttpResponse finalResponse = new CtripHttpResponse();
                        finalResponse.setCall(call);
                        finalResponse.setResponse(response);
                        //回调到 worker 线程
                        ThreadUtils.runOnBackgroundThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("52215aad4336227246a3bfa8de433a4c", 1) != null) {
                                    ASMUtils.getInterface("52215aad4336227246a3bfa8de433a4c", 1).accessFunc(1, new Object[]{}, this);
                                    return;
                                }


                                try {
                                    mCallback.onResponse(finalResponse);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    try {
                        if (httpResponseObserver != null) {
                            // onSuccess is called directly here, so it may run before the
                            // background callback does.
                            httpResponseObserver.onSuccess(call.request().url().toString());
                        }
                    } catch (Exception ex) {
                        LogUtil.e("error when do http success callbacl");
                    }

                }
            }
        };

        // The timeout message carries this callback so OkHandler can call its onFailure.
        message.obj = result;

        RequestSaveBean rsb = new RequestSaveBean();
        rsb.message = message;
        // Clamped by formatTimeout unless upLoad, so 3000 becomes 15000.
        rsb.time = formatTimeout(timeout, upLoad);
        rsb.mOkHandler = handler;
        rsb.inqueueTime = System.currentTimeMillis();
        // Registered under the request so the interceptor can start the timer when the call runs.
        requestsHashMap.put(request, rsb);

        return result;
    }


    /**
     * Http 请求监控日志
     */
    public static void logHTTPRequestMetrics(Request request, Response response, String errorCode, String eMsg, HashMap<String, String> extInfoM, long startTime, boolean fromCrn, boolean upLoad) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 29) != null) {
            ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 29).accessFunc(29, new Object[]{request, response, errorCode, eMsg, extInfoM, startTime, (byte) (fromCrn ? 1 : 0), (byte) (upLoad ? 1 : 0)}, null);
            return;
        }


        // Byte counts stay -1 when a body or its length is unavailable; a missing body, as on a
        // GET, throws inside the try and is caught.
        long bytesSended = -1;
        if (request == null) return;
        try {
            bytesSended = request.body().contentLength();
        } catch (Exception e) {
        }
        String code = "";
        if (response != null) {
            code = "" + response.code();
        }
        // A null response gives an empty code and -1 received bytes.
        long bytesReceived = -1;
        try {
            bytesReceived = response.body().contentLength();
        } catch (Exception e) {
        }

        HashMap<String, String> extM = new HashMap<>();
        // A given extInfoM is used directly and the trace headers are added to it, so the caller's
        // map is changed.
        if (extInfoM != null) {
            extM = extInfoM;
        }
        if (response != null && response.headers() != null) {
            String errorCodeId = response.headers().get("CLOGGING_TRACE_ID");
            String errorTaskId = response.headers().get("RootMessageId");
            String gatewayTime = response.headers().get("x-service-call");
            if (errorCodeId != null) {
                extM.put("CLOGGING_TRACE_ID", errorCodeId);
            }
            if (errorTaskId != null) {
                extM.put("RootMessageId", errorTaskId);
            }
            if (gatewayTime != null) {
                extM.put("gatewayTime", gatewayTime);
            }
        }

        CTHTTPMetricModel metric_model;
        // A null or empty errorCode means success; any other value, such as -107, selects the fail
        // model with eMsg.
        if (StringUtil.isEmpty(errorCode)) {
            metric_model = CTHTTPMetricModel.success(
                    request.url().toString(),
                    request.method(),
                    null,
                    code,                                 // 日志返回码
                    bytesSended,                          // 发送字节数
                    bytesReceived,                        // 接收字节数
                    upLoad,                               // 是否上行
                    startTime);                           // 开始时间
        } else {
            metric_model = CTHTTPMetricModel.fail(
                    request.url().toString(),
                    request.method(),
                    null,
                    code,//无法获取可以空字符串""
                    bytesSended,
                    bytesReceived,
                    errorCode,
                    eMsg,
                    upLoad,
                    startTime
            );
        }
        // fromCode is "crn" for CRN pages and empty otherwise.
        metric_model.fromCode = fromCrn ? "crn" : "";
        metric_model.extInfo = extM;
        SOAHTTPUtil.logHTTPMetrics(metric_model);
    }

    /**
     * 根据URL生成异步请求的tag
     */
    public String getRequestTagByURL(String url) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 30) != null) {
            return (String) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 30).accessFunc(30, new Object[]{url}, this);
        }

        // A URL with path /a/b gives "RequestTag:/a/b:", then the current milliseconds, then "_";
        // an empty URL uses "--" as the path. Two requests to the same path in the same
        // millisecond get the same tag, and cancelRequest then cancels both.
        String path = "--";
        if (!TextUtils.isEmpty(url)) {
            path = Uri.parse(url).buildUpon().build().getPath();
        }
        return ("RequestTag:" + path + ":" + System.currentTimeMillis() + "_");
    }


    private int formatTimeout(int timeout, boolean upLoad) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 31) != null) {
            return (Integer) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 31).accessFunc(31, new Object[]{timeout, (byte) (upLoad ? 1 : 0)}, this);
        }

        // Upload timeouts pass through. Others outside 5000 to 120000 ms become 15000, so 200000
        // becomes 15000 while 30000 stays.
        if (upLoad) {
            return timeout;
        }
        if (timeout < kMinTimeout || timeout > kMaxTimeout) {
            return kDefaultTimeout;
        }
        return timeout;
    }

    /**
     * Base type for the anonymous callback in wrapCallbackWithTimeout. Its timedOut flag belongs
     * to one request, and OkHandler casts the message object to this type.
     */
    private static class CallbackWithTimeout implements okhttp3.Callback {
        protected boolean timedOut = false;

        @Override
        public void onFailure(final Call call, final IOException e) {

            if (ASMUtils.getInterface("88e7fa95a29080ee7c0d924fd9a6dc38", 1) != null) {
                ASMUtils.getInterface("88e7fa95a29080ee7c0d924fd9a6dc38", 1).accessFunc(1, new Object[]{call, e}, this);
                return;
            }

        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            if (ASMUtils.getInterface("88e7fa95a29080ee7c0d924fd9a6dc38", 2) != null) {
                ASMUtils.getInterface("88e7fa95a29080ee7c0d924fd9a6dc38", 2).accessFunc(2, new Object[]{call, response}, this);
                return;
            }

        }
    }


    private Request.Builder addCustomerHeaderInBuilder(Request.Builder builder) {

        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 35) != null) {
            return (Request.Builder) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 35).accessFunc(35, new Object[]{builder}, this);
        }


        // Custom headers from HttpConfig are applied with header(), replacing any earlier value of
        // the same name; entries with empty keys are skipped.
        Map<String, String> headerMap = HttpConfig.getCustomerHttpHeader();
        if (!headerMap.isEmpty() && builder != null) {
            for (String key : headerMap.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    builder.header(key, headerMap.get(key));
                }
            }
        }
        return builder;
    }


    /**
     * 过滤URL方法, SOA请求由http改为https
     */
    private String filterUrl(String url) {

        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 32) != null) {
            return (String) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 32).accessFunc(32, new Object[]{url}, this);
        }


        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String newUrl = url;

        // SOA 全部走HTTPS的请求
        if (url.contains("restapi/soa2") && url.trim().startsWith("http://")) {
            newUrl = url.replace("http://", "https://");
        }
        return newUrl;
    }

    /**
     * 构建Request的 HEAD部分的JSON数据
     */
    public static JSONObject buildRequestHeadForFastjson(Map<String, Object> requestM) {
        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 33) != null) {
            return (JSONObject) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 33).accessFunc(33, new Object[]{requestM}, null);
        }


        // Only forwards to SOABodyHeadHelper.
        return SOABodyHeadHelper.buildRequestHeadForFastjson(requestM);
    }

    /**
     * 构建Request的 HEAD部分的JSON数据
     */
    public static org.json.JSONObject buildRequestHead(HashMap<String, Object> paramM) {

        if (ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 34) != null) {
            return (org.json.JSONObject) ASMUtils.getInterface("f1031e92028187c64ce018ea3775c757", 34).accessFunc(34, new Object[]{paramM}, null);
        }


        return SOABodyHeadHelper.buildRequestHead(paramM);
    }

    /**
     * onFailed receives transport failures and timeouts on a background thread, and non-2xx
     * responses on OkHttp's callback thread; onSuccess is called on OkHttp's callback thread.
     */
    public interface HttpResponseObserver {

        /**
         * 请求成功.
         */
        void onSuccess(String url);

        /**
         * 响应不成功，或者发生异常.
         */
        void onFailed(String url, Exception e);
    }

    /**
     * 在http响应码为429/430/431/432时调用，触发反爬虫验证
     */
    public interface CtripHttpAntiBotPolicy {
        /**
         * Called with the status code as a decimal string, such as "431", once per response with
         * code 429 to 432, unless the request already timed out or was canceled.
         */
        void antiBot(String code);
    }
}
