package ctrip.android.httpv2;

/**
 * Carries an HTTP request over SOTP instead of OkHttp.
 */
public interface ICTSOTPSender {

    boolean checkSupported(CTHTTPClient.RequestDetail detail);

    /** Sends and returns the tag to cancel it by. */
    String send(CTHTTPClient.RequestDetail detail, InnerHttpCallback callback);

    void cancel(String requestTag);
}
