package ctrip.android.httpv2.converter;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import ctrip.android.http.SOAHTTPUtil;
import ctrip.android.httpv2.CTSOAReponseBean;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.MediaType;

/**
 * JSON both ways (fastjson); byte[] and String bodies and answers pass through, org.json
 * answers are read with org.json.
 */
public class DefaultCTHTTPConvertProvider implements ICTHTTPConvertProvider {

    private static final DefaultCTHTTPConvertProvider instance = new DefaultCTHTTPConvertProvider();

    public static DefaultCTHTTPConvertProvider getInstance() {
        return instance;
    }

    public final ICTHTTPRequestSerializePolicy jsonRequestSerializer = new ICTHTTPRequestSerializePolicy() {
        @Override
        public byte[] serializeRequest(Object data, MediaType mediaType) {
            if (data == null) {
                return "{}".getBytes(StandardCharsets.UTF_8);
            }
            if (data instanceof byte[]) {
                return (byte[]) data;
            }
            if (data instanceof String || data instanceof org.json.JSONObject || data instanceof org.json.JSONArray) {
                return data.toString().getBytes(StandardCharsets.UTF_8);
            }
            return JSON.toJSONString(data).getBytes(StandardCharsets.UTF_8);
        }
    };

    public final ICTHTTPResponseDeserializePolicy fastJSONResponseDeserializer = new ICTHTTPResponseDeserializePolicy() {
        @Override
        @SuppressWarnings("unchecked")
        public <V> Pair<V, CTSOAReponseBean> deserializeResponse(byte[] data, Map<String, String> headers, Class<V> responseType) {
            if (responseType == byte[].class) {
                return new Pair<>((V) data, null);
            }
            String text = data == null ? "" : new String(data, StandardCharsets.UTF_8);
            if (responseType == String.class) {
                return new Pair<>((V) text, null);
            }
            if (responseType == org.json.JSONObject.class) {
                try {
                    org.json.JSONObject json = new org.json.JSONObject(text);
                    return new Pair<>((V) json, statusOf(JSON.parseObject(text)));
                } catch (org.json.JSONException e) {
                    throw new SOAHTTPUtil.OrgJsonException(e.getMessage(), e);
                }
            }
            JSONObject root = JSON.parseObject(text);
            if (root == null) {
                return new Pair<>(null, null);
            }
            V bean = responseType == null || responseType == JSONObject.class || responseType == Object.class
                    ? (V) root : root.toJavaObject(responseType);
            return new Pair<>(bean, statusOf(root));
        }
    };

    static CTSOAReponseBean statusOf(JSONObject root) {
        if (root == null || !root.containsKey("ResponseStatus")) {
            return null;
        }
        return root.getObject("ResponseStatus", CTSOAReponseBean.class);
    }

    @Override
    public ICTHTTPRequestSerializePolicy serializer(Object data, MediaType mediaType) {
        return jsonRequestSerializer;
    }

    @Override
    public ICTHTTPResponseDeserializePolicy deserializer(byte[] data, Map<String, String> headers, Class<?> responseType) {
        return fastJSONResponseDeserializer;
    }
}
