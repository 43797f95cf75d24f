package ctrip.android.http;

import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.InnerHttpCallback;

/**
 * Takes over requests another transport (SOTP) can carry.
 */
public interface ICTHTTPInterceptor {

    boolean needIntercept(String url, byte[] bodyBytes);

    String interceptSendRequest(CTHTTPClient.RequestDetail detail, InnerHttpCallback callback);

    void interceptCancelRequest(String requestId);
}
