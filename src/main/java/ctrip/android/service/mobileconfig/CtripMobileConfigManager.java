package ctrip.android.service.mobileconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;

/**
 * Server-side switches ("mobile config"): a list of category/content pairs fetched from the SOA
 * service, kept in memory and cached in SharedPreferences so the last values are there at the
 * next start before the fetch returns. Local overrides (dev tools) win over server values.
 */
public class CtripMobileConfigManager {

    /** SOA path of the config service, resolved against the SOA base url of the http client. */
    public static String serviceUrl = "12538/json/getMobileConfigs";

    static final String SP_NAME = "ctrip_mobile_config";
    static final String SP_KEY_CONFIGS = "configList";
    static final String SP_KEY_LOCAL = "localConfigList";

    private static final Object LOCK = new Object();
    private static Map<String, CtripMobileConfigModel> serverConfigs;
    private static final Map<String, CtripMobileConfigModel> localConfigs = new LinkedHashMap<>();
    private static boolean ready;
    private static final List<Object[]> waiting = new ArrayList<>();

    public static class CtripMobileConfigModel {
        public String configCategory = "";
        public String configContent = "";

        public JSONObject configJSON() {
            if (TextUtils.isEmpty(configContent)) {
                return null;
            }
            try {
                return new JSONObject(configContent);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public String toString() {
            return configCategory + ":" + configContent;
        }
    }

    public interface AsyncCtripMobileConfigCallBack {
        void getCtripMobileConfigModel(CtripMobileConfigModel model);
    }

    public interface MobileConfigResultCallback {
        void onResult(boolean success);
    }

    public static class GetMobileConfigRequest {
        public String platform = "2";
        public String appId = AppInfoConfig.getAppId();
        public String version = AppInfoConfig.getAppVersionName();
        public String clientId = AppInfoConfig.getClientId();
    }

    private static SharedPreferences prefs() {
        Context context = FoundationContextHolder.getContext();
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static Map<String, CtripMobileConfigModel> parse(String json) {
        Map<String, CtripMobileConfigModel> result = new LinkedHashMap<>();
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        List<CtripMobileConfigModel> list = JSON.parseArray(json, CtripMobileConfigModel.class);
        if (list != null) {
            for (CtripMobileConfigModel model : list) {
                if (model != null && !TextUtils.isEmpty(model.configCategory)) {
                    result.put(model.configCategory, model);
                }
            }
        }
        return result;
    }

    /** Loads the cached lists on first use; callers hold LOCK. */
    private static void ensureLoaded() {
        if (serverConfigs != null) {
            return;
        }
        SharedPreferences sp = prefs();
        serverConfigs = parse(sp == null ? null : sp.getString(SP_KEY_CONFIGS, null));
        if (sp != null) {
            localConfigs.putAll(parse(sp.getString(SP_KEY_LOCAL, null)));
        }
    }

    public static CtripMobileConfigModel getMobileConfigModelByCategory(String category) {
        if (category == null) {
            return null;
        }
        synchronized (LOCK) {
            ensureLoaded();
            CtripMobileConfigModel local = localConfigs.get(category);
            return local != null ? local : serverConfigs.get(category);
        }
    }

    /**
     * Answers at once when the configs of this run have been fetched; otherwise when the fetch
     * ends (with the cached value if it failed).
     */
    public static void getMobileConfigModelByCategoryWhenReady(String category, AsyncCtripMobileConfigCallBack callBack) {
        if (callBack == null) {
            return;
        }
        synchronized (LOCK) {
            if (!ready) {
                waiting.add(new Object[]{category, callBack});
                return;
            }
        }
        callBack.getCtripMobileConfigModel(getMobileConfigModelByCategory(category));
    }

    /** As above; with callbackOnMainThread the answer is posted to the main thread. */
    public static void getMobileConfigModelByCategoryWhenReady(String category, final AsyncCtripMobileConfigCallBack callBack,
                                                               boolean callbackOnMainThread) {
        if (!callbackOnMainThread || callBack == null) {
            getMobileConfigModelByCategoryWhenReady(category, callBack);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        getMobileConfigModelByCategoryWhenReady(category, new AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(final CtripMobileConfigModel model) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    callBack.getCtripMobileConfigModel(model);
                } else {
                    main.post(() -> callBack.getCtripMobileConfigModel(model));
                }
            }
        });
    }

    public static List<CtripMobileConfigModel> getMobileConfigList() {
        synchronized (LOCK) {
            ensureLoaded();
            return new ArrayList<>(serverConfigs.values());
        }
    }

    public static List<CtripMobileConfigModel> getMobileConfigListMixLocal() {
        synchronized (LOCK) {
            ensureLoaded();
            Map<String, CtripMobileConfigModel> mixed = new LinkedHashMap<>(serverConfigs);
            mixed.putAll(localConfigs);
            return new ArrayList<>(mixed.values());
        }
    }

    public static void setLocalMobileConfig(String category, CtripMobileConfigModel model) {
        if (TextUtils.isEmpty(category) || model == null) {
            return;
        }
        synchronized (LOCK) {
            ensureLoaded();
            localConfigs.put(category, model);
            SharedPreferences sp = prefs();
            if (sp != null) {
                sp.edit().putString(SP_KEY_LOCAL, JSON.toJSONString(new ArrayList<>(localConfigs.values()))).apply();
            }
        }
    }

    public static void sendGetMobileConfigs(final MobileConfigResultCallback callback) {
        CTHTTPRequest<com.alibaba.fastjson.JSONObject> request = CTHTTPRequest
                .buildHTTPRequestForJson(serviceUrl, new GetMobileConfigRequest())
                .disableSOTPProxy(true).setCallbackToMainThread(false);
        CTHTTPClient.getInstance().sendRequest(request, new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> response) {
                boolean ok = false;
                if (response != null && response.responseBean != null) {
                    JSONArray list = response.responseBean.getJSONArray("configList");
                    if (list != null) {
                        Map<String, CtripMobileConfigModel> fetched = parse(list.toJSONString());
                        synchronized (LOCK) {
                            ensureLoaded();
                            serverConfigs = fetched;
                            SharedPreferences sp = prefs();
                            if (sp != null) {
                                sp.edit().putString(SP_KEY_CONFIGS, JSON.toJSONString(new ArrayList<>(fetched.values()))).apply();
                            }
                        }
                        ok = true;
                    }
                }
                finish(ok, callback);
            }

            @Override
            public void onError(CTHTTPError error) {
                finish(false, callback);
            }
        });
    }

    private static void finish(boolean success, MobileConfigResultCallback callback) {
        List<Object[]> pending;
        synchronized (LOCK) {
            ready = true;
            pending = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Object[] item : pending) {
            ((AsyncCtripMobileConfigCallBack) item[1]).getCtripMobileConfigModel(getMobileConfigModelByCategory((String) item[0]));
        }
        if (callback != null) {
            callback.onResult(success);
        }
    }
}
