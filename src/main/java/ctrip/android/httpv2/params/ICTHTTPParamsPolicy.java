package ctrip.android.httpv2.params;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * The common parameters of SOA requests: HTTP headers, the "head" block of the body, and the
 * SAuth the server hands back.
 */
public interface ICTHTTPParamsPolicy {

    Map<String, String> getHTTPHeaders();

    JSONObject getSOAHead();

    void updateSAuth(String sAuth);
}
