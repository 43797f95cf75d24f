package ctrip.android.http;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import ctrip.android.httpv2.CTHTTPMetricModel;
import ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy;
import ctrip.android.httpv2.params.ICTHTTPUrlPolicy;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * SOA URL building and parsing, the optional body encoding, and HTTP metrics.
 */
public class SOAHTTPUtil {

    public static final String SOA_PATH = "/restapi/soa2/";
    /** Marks a body encoded with EncodeUtil, on the request and on the answer. */
    public static final String ENCRYPT_HEADER = "x-ctx-payload-encode";
    private static final String ENCRYPT_VALUE = "EncodeUtil";

    private static final int kMinTimeout = 5 * 1000;
    private static final int kMaxTimeout = 2 * 60 * 1000;
    private static final int kDefaultTimeout = 15 * 1000;

    public static class OrgJsonException extends RuntimeException {
        public OrgJsonException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private static ICTHTTPUrlPolicy urlPolicy() {
        ICTHTTPUrlPolicy policy = null;
        try {
            policy = HttpConfig.getUrlPolicy();
        } catch (NullPointerException notInitialized) {
            // HttpConfig.init has not run yet
        }
        return policy != null ? policy : new DefaultCTHTTPUrlPolicy();
    }

    /** A full URL stays as it is; a SOA path ("12345/json/getX") goes under the gateway base. */
    public static String generateUrl(String url, boolean isHttps) {
        if (url == null) {
            url = "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = urlPolicy().getSOABaseUrl(isHttps);
        while (url.startsWith("/")) {
            url = url.substring(1);
        }
        return base.endsWith("/") ? base + url : base + "/" + url;
    }

    public static boolean isSOAUrl(String url) {
        return url != null && url.contains(SOA_PATH);
    }

    /** Appends from=&lt;from&gt; (encoded) to the query; an empty from leaves the URL alone. */
    public static String appendFrom(String url, String from) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(from)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "from=" + Uri.encode(from);
    }

    /** ("12345", "getX") for ".../restapi/soa2/12345/json/getX" or ".../soa2/12345/getX", else null. */
    public static Pair<String, String> parseSOACode(String url) {
        if (!isSOAUrl(url)) {
            return null;
        }
        String rest = url.substring(url.indexOf(SOA_PATH) + SOA_PATH.length());
        int query = rest.indexOf('?');
        if (query >= 0) {
            rest = rest.substring(0, query);
        }
        String[] parts = rest.split("/");
        if (parts.length < 2) {
            return null;
        }
        return new Pair<>(parts[0], parts[parts.length - 1]);
    }

    public static int formatTimeout(int timeout) {
        if (timeout < kMinTimeout || timeout > kMaxTimeout) {
            return kDefaultTimeout;
        }
        return timeout;
    }

    /** Encodes the body and marks the request so the server answers the same way. */
    public static byte[] encryptRequestIfNeed(Map<String, String> headers, byte[] body, String url) throws IOException {
        if (body == null || headers == null) {
            return body;
        }
        try {
            byte[] encoded = EncodeUtil.Encode(body);
            headers.put(ENCRYPT_HEADER, ENCRYPT_VALUE);
            return encoded;
        } catch (Exception e) {
            throw new IOException("encrypt " + url + ": " + e.getMessage(), e);
        }
    }

    /** The answer's body bytes, decoded when the answer is marked as encoded. */
    public static byte[] decryptResponseIfNeed(Response response) throws IOException {
        ResponseBody body = response.body();
        byte[] bytes = body == null ? new byte[0] : body.bytes();
        if (ENCRYPT_VALUE.equals(response.header(ENCRYPT_HEADER))) {
            try {
                return EncodeUtil.Decode(bytes);
            } catch (Exception e) {
                throw new IOException("decrypt: " + e.getMessage(), e);
            }
        }
        return bytes;
    }

    public static void logHTTPMetrics(CTHTTPMetricModel model) {
        if (model == null) {
            return;
        }
        Map<String, String> tags = new HashMap<>();
        if (model.extInfo != null) {
            tags.putAll(model.extInfo);
        }
        tags.put("url", String.valueOf(model.url));
        tags.put("method", String.valueOf(model.method));
        tags.put("statusCode", String.valueOf(model.statusCode));
        tags.put("errorCode", String.valueOf(model.errorCode));
        tags.put("errorReason", String.valueOf(model.errorReason));
        tags.put("requestLen", String.valueOf(model.requestLen));
        tags.put("responseLen", String.valueOf(model.responseLen));
        tags.put("useSOTP", model.useSOTP ? "1" : "0");
        tags.put("fromCode", String.valueOf(model.fromCode));
        tags.put("isPreload", model.isPreload ? "1" : "0");
        Pair<String, String> soa = parseSOACode(model.url);
        if (soa != null) {
            tags.put("serviceCode", soa.first);
            tags.put("operation", soa.second);
        }
        long total = model.totalTime >= 0 ? model.totalTime : System.currentTimeMillis() - model.startTimestamp;
        LogUtil.logMetrics(model.success ? "o_network_success" : "o_network_fail", total / 1000f, tags);
    }

    /** An anti-bot status (429-432) from the server over SOTP goes to the app's policy. */
    public static void anitBot(String code) {
        IHttpAntiBotPolicy policy = null;
        try {
            policy = HttpConfig.getAntiBotPolicy();
        } catch (NullPointerException notInitialized) {
            // HttpConfig.init has not run yet
        }
        if (policy != null) {
            policy.antiBot(code);
        }
    }
}
