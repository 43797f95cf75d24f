// Stand-in for the GodEye (AndroidGodEye) OkHttp module, which is not served: called members only.
package cn.hikyson.android.godeye.okhttp;

import java.io.Serializable;
import java.util.Map;

/** The request and the response of one HTTP exchange, as NetworkInfo content. */
public class HttpContent implements Serializable {
    public HttpRequest httpRequest = new HttpRequest();
    public HttpResponse httpResponse = new HttpResponse();

    public static class HttpRequest implements Serializable {
        public String method;
        public String url;
        public Map<String, String> headers;
        public String payload;
        public String protocol;

        @Override
        public String toString() {
            return "HttpRequest{method='" + method + "', url='" + url + "', headers=" + headers
                    + ", payload='" + payload + "', protocol='" + protocol + "'}";
        }
    }

    public static class HttpResponse implements Serializable {
        public int code;
        public String message;
        public Map<String, String> headers;
        public String payload;
        public String protocol;

        @Override
        public String toString() {
            return "HttpResponse{code=" + code + ", message='" + message + "', headers=" + headers
                    + ", payload='" + payload + "', protocol='" + protocol + "'}";
        }
    }

    @Override
    public String toString() {
        return "HttpContent{httpRequest=" + httpRequest + ", httpResponse=" + httpResponse + '}';
    }
}
