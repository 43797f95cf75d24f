package ctrip.android.httpv2.converter;

import java.util.Map;

import okhttp3.MediaType;

/**
 * Chooses how a request body is written and how an answer is read.
 */
public interface ICTHTTPConvertProvider {

    ICTHTTPRequestSerializePolicy serializer(Object data, MediaType mediaType);

    ICTHTTPResponseDeserializePolicy deserializer(byte[] data, Map<String, String> headers, Class<?> responseType);
}
