/*
 * Builds and sends the app's HTTP calls for version checks, site updates, push-token binding and
 * launch ads, plus the shared request headers and an http-to-https rewrite. Each method first asks
 * ASMUtils for a handler registered under this class's key and the method's own index, and when
 * one exists the call is handed to it and the local body is skipped. Otherwise checkVersion and
 * updateSite share createCVHeader for their parameters and differ only in the filterSites flag and
 * the host. URLs come from HttpUtils, joined to the CorpEngine home location or version host, and
 * requests go through the CTHTTPClient singleton to the caller's callback.
 */
package com.ctrip.ct.model.http;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.http.NetworkResponse;
import com.ctrip.ct.model.handler.NativeStorage;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.EncryptUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.service.clientinfo.ClientID;

import java.util.HashMap;

import okhttp3.Headers;

import org.json.JSONException;

public class HttpApis {
    /**
     * Value of the filterSites parameter sent by checkVersion; updateSite sends
     * FILTER_UPDATE_SITES (1) to the same endpoint.
     */
    public static final int FILTER_CHECK_VERSION = 0;
    public static final int FILTER_UPDATE_SITES = 1;
    private static final String TAG = HttpApis.class.getCanonicalName();

    /**
     * 公用Header
     */
    public static Headers createHeaders(String referer) {
        // When a handler is registered for this key and index 1, it builds the headers instead;
        // the same pattern opens every method in this class, each with its own index.
        if (ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 1) != null) {
            return (Headers) ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 1).accessFunc(1, new Object[]{referer}, null);
        }
        Headers.Builder builder = new Headers.Builder();
        // The global device number and the current time in milliseconds are joined by '+' and
        // passed through EncryptUtils.encode, so the value changes on every call.
        builder.add("ctripecName", EncryptUtils.encode(CorpConfig.GLOBAL_DEVICE_NO + "+" + System.currentTimeMillis()));
        builder.add("devicInfoStr", DeviceUtils.getDevString(CorpConfig.appContext));
        builder.add("versionCode", DeviceUtils.getVersionCode(CorpConfig.appContext) + "");
        builder.add("versionName", DeviceUtils.getVersionName(CorpConfig.appContext));
        builder.add("User-Agent", AppUtils.getCommonUA());

        // The URL of the WebView currently shown by CorpEngine replaces the caller's referer
        // whenever it is non-empty; the argument is only used when no page URL is available.
        String currentUrl = getReferer();
        if (!TextUtils.isEmpty(currentUrl)) {
            referer = currentUrl;
        }
        // OkHttp's Headers.Builder rejects a null value, so a null referer with no current page
        // URL makes this call throw.
        builder.add("Referer", referer);

        builder.add("cid", ClientID.getClientID());

        return builder.build();
    }

    /**
     * Returns null when CorpEngine has no current WebView, otherwise whatever that view's getUrl
     * returns.
     */
    private static String getReferer() {
        if (ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 2) != null) {
            return (String) ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 2).accessFunc(2, new Object[0], null);
        }
        WebViewComponent currentView = CorpEngine.getInstance().currentWebView();
        return currentView != null ? currentView.getUrl() : null;
    }

    /**
     * Collects the device and app fields shared by the version-check and site-update requests into
     * a fresh map; filterSites is stored as an Integer while width and height are stored as
     * strings.
     */
    private static HashMap<String, Object> createCVHeader(int filterSites) {
        if (ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 3) != null) {
            return (HashMap) ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 3).accessFunc(3, new Object[]{new Integer(filterSites)}, null);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceType", "Android");
        params.put("versionName", DeviceUtils.getVersionName(CorpConfig.appContext));
        params.put("deviceNumber", AppUtils.getDeviceNO(CorpConfig.appContext));
        params.put("appIdentifier", DeviceUtils.getPackageName());
        params.put("width", DeviceUtils.getDisplayWidth() + "");
        params.put("height", DeviceUtils.getDisplayHeight() + "");
        // Config.CURRENT_LANGUAGE must be non-null here, since it is upper-cased directly.
        params.put("language", Config.CURRENT_LANGUAGE.toUpperCase());
        // A fresh random number on each call, so no two request bodies are identical.
        params.put("n", Math.random() + "");
        params.put("filterSites", filterSites);

        return params;
    }

    /**
     * 版本更新
     */

    public static void checkVersion(boolean isUseDefaultSite, CTHTTPCallback<JSONObject> callback) {
        if (ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 4) != null) {
            ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 4).accessFunc(4, new Object[]{new Byte(isUseDefaultSite ? (byte) 1 : (byte) 0), callback}, null);
            return;
        }
        String url = "";
        final HashMap<String, Object> params = createCVHeader(FILTER_CHECK_VERSION);
        // In debug builds, a URL saved under current_url_key in the switch_urls_share_pref_name
        // preferences overrides the host. An empty or missing value falls back to the engine's
        // version host, which isUseDefaultSite selects. Release builds always use that engine
        // host.
        if (Env.isDebug) {
            String testUrl = SharedPrefUtils.getString(SharedPrefUtils.getSharedPreferences("switch_urls_share_pref_name"), "current_url_key", "");
            if (TextUtils.isEmpty(testUrl)) {
                url = HttpUtils.apiToAbsLocation("app/version2", CorpEngine.getInstance().getCheckVersionHost(isUseDefaultSite));

            } else {
                url = HttpUtils.apiToAbsLocation("app/version2", testUrl);
            }
        } else {
            url = HttpUtils.apiToAbsLocation("app/version2", CorpEngine.getInstance().getCheckVersionHost(isUseDefaultSite));
        }
        // The response is delivered only to the caller's callback; nothing is stored here.
        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(url, params), callback);


    }

    /**
     * 站点更新
     */

    public static void updateSite(CTHTTPCallback<JSONObject> callback) {
        if (ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 5) != null) {
            ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 5).accessFunc(5, new Object[]{callback}, null);
            return;
        }
        // Same endpoint and parameter set as checkVersion but with filterSites set to 1. The host
        // is always the current home location, not the version-check host.
        final HashMap<String, Object> params = createCVHeader(FILTER_UPDATE_SITES);
        String url = HttpUtils.apiToAbsLocation("app/version2");

        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(url, params), callback);
    }

    /**
     * 绑定token
     */
    public static void bindPushToken(String token) {
        if (ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 6) != null) {
            ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 6).accessFunc(6, new Object[]{token}, null);
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        // When no push token has been registered, the global device number is sent in its place.
        String push_token = CorpConfig.PUSH_TOKEN;
        if (TextUtils.isEmpty(push_token)) {
            push_token = CorpConfig.GLOBAL_DEVICE_NO;
        }
        params.put("push_token", push_token);
        params.put("identifier", CorpConfig.appContext.getPackageName());
        params.put("platform", "android");
        params.put("token", token);
        // Uses CorpConfig.SYSTEM_LANGUAGE, whereas createCVHeader sends Config.CURRENT_LANGUAGE.
        params.put("language", CorpConfig.SYSTEM_LANGUAGE.toUpperCase());
        // concatAPItoDomain drops the leading slash, so a single slash separates the home location
        // and the path.
        String url = HttpUtils.apiToAbsLocation("/Account/BindDevice");

        CTHTTPClient.getInstance().
                sendRequest(CorpHTTPRequest.buildHTTPRequest(url, params,
                        NetworkResponse.class),
                        new CTHTTPCallback<NetworkResponse>() {

                            // Unless a dispatcher handler is registered, both callbacks return
                            // without using the response or the error.
                            @Override
                            public void onResponse(CTHTTPResponse<NetworkResponse> networkResponseCTHTTPResponse) {
                                if (ASMUtils.getInterface("68d4732dce81b39a63240cb861213074", 1) != null) {
                                    ASMUtils.getInterface("68d4732dce81b39a63240cb861213074", 1).accessFunc(1, new Object[]{networkResponseCTHTTPResponse}, this);
                                    return;
                                }
                            }

                            @Override
                            public void onError(CTHTTPError ctHTTPError) {
                                if (ASMUtils.getInterface("68d4732dce81b39a63240cb861213074", 2) != null) {
                                    ASMUtils.getInterface("68d4732dce81b39a63240cb861213074", 2).accessFunc(2, new Object[]{ctHTTPError}, this);
                                    return;
                                }
                            }
                        });
    }

    /**
     * 获取开机广告信息
     * */
    public static void getAdvInfo(CTHTTPCallback<JSONObject> callback) {
        if (ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 7) != null) {
            ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 7).accessFunc(7, new Object[]{callback}, null);
            return;
        }

        try {
            // A stored token may carry double quotes, and every quote is removed; a stored value
            // of "abc" with its quotes is sent as abc.
            String token = NativeStorage.getValueFromStorage("token");
            if (!TextUtils.isEmpty(token) && token.contains("\"")) {
                token = token.replaceAll("\"", "");
            }

            // The body is built as an org.json object, then re-parsed from its string form into a
            // fastjson object for buildHTTPRequestForJson.
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            jsonObject.put("corpId", CorpConfig.ADV_CORP_ID);
            jsonObject.put("token", token);
            jsonObject.put("width", DeviceUtils.getDisplayWidth() + "");
            jsonObject.put("height", DeviceUtils.getDisplayHeight() + "");
            jsonObject.put("deviceType", "Android");
            jsonObject.put("version", DeviceUtils.getVersionName(CorpConfig.appContext));
            jsonObject.put("identity", AppUtils.getChannelName());
            jsonObject.put("language", CorpConfig.SYSTEM_LANGUAGE.toUpperCase());

            // Plain concatenation of the home URL and ADV_REQUEST_URL, without the slash handling
            // of HttpUtils.concatAPItoDomain.
            String url = CorpEngine.homeLocation().getUrl() + CorpConfig.ADV_REQUEST_URL;

            // The method is forced to POST on the built request before sending.
            CTHTTPClient.getInstance()
                    .sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(url, JSON.parseObject(jsonObject.toString()))
                            .method(CTHTTPRequest.HTTPMethod.POST), callback);

        } catch (JSONException e) {
            // A failure while building or sending is only printed, and the callback is not invoked
            // from here in that case.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public static String replaceProtocolToHttps(String portraitUrl) {
        if (ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 8) != null) {
            return (String) ASMUtils.getInterface("ccaa5fcd66ea9dece4ddab1f1ddcfcaa", 8).accessFunc(8, new Object[]{portraitUrl}, null);
        }
        if (!TextUtils.isEmpty(portraitUrl) && portraitUrl.startsWith("http://")) {
            return portraitUrl.replaceFirst("http", "https");
        }

        return portraitUrl;
    }
}
