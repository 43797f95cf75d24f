package ctrip.android.http;

import com.alibaba.fastjson.JSONObject;

import ctrip.android.httpv2.params.DefaultCTHTTPParamsPolicy;
import ctrip.android.httpv2.params.ICTHTTPParamsPolicy;

import java.util.HashMap;
import java.util.Map;

/**
 * The "head" block of a SOA body: the params policy's head with the given entries over it.
 */
public class SOABodyHeadHelper {

    private static ICTHTTPParamsPolicy paramsPolicy() {
        ICTHTTPParamsPolicy policy = null;
        try {
            policy = HttpConfig.getHttpParamsPolicy();
        } catch (NullPointerException notInitialized) {
            // HttpConfig.init has not run yet
        }
        return policy != null ? policy : new DefaultCTHTTPParamsPolicy();
    }

    public static JSONObject buildRequestHeadForFastjson(Map<String, Object> requestM) {
        JSONObject head = paramsPolicy().getSOAHead();
        if (head == null) {
            head = new JSONObject();
        }
        if (requestM != null) {
            head.putAll(requestM);
        }
        return head;
    }

    public static org.json.JSONObject buildRequestHead(HashMap<String, Object> paramM) {
        JSONObject head = buildRequestHeadForFastjson(paramM);
        try {
            return new org.json.JSONObject(head.toJSONString());
        } catch (org.json.JSONException e) {
            return new org.json.JSONObject();
        }
    }
}
