package ctrip.android.view.slideviewlib.http;

/**
 * Base of the captcha SOA responses: the SOA ResponseStatus (Ack "Success"/"Failure").
 */
public class BaseHTTPResponse {
    public ResponseStatusModel ResponseStatus;

    public static class ResponseStatusModel {
        public String Timestamp;
        public String Ack;
    }
}
