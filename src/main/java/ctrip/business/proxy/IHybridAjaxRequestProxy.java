package ctrip.business.proxy;

import ctrip.android.httpv2.CTHTTPResponse;

/**
 * Sends a page's ajax request natively (over SOTP when it can) and waits for the answer.
 */
public interface IHybridAjaxRequestProxy {

    CTHTTPResponse proxyHybridAjaxRequest(String url, String headerString, String bodyString, String method, String contentType, int timeoutInSec);
}
