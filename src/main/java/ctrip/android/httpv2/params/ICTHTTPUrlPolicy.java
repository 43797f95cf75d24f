package ctrip.android.httpv2.params;

/**
 * Where SOA paths ("/12345/json/getX") are sent.
 */
public interface ICTHTTPUrlPolicy {

    /** The base the SOA path is appended to, ending in "/". */
    String getSOABaseUrl(boolean isHttps);
}
