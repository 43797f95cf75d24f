package ctrip.business.proxy;

import android.webkit.WebResourceResponse;

import java.util.Map;

/**
 * Loads a WebView resource natively (over SOTP when it can) and waits for it.
 */
public interface IWebViewResourceRequestProxy {

    WebResourceResponse proxyWebViewResourceRequest(String url, Map<String, String> headers, String method);

    /** Like proxyWebViewResourceRequest, following the redirects of the answer. */
    WebResourceResponse proxyWebViewRedirectRequest(String url, Map<String, String> headers, String method);
}
