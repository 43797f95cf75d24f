/*
 * Builds native handlers for Leoma bridge messages. Each public factory returns a new
 * MessageHandler whose execute() calls super.execute() first, reads any input from
 * interactionData, does its work and answers through finishHandler with a ResponseStatusCode and
 * an optional payload. Some handlers only report device, app, push-token or locale facts. Others
 * change shared state: language settings, SharedPreferences files, cached directories, the
 * clipboard and NativeStorage sessions. res_update hands off to the private getCustomResource,
 * which fetches a resource description asynchronously and records its version only after writing
 * it.
 */
package com.ctrip.ct.model.handler;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.CorpSiteConfigManager;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.http.NetworkResponse;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.leoma.model.ResourceUpdateBean;
import com.ctrip.ct.map.common.CorpMapUtils;
import com.ctrip.ct.map.location.AMapLocationHandler;
import com.ctrip.ct.map.location.GeoLocationHandler;
import com.ctrip.ct.model.dto.Bar;
import com.ctrip.ct.model.dto.CustomResourceUpdate;
import com.ctrip.ct.model.dto.DeviceAppInfo;
import com.ctrip.ct.model.dto.PushToken;
import com.ctrip.ct.model.event.SwitchLanguageEvent;
import com.ctrip.ct.model.http.CorpHTTPRequest;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.ui.presenter.SiteUpdatePresenter;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.service.clientinfo.ClientID;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Locale;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; every member is static. A handler obtained from a factory is a new
 * object, so no state carries over between calls except what the handlers write to Config,
 * CorpConfig, preferences or storage.
 */
public class DeviceApp {

    /**
     * Comma-separated language-country tags that system_language matches against; order matters
     * because the first entry with a matching language is the fallback.
     */
    private static final String localeLib = "zh-CN,en-US,ja-JP,ko-KR,fr-FR,de-DE,es-ES,ru-RU,zh-HK,en-HK,en-SG,ms-MY,id-ID,th-TH,en-AU,vi-VN,tl-PH,zh-TW,it-IT,en-GB,zh-SG,en-JP,en-KR,en-MY,en-ID,en-TH";

    /**
     * Reports screen size from Config, the UUID and client id, brand, OS release, app version
     * name, current language and Build.SERIAL as one JSON object with a Success status.
     */
    public static MessageHandler device_info() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("width", Config.ScreenWidth);
                jsonObject.addProperty("height", Config.ScreenHeight);
                jsonObject.addProperty("deviceId", DeviceUtils.getUUID());
                jsonObject.addProperty("clientId", ClientID.getClientID());
                jsonObject.addProperty("deviceName", android.os.Build.BRAND);
                jsonObject.addProperty("deviceType", "Android");
                jsonObject.addProperty("osType", "Android");
                jsonObject.addProperty("osVersion", android.os.Build.VERSION.RELEASE);
                jsonObject.addProperty("version", DeviceUtils.getVersionName(CorpConfig.appContext));
                jsonObject.addProperty("locale", DeviceUtils.getLanguage());
                jsonObject.addProperty("platform", "App");
                jsonObject.addProperty("serialID", Build.SERIAL);
                return finishHandler(ResponseStatusCode.Success, jsonObject);
            }
        };
    }

    /**
     * Unlike device_info, this returns a typed DeviceAppInfo with an empty app identifier and the
     * platform fixed to "android".
     */
    public static MessageHandler app_info() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();
                DeviceAppInfo deviceAppInfo = new DeviceAppInfo();
                deviceAppInfo.setOs_version(DeviceUtils.getReleaseVersion());
                deviceAppInfo.setApp_identifier("");
                deviceAppInfo.setApp_version(DeviceUtils.getVersionName(CorpConfig.appContext));
                deviceAppInfo.setPlatform("android");
                return finishHandler(ResponseStatusCode.Success, deviceAppInfo);
            }
        };
    }

    /**
     * Sums the H5, file and image cache sizes and converts the total to the unit named in the data
     * string; the conversions treat the sum as kilobytes.
     */
    public static MessageHandler app_cache_size() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();
                String type = (String) interactionData.getData();


                double size = AppUtils.getH5CacheSize() + AppUtils.getFileCacheSize() + AppUtils.getImageCaheSize();


                // The unit match trims and lower-cases, so " MB " selects megabytes. Any other
                // string, including "kb", leaves the sum unchanged.
                if(type.toLowerCase(Locale.getDefault()).trim().equals("b")){
                    size *= 1024;
                }else if(type.toLowerCase(Locale.getDefault()).trim().equals("mb")){
                    size /= 1024;
                }else if(type.toLowerCase(Locale.getDefault()).trim().equals("gb")){
                    size = size / 1024 / 1024;
                }
                // Rounds half-up to two decimals after converting. For example, a sum of 3072 with
                // "mb" gives 3.0, while "gb" gives 0.0029296875, which rounds to 0.0.
                BigDecimal p2 = BigDecimal.valueOf(size);
                size = p2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                return finishHandler(ResponseStatusCode.Success, size);
            }
        };
    }

    /**
     * Switches the app language only when the requested code is non-empty and differs, ignoring
     * case, from Config.CURRENT_LANGUAGE. The same code returns Success without touching any
     * state.
     */
    public static MessageHandler switch_language_context() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();
                String language = interactionData.getData().toString();
                if (TextUtils.isEmpty(language)) {

                    return finishHandler(ResponseStatusCode.Error, null);
                }

                if (Config.CURRENT_LANGUAGE.equalsIgnoreCase(language)) {

                    return finishHandler(ResponseStatusCode.Success, null);
                }
                // Runs before the mapping below, which reads Config.CURRENT_LANGUAGE as it stands
                // after this call, so these steps must keep this order.
                DeviceUtils.shouldUpdateAppLanguage(language, false);
                EventBus.getDefault().post(new SwitchLanguageEvent());
                // Rebinds the stored push token after the switch, reading it from NativeStorage
                // under "token".
                HttpApis.bindPushToken(NativeStorage.getValueFromStorage("token"));

                //用户自定义语言时，需要存储到native cache
                String appLanguage = "zh_CN";
                // Maps the short language code to the locale form kept in storage: "en" gives
                // en_US, "cht" gives zh_TW, and any other code keeps zh_CN.
                switch (Config.CURRENT_LANGUAGE.toLowerCase()) {
                    case "en":
                        appLanguage = "en_US";
                        break;
                    case "cht":
                        appLanguage = "zh_TW";
                        break;
                    default:
                        break;
                }
                // Written under the "corp_common" domain with an expiry argument of -1L.
                CTStorage.getInstance().set("corp_common", "corp_app_language", appLanguage, -1L);

                IBULocale ibuLocale = new IBULocale();
                ibuLocale.setLocale(appLanguage);
                // Sets the localization library to the same locale that was just stored, so both
                // agree.
                IBULocaleManager.getInstance().setCurrentLocale(ibuLocale);

                //刷新翻译
                DeviceUtils.fetchTranslation();


                //更新首页配置
                if (IOUtils.isListEmpty(Config.navigationList)) {

                } else if (SharedPrefUtils.getBoolean("forceOpen", false)) {

                } else {
                    // Reopens the home page only when a navigation list exists and the "forceOpen"
                    // preference is false; the two empty branches above deliberately do nothing in
                    // those cases.
                    Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance()
                            .generateLeomaHandler("CorpCRN.open_crn_home_page"), null);
                }

                return finishHandler(ResponseStatusCode.Success, null);
            }
        };

    }

    /**
     * Copies a non-empty string to the system clipboard. Below Honeycomb it uses the older
     * android.text ClipboardManager, and from Honeycomb on it uses a plain-text ClipData labelled
     * "infoToCopy".
     */
    public static MessageHandler copy_to_paste_board() {
        return new MessageHandler() {
            @Override
            public String execute() throws UnsupportedEncodingException {
                super.execute();
                String infoToCopy = (String) interactionData.getData();
                if (infoToCopy != null && !TextUtils.isEmpty(infoToCopy)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) CorpConfig.appContext
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(infoToCopy);

                    } else {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) CorpConfig.appContext
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("infoToCopy", infoToCopy);
                        clipboard.setPrimaryClip(clip);
                    }
                }
                // Returns null directly instead of going through finishHandler like the other
                // handlers.
                return null;
            }
        };
    }

    /**
     * Location work lives in GeoLocationHandler; each call creates a new instance.
     */
    public static MessageHandler geo_location() {
        return new GeoLocationHandler();
    }

    /**
     * Same pattern as geo_location, but backed by AMapLocationHandler.
     */
    public static MessageHandler amap_location() {
        return new AMapLocationHandler();
    }


    /**
     * Wipes offline site resources, the site config kept in preferences, the JSON cache folder,
     * each site's own preferences file, guide images, custom resources and NativeStorage.
     */
    public static MessageHandler app_clear_cache() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();
                //清除离线资源包
                File siteResourcePath = new File(CorpConfig.WEBRESOURCE_FILE_PATH);
                try {
                    // A failed directory delete is only printed, and clearing continues, so the
                    // handler still reports Success.
                    FileUtils.deleteDirectory(siteResourcePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                CorpSiteConfigManager.getInstance().putSiteConfigToSp(null);

                File jsonCacheFilePath = new File(CorpConfig.CACHE_FOLDER);
                try {
                    FileUtils.deleteDirectory(jsonCacheFilePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Reads the site config back after the stored copy was set to null. Per-site
                // preferences are cleared only for the sites this call still returns.
                JSONObject configJSON = CorpSiteConfigManager.getInstance().getCorpSiteConfig();
                if (configJSON != null) {
                    Iterator<String> siteKeys = configJSON.keys();
                    while (siteKeys.hasNext()) {
                        String siteKey = siteKeys.next();
                        JSONObject siteJSONObject;
                        try {
                            siteJSONObject = configJSON
                                    .getJSONObject(siteKey);
                            // The preferences name is the site key with "/" changed to "_",
                            // followed by "_" and the version. For example, key "corp/home" with
                            // version "3" gives "corp_home_3".
                            String preName = String.format("%s_%s", siteKey.replace("/", "_"), siteJSONObject
                                    .optString("version"));
                            if (preName.endsWith("/")) {
                                preName = preName.replace("/", "");
                            }
                            // A null preferences object is skipped, so a missing file does not
                            // stop the loop.
                            SharedPreferences siteKVP = SharedPrefUtils.getSharedPreferences(preName);
                            if(siteKVP != null){
                                siteKVP.edit().clear().apply();
                            }
                            // Every site entry that parses has its preferences cleared. A
                            // JSONException moves on to the next key.
                            continue;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                SharedPrefUtils.saveGuideImages("");
                // Uses commit here, so the custom-resource preferences are written synchronously,
                // while the other clears use apply.
                SharedPrefUtils.getCustomResourcePref().edit().clear().commit();
                CorpConfig.appContext.getSharedPreferences("NativeStorage", Context.MODE_PRIVATE).edit().clear().apply();
                // Clears the in-memory sessions as well as the "NativeStorage" preferences file,
                // so neither copy keeps old values.
                NativeStorage.sessions.clear();
                CorpLog.d("app_clear_cache", "done");
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler console_log() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();
                // Logs the data's string form only when it is non-empty; the handler returns
                // Success either way.
                String log = interactionData.getData().toString();
                if (!TextUtils.isEmpty(log)) {
                    CorpLog.d("DeviceApp.console_log", log);
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler site_update() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();
                // Starts the site update and answers Success at once, without waiting for it to
                // finish.
                SiteUpdatePresenter.start();
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler bind_device() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();
                // Missing data is Illegal. An empty token still returns Success but binds nothing.
                if (interactionData.getData() == null) {

                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                String token = interactionData.getData().toString();
                if (!TextUtils.isEmpty(token)) {
                    HttpApis.bindPushToken(token);
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    public static MessageHandler res_update() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();

                // Round-trips the raw data through JSON to get a typed ResourceUpdateBean.
                String dataJSON = JsonUtils.toJson(interactionData.getData());
                ResourceUpdateBean bean = JsonUtils.fromJson(dataJSON, ResourceUpdateBean.class);
                // A forced update fetches whenever an api is given, whatever version is saved.
                // Otherwise it fetches only when ver differs from PREF_RES_VER. For example, saved
                // "5" with ver "5" and force false means no request.
                if (bean.isForce()) {
                    if(!TextUtils.isEmpty(bean.getApi())){
                        getCustomResource(bean.getApi(), bean.getVer());
                    }
                } else {
                    String version = bean.getVer();
                    String savedVersion = SharedPrefUtils.getString("PREF_RES_VER", "");
                    if (!version.equals(savedVersion)) {
                        if(!TextUtils.isEmpty(bean.getApi())){
                            getCustomResource(bean.getApi(), version);
                        }
                    }
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Builds the full URL from the api path and the home location, then sends an asynchronous JSON
     * request. The handler that called this has already answered Success by the time the response
     * arrives.
     */
    private static void getCustomResource(String api, final String version) {
        String url = HttpUtils.concatAPItoDomain(api, CorpEngine.homeLocation().toString());
        CorpLog.d("getCustomResource", url);

        CTHTTPClient.getInstance().sendRequest(CorpHTTPRequest.buildHTTPRequestForJson(url, null),
                new CTHTTPCallback<com.alibaba.fastjson.JSONObject>() {

            @Override
            public void onResponse(CTHTTPResponse<com.alibaba.fastjson.JSONObject> res) {
                // Acts only on a non-null HTTP 200 response with a body; anything else leaves the
                // preferences and the saved version unchanged.
                if (res != null && res.statusCode == HttpURLConnection.HTTP_OK && res.responseBean != null) {
                    CorpLog.d("getCustomResource", "Get Custom Resource Success");
                    NetworkResponse<CustomResourceUpdate> response = JsonUtils.fromJson(res.responseBean.toString(), new TypeToken<NetworkResponse<CustomResourceUpdate>>() {
                    });
                    CustomResourceUpdate customResourceUpdate = response.getResponse();
                    SharedPreferences sp = SharedPrefUtils.getCustomResourcePref();
                    // A delete flag clears all custom resources and skips saving the version. A
                    // later non-forced res_update with the same ver will therefore fetch again.
                    if (customResourceUpdate.isDeleteNativeResource()) {
                        sp.edit().clear().apply();
                    } else {
                        SharedPreferences.Editor editor = sp.edit();
                        // Only non-empty strings are written, so a missing field keeps whatever
                        // value was stored before.
                        if (!TextUtils.isEmpty(customResourceUpdate.getLoading())) {
                            editor.putString("loading", customResourceUpdate.getLoading());
                        }
                        Bar bar = customResourceUpdate.getBar();
                        if(bar != null){
                            if (!TextUtils.isEmpty(bar.getBack())) {
                                editor.putString("back", bar.getBack());
                            }

                            if (!TextUtils.isEmpty(bar.getClose())) {
                                editor.putString("close", bar.getClose());
                            }

                            if (!TextUtils.isEmpty(bar.getHome())) {
                                editor.putString("home", bar.getHome());
                            }

                            // The colour fields are saved as decimal strings only when greater
                            // than zero. A value of 0 keeps the earlier colour.
                            if(bar.getBackground() > 0){
                                editor.putString("background", String.valueOf(bar.getBackground()));
                            }

                            if(bar.getForeground() > 0){
                                editor.putString("foreground", String.valueOf(bar.getForeground()));
                            }

                            if(bar.getForegroundS() > 0){
                                editor.putString("foregroundS", String.valueOf(bar.getForegroundS()));
                            }
                        }
                        editor.apply();
                        // The version is recorded only after the editor has applied, so a failed
                        // or empty response causes a retry on the next res_update.
                        SharedPrefUtils.putString("PREF_RES_VER", version);
                    }
                }
            }

            // Errors are ignored, so nothing is cached and PREF_RES_VER stays as it was.
            @Override
            public void onError(CTHTTPError ctHttpError) {

            }
        });

    }

    public static MessageHandler push_token() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();
                PushToken pushToken = new PushToken();
                // Reports the token held in CorpConfig.PUSH_TOKEN together with this app's package
                // name as its identifier.
                pushToken.setPush_token(CorpConfig.PUSH_TOKEN);
                pushToken.setIdentifier(CorpConfig.appContext.getPackageName());
                pushToken.setPlatform("android");
                return finishHandler(ResponseStatusCode.Success, pushToken);
            }
        };
    }

    public static MessageHandler user_agent() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();
                // Returns the common user-agent string from AppUtils as the payload.
                return finishHandler(ResponseStatusCode.Success, AppUtils.getCommonUA());
            }
        };
    }

    public static MessageHandler map_navigation() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();
                // Missing data is Illegal. Malformed JSON, or a latitude or longitude that is
                // absent or not numeric, ends in Fail. optString returns "" for a missing key, and
                // parseDouble("") throws, which the catch below handles.
                if (interactionData.getData() == null) {

                    return finishHandler(ResponseStatusCode.Illegal, null);
                }
                try {
                    JSONObject json = new JSONObject(interactionData.getData().toString());
                    double latitude = Double.parseDouble(json.optString("latitude"));
                    double longitude = Double.parseDouble(json.optString("longitude"));
                    String title = json.optString("title");
                    // Passes the parsed coordinates and title to the current activity's map
                    // navigation with a null second argument.
                    CorpMapUtils.mapNavi(CorpEngine.currentActivity(), null, latitude, longitude, title);
                } catch (Exception e) {
                    e.printStackTrace();
                    return finishHandler(ResponseStatusCode.Fail, null);
                }
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Picks the entry in localeLib that best fits the system locale and returns it, or null when
     * no entry shares the locale's language.
     */
    public static MessageHandler system_language() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();
                String[] language_list = localeLib.split(",");
                Locale locale;
                // From Android N the first entry of the locale list is used; older versions read
                // the single configuration locale.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    locale = CorpContextHolder.getContext().getResources().getConfiguration().getLocales().get(0);
                } else {
                    locale = CorpContextHolder.getContext().getResources().getConfiguration().locale;
                }
                String systemLocale = null;
                String language = locale.getLanguage() + "-" + locale.getCountry();

                // an exact language-country match wins; otherwise the first entry with the same language
                for (int i = 0; i < language_list.length; i++) {
                    // Records only the first entry whose tag starts with the language code. The
                    // exact check below can then replace it and stop the loop. For example, zh-TW
                    // first takes zh-CN, then switches to zh-TW when the exact tag is found. en-CA
                    // keeps en-US because no exact entry exists.
                    if (language_list[i].startsWith(locale.getLanguage()) && TextUtils.isEmpty(systemLocale)) {
                        systemLocale = language_list[i];
                    }
                    if (language_list[i].equals(language)) {
                        systemLocale = language_list[i];
                        break;
                    }
                }

                return finishHandler(ResponseStatusCode.Success, systemLocale);
            }
        };
    }

}
