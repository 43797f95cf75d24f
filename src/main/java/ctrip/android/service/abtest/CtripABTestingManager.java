package ctrip.android.service.abtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.service.ServiceLog;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;

/**
 * AB experiments this client is in: fetched from the AB service, cached in SharedPreferences,
 * and looked up by experiment code. Items kept locally (dev tools) win over server results.
 */
public class CtripABTestingManager {

    private static final String TAG = "CtripABTestingManager";

    /** SOA path of the AB service. */
    public static String serviceUrl = "12538/json/getABTestResults";

    static final String SP_NAME = "ctrip_abtest";
    static final String SP_KEY_RESULTS = "abResults";
    static final String SP_KEY_KEEP = "keepResults";
    static final String SP_KEY_UPDATE_TIME = "lastUpdateTime";

    private static final CtripABTestingManager INSTANCE = new CtripABTestingManager();

    private Map<String, CtripABTestResultModel> results;
    private final Map<String, CtripABTestResultModel> keepResults = new LinkedHashMap<>();
    private String lastUpdateTime = "0";

    public static class CtripABTestResultModel {
        public String expCode = "";
        public String expVersion = "";
        public String expDefaultVersion = "";
        public boolean state;
        public String attrs = "";
        public String beginTime = "";
        public String endTime = "";

        @Override
        public String toString() {
            return expCode + ":" + expVersion + (state ? "" : "(off)");
        }
    }

    public static class GetABTestRequest {
        public String clientId = ClientID.getClientID();
        public String appId = AppInfoConfig.getAppId();
        public String platform = "2";
        public String lastUpdateTime = "0";
        public List<String> supplementList = new ArrayList<>();
    }

    public static CtripABTestingManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = FoundationContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static void putAll(Map<String, CtripABTestResultModel> target, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<CtripABTestResultModel> list = JSON.parseArray(json, CtripABTestResultModel.class);
        if (list == null) {
            return;
        }
        for (CtripABTestResultModel model : list) {
            if (model != null && !TextUtils.isEmpty(model.expCode)) {
                target.put(model.expCode, model);
            }
        }
    }

    private synchronized void ensureLoaded() {
        if (results != null) {
            return;
        }
        results = new LinkedHashMap<>();
        SharedPreferences sp = prefs();
        if (sp != null) {
            putAll(results, sp.getString(SP_KEY_RESULTS, null));
            putAll(keepResults, sp.getString(SP_KEY_KEEP, null));
            lastUpdateTime = sp.getString(SP_KEY_UPDATE_TIME, "0");
        }
    }

    /**
     * The result for an experiment, or null when this client is not in it. The extension map, if
     * given, receives the code and version that were answered.
     */
    public CtripABTestResultModel getABTestResultModelByExpCode(String expCode, Map<String, Object> extension) {
        if (TextUtils.isEmpty(expCode)) {
            return null;
        }
        CtripABTestResultModel model;
        synchronized (this) {
            ensureLoaded();
            model = keepResults.get(expCode);
            if (model == null) {
                model = results.get(expCode);
            }
        }
        if (model != null && extension != null) {
            extension.put("expCode", model.expCode);
            extension.put("expVersion", model.expVersion);
        }
        return model;
    }

    public synchronized void addKeepAbTestItem(CtripABTestResultModel model) {
        if (model == null || TextUtils.isEmpty(model.expCode)) {
            return;
        }
        ensureLoaded();
        keepResults.put(model.expCode, model);
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().putString(SP_KEY_KEEP, JSON.toJSONString(new ArrayList<>(keepResults.values()))).apply();
        }
    }

    public synchronized List<CtripABTestResultModel> getAbtestResultListMixLocal() {
        ensureLoaded();
        Map<String, CtripABTestResultModel> mixed = new LinkedHashMap<>(results);
        mixed.putAll(keepResults);
        return new ArrayList<>(mixed.values());
    }

    /**
     * Fetches the results changed since the last fetch and merges them into the kept ones.
     */
    public void sendGetABTestModels() {
        GetABTestRequest body = new GetABTestRequest();
        synchronized (this) {
            ensureLoaded();
            body.lastUpdateTime = lastUpdateTime;
        }
        CTHTTPRequest<JSONObject> request = CTHTTPRequest.buildHTTPRequestForJson(serviceUrl, body)
                .disableSOTPProxy(true).setCallbackToMainThread(false);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                if (response == null || response.responseBean == null) {
                    return;
                }
                JSONArray list = response.responseBean.getJSONArray("resultList");
                String updateTime = response.responseBean.getString("lastUpdateTime");
                synchronized (CtripABTestingManager.this) {
                    if (list != null) {
                        putAll(results, list.toJSONString());
                    }
                    if (!TextUtils.isEmpty(updateTime)) {
                        lastUpdateTime = updateTime;
                    }
                    SharedPreferences sp = prefs();
                    if (sp != null) {
                        sp.edit().putString(SP_KEY_RESULTS, JSON.toJSONString(new ArrayList<>(results.values())))
                                .putString(SP_KEY_UPDATE_TIME, lastUpdateTime).commit();
                    }
                }
            }

            @Override
            public void onError(CTHTTPError error) {
                ServiceLog.d(TAG, "get AB results failed: " + error);
            }
        });
    }
}
