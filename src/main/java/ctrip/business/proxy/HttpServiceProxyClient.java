package ctrip.business.proxy;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPClientExecutor;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPEventManager;
import ctrip.android.httpv2.CTHTTPException;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;

/**
 * Decides when HTTP traffic should go through the SOTP channel instead (HTTP keeps failing at
 * the connection level while SOTP answers), and carries WebView and ajax requests that way.
 */
public class HttpServiceProxyClient {

    /** Connection-level HTTP failures in a row that turn the proxy on. */
    static final int FAILURES_TO_PROXY = 3;
    /** A SOTP success older than this does not count. */
    static final long SOTP_FRESH_MILLIS = 60 * 1000L;
    private static final int MAX_REDIRECTS = 5;

    private static final HttpServiceProxyClient instance = new HttpServiceProxyClient();

    private int httpFailuresInRow;
    private boolean lastSotpSuccess;
    private long lastSotpTime;
    private boolean needProxy;

    public static HttpServiceProxyClient getInstance() {
        return instance;
    }

    private HttpServiceProxyClient() {
        CTHTTPEventManager.setCheckNeedProxyListener(new CTHTTPEventManager.CTHTTPEventListener() {
            @Override
            public void performRequestFinish(CTHTTPClient.RequestDetail requestDetail, boolean isSuccess, int httpCode,
                                             CTHTTPResponse response, CTHTTPError error, Map<String, String> requestParams) {
                if (requestDetail != null && requestDetail.pipeType == CTHTTPClient.PipeType.HTTP) {
                    markHttpRequestStatus(isSuccess, error);
                }
            }
        });
    }

    synchronized void markHttpRequestStatus(boolean success, CTHTTPError error) {
        if (success) {
            httpFailuresInRow = 0;
        } else if (error != null && error.exception != null && isConnectionError(error.exception.errorCode)) {
            httpFailuresInRow++;
        }
        update(System.currentTimeMillis());
    }

    private static boolean isConnectionError(int code) {
        return code == CTHTTPException.HTTP_UNKNOWN_HOST_ERROR || code == CTHTTPException.HTTP_SSL_ERROR
                || code == CTHTTPException.HTTP_CONNECTION_ERROR || code == CTHTTPException.HTTP_TIMEOUT_ERROR;
    }

    public synchronized void markSotpRequestStatus(boolean success, long time) {
        lastSotpSuccess = success;
        lastSotpTime = time;
        update(time);
    }

    private void update(long now) {
        boolean sotpWorks = lastSotpSuccess && now - lastSotpTime <= SOTP_FRESH_MILLIS;
        boolean proxy = sotpWorks && httpFailuresInRow >= FAILURES_TO_PROXY;
        if (proxy != needProxy) {
            needProxy = proxy;
            CTHTTPClientExecutor.setNeedProxyRequest(proxy);
        }
    }

    public synchronized boolean needProxyWebViewResourceRequest(String url) {
        return needProxy && url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The absolute Location of a redirect answer, or null. */
    public static String getRedirectLocationUrl(String url, Map<String, String> headers) {
        if (headers == null) {
            return null;
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if ("Location".equalsIgnoreCase(e.getKey()) && !TextUtils.isEmpty(e.getValue())) {
                String location = e.getValue();
                if (location.startsWith("http://") || location.startsWith("https://")) {
                    return location;
                }
                return java.net.URI.create(url).resolve(location).toString();
            }
        }
        return null;
    }

    /** Sends through CTHTTPClient over the SOTP pipe and waits for the answer; null on failure. */
    static CTHTTPResponse<byte[]> sendAndWait(String url, String method, Map<String, String> headers, byte[] body,
                                             MediaType mediaType, long timeoutMillis) {
        CTHTTPRequest<byte[]> request = CTHTTPRequest.buildHTTPRequest(url, body, byte[].class)
                .method("GET".equalsIgnoreCase(method) ? CTHTTPRequest.HTTPMethod.GET : CTHTTPRequest.HTTPMethod.POST)
                .httpHeaders(headers)
                .timeout(timeoutMillis)
                .isSOA(true)
                .setUseCommonHead(false)
                .setSendImmediately(true)
                .setCallbackToMainThread(false);
        if (mediaType != null) {
            request.mediaType(mediaType);
        }
        final CTHTTPResponse<byte[]>[] result = new CTHTTPResponse[1];
        final CountDownLatch latch = new CountDownLatch(1);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<byte[]>() {
            @Override
            public void onResponse(CTHTTPResponse<byte[]> response) {
                result[0] = response;
                latch.countDown();
            }

            @Override
            public void onError(CTHTTPError error) {
                latch.countDown();
            }
        });
        try {
            latch.await(timeoutMillis + 1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result[0];
    }

    public IHybridAjaxRequestProxy getHybridAjaxRequestProxy() {
        return new IHybridAjaxRequestProxy() {
            @Override
            public CTHTTPResponse proxyHybridAjaxRequest(String url, String headerString, String bodyString, String method,
                                                         String contentType, int timeoutInSec) {
                Map<String, String> headers = new HashMap<>();
                if (!TextUtils.isEmpty(headerString)) {
                    JSONObject json = JSON.parseObject(headerString);
                    if (json != null) {
                        for (String key : json.keySet()) {
                            headers.put(key, json.getString(key));
                        }
                    }
                }
                MediaType mediaType = TextUtils.isEmpty(contentType) ? null : MediaType.parse(contentType);
                byte[] body = bodyString == null ? new byte[0] : bodyString.getBytes();
                CTHTTPResponse<byte[]> response = sendAndWait(url, method, headers, body, mediaType, Math.max(timeoutInSec, 1) * 1000L);
                if (response == null) {
                    return null;
                }
                CTHTTPResponse<String> text = new CTHTTPResponse<>();
                text.statusCode = response.statusCode;
                text.headers = response.headers;
                text.originData = response.originData;
                text.responseBean = response.responseBean == null ? "" : new String(response.responseBean);
                return text;
            }
        };
    }

    public IWebViewResourceRequestProxy getWebViewResourceRequestProxy() {
        return new IWebViewResourceRequestProxy() {
            @Override
            public WebResourceResponse proxyWebViewResourceRequest(String url, Map<String, String> headers, String method) {
                CTHTTPResponse<byte[]> response = sendAndWait(url, method, headers, null, null, 15000);
                return toWebResponse(response);
            }

            @Override
            public WebResourceResponse proxyWebViewRedirectRequest(String url, Map<String, String> headers, String method) {
                String current = url;
                CTHTTPResponse<byte[]> response = null;
                for (int i = 0; i <= MAX_REDIRECTS; i++) {
                    response = sendAndWait(current, method, headers, null, null, 15000);
                    if (response == null || response.statusCode < 300 || response.statusCode >= 400) {
                        break;
                    }
                    String next = getRedirectLocationUrl(current, response.headers);
                    if (next == null) {
                        break;
                    }
                    current = next;
                }
                return toWebResponse(response);
            }
        };
    }

    static WebResourceResponse toWebResponse(CTHTTPResponse<byte[]> response) {
        if (response == null) {
            return null;
        }
        String mime = "text/html";
        String encoding = "UTF-8";
        if (response.headers != null) {
            for (Map.Entry<String, String> e : response.headers.entrySet()) {
                if ("Content-Type".equalsIgnoreCase(e.getKey()) && e.getValue() != null) {
                    MediaType type = MediaType.parse(e.getValue());
                    if (type != null) {
                        mime = type.type() + "/" + type.subtype();
                        if (type.charset() != null) {
                            encoding = type.charset().name();
                        }
                    }
                }
            }
        }
        byte[] data = response.responseBean == null ? new byte[0] : response.responseBean;
        int status = response.statusCode <= 0 ? 200 : response.statusCode;
        String reason = status == 200 ? "OK" : "Status " + status;
        // WebResourceResponse refuses 3xx codes: a redirect goes out as 200, its reason phrase and
        // Location header left for the caller to follow.
        if (status >= 300 && status < 400) {
            status = 200;
        }
        return new WebResourceResponse(mime, encoding, status, reason,
                response.headers == null ? new HashMap<String, String>() : response.headers, new ByteArrayInputStream(data));
    }
}
