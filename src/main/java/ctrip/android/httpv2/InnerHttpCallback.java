package ctrip.android.httpv2;

import java.util.Map;

/**
 * The raw outcome of one transport (HTTP or SOTP) before it is parsed for the caller.
 */
public interface InnerHttpCallback {

    void onError(Throwable e, Map<String, String> headers);

    void onResponse(Map<String, String> reqHeaders, boolean isSuccessful, int statusCode, String message,
                    byte[] content, Map<String, String> resHeaders);
}
