/*
 * Sends SOA-style HTTP requests asynchronously through one shared client and reports each outcome
 * to a caller callback on the main thread. sendRequest rejects a null request and catches anything
 * thrown. doRequest then builds the URL, adjusts the client's SSL setting and issues a GET or
 * POST. A response body is decoded with the request's encoding, parsed from JSON into the caller's
 * response class, and checked for a "Failure" ACK before success is reported. Transport errors,
 * parse errors, failed ACKs and setup exceptions all go through invokeFailedCallback.
 */
package ctrip.android.view.slideviewlib.http;

import android.os.Looper;

import com.miderel.patchdispatcher.ASMUtils;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import ctrip.android.view.slideviewlib.commhttpclient.CtripHTTPCallback;
import ctrip.android.view.slideviewlib.commhttpclient.CtripHTTPClient;
import ctrip.android.view.slideviewlib.util.JsonUtils;
import ctrip.android.view.slideviewlib.util.StringUtil;
import ctrip.android.view.slideviewlib.util.ThreadUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SOAHTTPHelper {
    /**
     * Full URLs are scheme prefix + host prefix + service path; see generateUrl for a worked
     * example.
     */
    private static final String HTTPS_PREFIX = "https://";
    private static final String HTTP_PREFIX = "http://";
    private static final String URL_PRO_PREFIX_HTTPS = "sec-m.travel.example/restapi/soa2/";
    private static final String URL_PRO_PREFIX = "m.travel.example/restapi/soa2/";
    private static final String URL_UAT_PREFIX = "m.uat.staging.example/restapi/soa2/";
    private static final String URL_FAT_PREFIX = "m.fat.staging.example/restapi/soa2/";

    /**
     * Created on the first getInstance call and reused afterwards, so every request goes through
     * the same httpClient.
     */
    private static SOAHTTPHelper instance;
    /**
     * Shared by all requests; configClient changes its SSL socket factory, so a change made for
     * one request stays in place for later ones.
     */
    private CtripHTTPClient httpClient;

    public static SOAHTTPHelper getInstance() {
        // Each method first looks up a handler under this class key and its own index; when one
        // exists, the call is forwarded to accessFunc and the body below is skipped.
        if (ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 1) != null) {
            return (SOAHTTPHelper) ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new SOAHTTPHelper();
        }
        return instance;
    }

    private SOAHTTPHelper() {
        httpClient = CtripHTTPClient.getNewClient();
    }

    /**
     * Never throws to the caller: every error, including a null request, is reported through
     * callback.onFailed, and nothing is reported if callback is null.
     */
    public <T extends BaseHTTPRequest, V extends BaseHTTPResponse> void sendRequest(T request, Class<V> cls, HttpCallback<V> callback) {
        if (ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 2) != null) {
            ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 2).accessFunc(2, new Object[]{request, cls, callback}, this);
            return;
        }
        try {
            if (request == null) {
                // The failure callback receives the null request together with the exception.
                invokeFailedCallback(callback, request, new NullPointerException("request is null!"));
                return;
            }
            doRequest(request, cls, callback);
        } catch (Exception e) {
            // Catches the checked exceptions declared by doRequest as well as runtime errors
            // raised while building or dispatching the request.
            invokeFailedCallback(callback, request, e);
        }
    }

    private <T extends BaseHTTPRequest, V extends BaseHTTPResponse> void doRequest(final T request, final Class<V> responseCls, final HttpCallback<V> callback) throws NoSuchAlgorithmException, KeyManagementException {
        if (ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 3) != null) {
            ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 3).accessFunc(3, new Object[]{request, responseCls, callback}, this);
            return;
        }
        // The anonymous callback captures request, responseCls and callback, which is why
        // doRequest's parameters are final.
        CtripHTTPCallback ctripHTTPCallback = new CtripHTTPCallback() {
            @Override
            public void onFailure(Request httpRequest, IOException e) {
                if (ASMUtils.getInterface("fe0aacc89042fb512144b212c945d031", 1) != null) {
                    ASMUtils.getInterface("fe0aacc89042fb512144b212c945d031", 1).accessFunc(1, new Object[]{httpRequest, e}, this);
                    return;
                }
                invokeFailedCallback(callback, request, e);
            }

            @Override
            public void onResponse(Response response) {
                if (ASMUtils.getInterface("fe0aacc89042fb512144b212c945d031", 2) != null) {
                    ASMUtils.getInterface("fe0aacc89042fb512144b212c945d031", 2).accessFunc(2, new Object[]{response}, this);
                    return;
                }
                // With no callback, the body is neither read nor parsed.
                if (callback != null) {
                    try {
                        V parsedResponse = parseResponse(response);
                        // The ACK is checked after parsing and before success. If parsing yields
                        // null, isAckFailed throws, and the catch below reports that as a failure.
                        if (isAckFailed(parsedResponse)) {
                            invokeFailedCallback(callback, request, new SOAACKException("soa http ACK is failed"));
                            return;
                        }

                        invokeSuccessCallback(callback, parsedResponse);
                    } catch (Exception e) {
                        invokeFailedCallback(callback, request, e);
                    }
                }
            }

            private V parseResponse(Response response) throws IOException {
                if (ASMUtils.getInterface("fe0aacc89042fb512144b212c945d031", 3) != null) {
                    return (V) ASMUtils.getInterface("fe0aacc89042fb512144b212c945d031", 3).accessFunc(3, new Object[]{response}, this);
                }
                // Reads the whole body as bytes, decodes it with the request's encoding, and maps
                // the JSON onto responseCls; the cast to V is unchecked.
                return (V) JsonUtils.parse(new String(response.body().bytes(), request.getEncoding()), responseCls);
            }
        };
        // The URL and client configuration are prepared before dispatch, so an exception here
        // aborts the request and reaches sendRequest's catch.
        String url = generateUrl(request);
        configClient(request);

        // Only GET and POST are dispatched; any other method value sends nothing, and no callback
        // fires.
        switch (request.getMethod()) {
            case GET:
                httpClient.asyncGet(url, request.getParams(), ctripHTTPCallback, request.getTimeout());
                break;
            case POST:
                httpClient.asyncPost(url, request.getParams(), ctripHTTPCallback, request.getTimeout());
                break;
        }
    }

    private String generateUrl(BaseHTTPRequest request) {
        if (ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 4) != null) {
            return (String) ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 4).accessFunc(4, new Object[]{request}, this);
        }
        // A non-empty explicit URL takes precedence, and the request's path and HTTPS flag are
        // then ignored.
        String url = request.getUrl();
        if (!StringUtil.emptyOrNull(url)) return url;

        StringBuilder builder = new StringBuilder();
        boolean isHttps = request.isHttps();
        return builder.append(isHttps ? HTTPS_PREFIX : HTTP_PREFIX).append(isHttps ? URL_PRO_PREFIX_HTTPS : URL_PRO_PREFIX).append(request.getPath()).toString();
    }

    private void invokeFailedCallback(final HttpCallback callback, final BaseHTTPRequest request, final Exception e) {
        if (ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 5) != null) {
            ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 5).accessFunc(5, new Object[]{callback, request, e}, this);
            return;
        }
        if (callback == null) return;

        // A thread whose looper is not the main one, including a thread with no looper, posts the
        // call to the UI thread. On the main thread, the callback runs synchronously before this
        // method returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("a319da593a7944420dfaa1543e329d79", 1) != null) {
                        ASMUtils.getInterface("a319da593a7944420dfaa1543e329d79", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    callback.onFailed(request, e);
                }
            });
        } else {
            callback.onFailed(request, e);
        }
    }

    /**
     * Mirrors invokeFailedCallback's threading; the parsed object is passed as a raw Object to the
     * callback's onSuccess.
     */
    private void invokeSuccessCallback(final HttpCallback callback, final Object obj) {
        if (ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 6) != null) {
            ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 6).accessFunc(6, new Object[]{callback, obj}, this);
            return;
        }
        if (callback == null) return;

        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("2112c4ab3cb0f667f2bd8b0b8973af0c", 1) != null) {
                        ASMUtils.getInterface("2112c4ab3cb0f667f2bd8b0b8973af0c", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    callback.onSuccess(obj);
                }
            });
        } else {
            callback.onSuccess(obj);
        }
    }

    X509TrustManager trustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            if (ASMUtils.getInterface("3176c016463869e71932aecb4267059e", 1) != null) {
                ASMUtils.getInterface("3176c016463869e71932aecb4267059e", 1).accessFunc(1, new Object[]{x509Certificates, s}, this);
                return;
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
            if (ASMUtils.getInterface("3176c016463869e71932aecb4267059e", 2) != null) {
                ASMUtils.getInterface("3176c016463869e71932aecb4267059e", 2).accessFunc(2, new Object[]{x509Certificates, s}, this);
                return;
            }
            // Validate the server chain against the platform's default trust store
            try {
                // A new factory is built on each check; init with a null KeyStore loads the
                // platform's default trust anchors.
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                // Only the first X509TrustManager found is consulted. Its CertificateException
                // rejects the chain, and a normal return accepts it.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        ((X509TrustManager) manager).checkServerTrusted(x509Certificates, s);
                        return;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                // Setup errors are wrapped so that callers only see CertificateException.
                throw new CertificateException(e);
            }
            // Reached only when the default factory offers no X509TrustManager, so the chain is
            // rejected.
            throw new CertificateException("No default trust manager available");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (ASMUtils.getInterface("3176c016463869e71932aecb4267059e", 3) != null) {
                return (X509Certificate[]) ASMUtils.getInterface("3176c016463869e71932aecb4267059e", 3).accessFunc(3, new Object[0], this);
            }
            // Returns an empty array of accepted issuers.
            return new X509Certificate[0];
        }
    };

    private void configClient(BaseHTTPRequest request) throws KeyManagementException, NoSuchAlgorithmException {
        if (ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 7) != null) {
            ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 7).accessFunc(7, new Object[]{request}, this);
            return;
        }
        // For a plain-HTTP request, the shared client's SSL socket factory is cleared. HTTPS
        // requests leave whatever factory is currently set.
        if (!request.isHttps()) {
            httpClient.getOkHttpClient().setSslSocketFactory(null);
            return;
        }
    }

    private boolean isAckFailed(BaseHTTPResponse response) {
        if (ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 8) != null) {
            return (boolean) ASMUtils.getInterface("efd13dd0c6f10635079185fb3d315219", 8).accessFunc(8, new Object[]{response}, this);
        }
        // A response without a ResponseStatus counts as acknowledged. Only an Ack equal to
        // "Failure" marks a failure.
        if (response.ResponseStatus != null) {
            return StringUtil.equals(response.ResponseStatus.Ack, "Failure");
        }
        return false;
    }

    /**
     * Both methods are invoked through the helper methods, so they run on the main thread.
     * onFailed may receive a null request.
     */
    public interface HttpCallback<T> {
        public void onFailed(BaseHTTPRequest request, Exception e);

        public void onSuccess(T t);
    }
}
