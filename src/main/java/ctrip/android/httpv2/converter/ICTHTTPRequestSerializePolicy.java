package ctrip.android.httpv2.converter;

import okhttp3.MediaType;

public interface ICTHTTPRequestSerializePolicy {

    byte[] serializeRequest(Object data, MediaType mediaType) throws Exception;
}
