package com.ctrip.ct.model.http;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import ctrip.android.httpv2.CTHTTPRequest;
import okhttp3.Headers;

/**
 * A CTHTTPRequest to the app's own servers: it carries the app's common headers (encoded device
 * number, device and version, user agent, referer, client id).
 */
public class CorpHTTPRequest<M> extends CTHTTPRequest<M> {

    public static <M> CorpHTTPRequest<M> buildHTTPRequest(String url, Object requestModel, Class<M> modelClass) {
        CorpHTTPRequest<M> request = new CorpHTTPRequest<>();
        request.url = url;
        request.bodyData = requestModel;
        request.modelClass = modelClass;
        Headers headers = HttpApis.createHeaders(url);
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < headers.size(); i++) {
            map.put(headers.name(i), headers.value(i));
        }
        request.httpHeaders(map);
        return request;
    }

    public static CorpHTTPRequest<JSONObject> buildHTTPRequestForJson(String url, Object data) {
        return buildHTTPRequest(url, data, JSONObject.class);
    }

    /**
     * Names the request so that CTHTTPClient.cancelRequest(tag) can cancel it.
     */
    public static void setRequestTag(CorpHTTPRequest<?> request, String tag) {
        request.requestTag = tag;
    }
}
