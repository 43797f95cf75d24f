package ctrip.android.httpv2.params;

/**
 * The SOA gateway addresses. They are settings: runs and tests point them at another host
 * (e.g. a loopback server) before HttpConfig.init.
 */
public class DefaultCTHTTPUrlPolicy implements ICTHTTPUrlPolicy {

    public static String soaBaseUrlHttps = "https://sec-m.travel.example/restapi/soa2/";
    public static String soaBaseUrl = "http://m.travel.example/restapi/soa2/";

    @Override
    public String getSOABaseUrl(boolean isHttps) {
        return isHttps ? soaBaseUrlHttps : soaBaseUrl;
    }
}
