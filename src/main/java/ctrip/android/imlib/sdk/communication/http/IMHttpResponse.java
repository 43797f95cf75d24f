package ctrip.android.imlib.sdk.communication.http;

import java.util.Map;

/**
 * Base of the IM SOA response beans; the JSON body is bound onto the subclass's fields.
 * Every SOA response carries a ResponseStatus (Timestamp, Ack, Errors).
 */
public class IMHttpResponse {
    public Map<String, Object> ResponseStatus;
}
