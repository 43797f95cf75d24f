package ctrip.android.httpv2.params;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import ctrip.foundation.BaseInfoProvider;
import ctrip.foundation.FoundationLibConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The SOA head from the app's identity: client ID, version, system code, user auth, and the
 * SAuth the last answer carried.
 */
public class DefaultCTHTTPParamsPolicy implements ICTHTTPParamsPolicy {

    private volatile String sAuth;

    @Override
    public Map<String, String> getHTTPHeaders() {
        return new HashMap<>();
    }

    @Override
    public JSONObject getSOAHead() {
        JSONObject head = new JSONObject();
        BaseInfoProvider info = FoundationLibConfig.getBaseInfoProvider();
        head.put("cid", info == null ? "" : info.getClientID());
        head.put("ctok", "");
        head.put("cver", FoundationLibConfig.getVersionName());
        head.put("lang", "01");
        head.put("sid", FoundationLibConfig.getSourceId());
        head.put("syscode", FoundationLibConfig.getSystemCode());
        head.put("auth", info == null ? "" : info.getUserAuth());
        String currentSAuth = sAuth;
        if (TextUtils.isEmpty(currentSAuth) && info != null) {
            currentSAuth = info.getUserSAuth();
        }
        head.put("sauth", currentSAuth == null ? "" : currentSAuth);
        return head;
    }

    @Override
    public void updateSAuth(String sAuth) {
        if (!TextUtils.isEmpty(sAuth)) {
            this.sAuth = sAuth;
        }
    }
}
