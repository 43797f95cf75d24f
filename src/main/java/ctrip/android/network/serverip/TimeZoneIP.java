/*
 * Requests time-zone and ISP IP lists, plus per-IDC domain overrides, at most once per 24 hours,
 * and pushes the parsed results into TimeZoneIPManager. sendTimeZoneRequest reads the last update
 * time from the SOTP switch provider and sends a JSON body that carries the app ID. On a response,
 * timeZoneIpMap and ispIpMap become maps of key to string list, the update time is recorded, and
 * the special-IP entries are rebuilt from idcServiceInfoMap and saved. onError stores nothing, so
 * a later call retries.
 */
package ctrip.android.network.serverip;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.business.comm.CommConfig;
import ctrip.business.ipstrategyv2.TimeZoneIPManager;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 获取时区ip
 */
public class TimeZoneIP {
    /**
     * Shape of each idcServiceInfoMap value. Only the first entry of domains is used, and it
     * applies to every listed http code and sotp item.
     */
    public static class IDCServiceInfo {
        public List<String> domains;
        public List<String> http;
        public List<IDCSOTPConfigItem> sotp;
    }


    /**
     * serviceCode is the only field read from each sotp entry.
     */
    public static class IDCSOTPConfigItem {
        public String serviceCode;
    }

    /**
     * 时区ip
     */
    public static void sendTimeZoneRequest() {
        if (ASMUtils.getInterface("1a080cbc385a2ab689310f06769bf13a", 1) != null) {
            ASMUtils.getInterface("1a080cbc385a2ab689310f06769bf13a", 1).accessFunc(1, new Object[0], null);
            return;
        }
        JSONObject requestBody = new JSONObject();
        requestBody.put("appId", AppInfoConfig.getAppId());
        //时间戳
        long lastTime = -1;
        // Without a provider, lastTime stays -1, so the one-day check always passes and the
        // request is sent.
        if (CommConfig.getInstance().getSOTPSwitchProvider() != null) {
            lastTime = CommConfig.getInstance().getSOTPSwitchProvider().getTimeZoneUpdateTime();
        }
        long curTime = System.currentTimeMillis();
        // 1000 * 60 * 60 * 24 is 86,400,000 ms. For example, a last update 3,600,000 ms ago gives
        // a difference below that limit, so the method logs and returns.
        if (curTime - lastTime < 1000 * 60 * 60 * 24) {
            LogUtil.e("TimeZoneIP", "时间小于一天，不发送 getTimeZoneServerIpList");
            return;
        }
        // The request is built from a raw JSONObject body and asks for its callback not to run on
        // the main thread.
        CTHTTPRequest request = CTHTTPRequest.buildHTTPRequestForJson("/18088/getTimeZoneServerIpList", requestBody).disableSOTPProxy(true).setCallbackToMainThread(false);

        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {

                if (ASMUtils.getInterface("3ce8e52a2e636119fe199229779aad3f", 1) != null) {
                    ASMUtils.getInterface("3ce8e52a2e636119fe199229779aad3f", 1).accessFunc(1, new Object[]{response}, this);
                    return;
                }

                // If the key is absent or its value is null, an empty map is still passed to
                // updateTimeZoneAndIPS.
                Map<String, List<String>> domains = new HashMap<>();
                if (response.responseBean.containsKey("timeZoneIpMap")) {
                    JSONObject domainsMap = response.responseBean.getJSONObject("timeZoneIpMap");
                    if (domainsMap != null) {
                        for (String key : domainsMap.keySet()) {
                            JSONObject obj = domainsMap.getJSONObject(key);
                            // A key whose object has no data array is stored with an empty list
                            // rather than left out.
                            JSONArray data = obj.getJSONArray("data");
                            List<String> list = new ArrayList<>();
                            if (data != null) {
                                for (int i = 0; i < data.size(); i++) {
                                    list.add(data.getString(i));
                                }
                            }
                            domains.put(key, list);
                        }
                    }
                }
                // Parsed in the same way as timeZoneIpMap, from the ispIpMap key.
                Map<String, List<String>> ispDomains = new HashMap<>();
                if (response.responseBean.containsKey("ispIpMap")) {
                    JSONObject domainsMap = response.responseBean.getJSONObject("ispIpMap");
                    if (domainsMap != null) {
                        for (String key : domainsMap.keySet()) {
                            JSONObject obj = domainsMap.getJSONObject(key);
                            JSONArray data = obj.getJSONArray("data");
                            List<String> list = new ArrayList<>();
                            if (data != null) {
                                for (int i = 0; i < data.size(); i++) {
                                    list.add(data.getString(i));
                                }
                            }
                            ispDomains.put(key, list);
                        }
                    }
                }
                // Called on every response, even when both maps are empty.
                TimeZoneIPManager.INSTANCE().updateTimeZoneAndIPS(domains, ispDomains, true);
                // The update time is recorded only here, after a response. Failed requests
                // therefore do not start a new 24-hour wait.
                if (CommConfig.getInstance().getSOTPSwitchProvider() != null) {
                    CommConfig.getInstance().getSOTPSwitchProvider().setTimeZoneUpdateTime(System.currentTimeMillis());
                }
                if (response.responseBean.containsKey("idcServiceInfoMap")) {
                    String string = response.responseBean.getString("idcServiceInfoMap");
                    // The value is read back as a string and re-parsed into typed IDCServiceInfo
                    // objects.
                    Map<String, IDCServiceInfo> specipMap = JSON.parseObject(string, new TypeReference<Map<String, IDCServiceInfo>>() {
                    });
                    // Returning here leaves the existing special-IP entries untouched, because
                    // resetSpecIP has not run yet.
                    if (specipMap == null) {
                        return;
                    }
                    // Reset before refilling, so an IDC missing from this response loses its
                    // entries. saveSpecIP after the loop persists the rebuilt set.
                    TimeZoneIPManager.INSTANCE().resetSpecIP();
                    for (String idcCode : specipMap.keySet()) {
                        IDCServiceInfo idcServiceInfo = specipMap.get(idcCode);
                        String domain = "";
                        // An IDC with no domains, or with an empty first domain, is skipped
                        // entirely.
                        if (idcServiceInfo.domains != null && idcServiceInfo.domains.size() > 0) {
                            domain = idcServiceInfo.domains.get(0);
                        }
                        if (TextUtils.isEmpty(domain)) {
                            continue;
                        }
                        if (idcServiceInfo.http != null) {
                            for (String businessCode : idcServiceInfo.http) {
                                TimeZoneIPManager.INSTANCE().setSpecIPForHTTP(idcCode, businessCode, domain);
                            }
                        }
                        if (idcServiceInfo.sotp != null) {
                            for (IDCSOTPConfigItem idcsotpConfigItem : idcServiceInfo.sotp) {
                                // Null sotp entries are skipped.
                                if (idcsotpConfigItem != null) {
                                    TimeZoneIPManager.INSTANCE().setSpecIPForSOTP(idcCode, idcsotpConfigItem.serviceCode, domain);
                                }
                            }
                        }
                    }
                    TimeZoneIPManager.INSTANCE().saveSpecIP();

                }

            }

            @Override
            public void onError(CTHTTPError error) {

                // Apart from this check, onError does nothing, and the update time is not stored.
                if (ASMUtils.getInterface("3ce8e52a2e636119fe199229779aad3f", 2) != null) {
                    ASMUtils.getInterface("3ce8e52a2e636119fe199229779aad3f", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }
            }
        });
    }
}
