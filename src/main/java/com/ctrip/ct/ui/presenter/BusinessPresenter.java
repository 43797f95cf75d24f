/*
 * Fetches the app's version-check payload over HTTP, or takes a cached copy of it, and spreads its
 * sections into global configuration, shared preferences and native storage. startCheckVersion
 * sends the request; its callback feeds the JSON into processResponse, which stores it and runs
 * the per-section handlers in a fixed order, then reports success or failure through CallBack.
 * hasProcessedByCache is set after the first pass, so later passes skip several one-time
 * assignments. Each method first asks ASMUtils for a handler under its index; when one exists, the
 * call is forwarded there and the local body is skipped.
 */
package com.ctrip.ct.ui.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.CorpSiteConfigManager;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.http.NetworkResponse;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.model.AppVersionBean;
import com.ctrip.ct.leoma.model.CheckVersionResponse;
import com.ctrip.ct.leoma.model.CorpSite;
import com.ctrip.ct.leoma.model.HomeLocationBean;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.model.handler.NativeStorage;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.util.SharedPrefUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.apache.commons.io.FileUtils;

public class BusinessPresenter {

    private final String TAG = BusinessPresenter.class.getSimpleName();
    /**
     * Receiver of checkVersionFinish; it may stay null, and every notify site checks for that.
     */
    private CallBack callBack;
    /**
     * Guide images that need showing; it stays null unless processGuideImageData found them new or
     * changed.
     */
    private JsonArray pictures;
    private AppVersionBean appVersionDto;
    /**
     * Becomes true once processResponse has run, whether the data came from the network or from
     * cache, and it is never reset. Later passes then leave eVersion, the login entrances, the
     * guide timeout and style, and the navigation list as they were.
     */
    private boolean hasProcessedByCache = false;

    public static final String STATUS_CHECK_VERSION = "checkAppVersion2";
    public static final String STATUS_CHECK_DNS = "checkDNS";
    public static final String STATUS_LOAD_HOME_PAGE = "loadHomePage";
    public static final String STATUS_LOIN = "loadLoginPage";
    public static final String STATUS_LOAD_ADV_PAGE = "loadAdvPage";
    public static final String STATUS_SPLASH = "loadLandingPage";
    public static final String STATUS_GUIDE_PAGE = "loadGuidePage";
    public static final String STATUS_UPDATE = "checkUpdate";

    public void setCallBack(CallBack callBack) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 1) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 1).accessFunc(1, new Object[]{callBack}, this);
            return;
        }

        this.callBack = callBack;
    }

    /**
     * Sends the version request and logs a "start" trace after the request call has been made. An
     * empty or null body and a transport error both go through processError, so the CallBack is
     * told false.
     */
    public void startCheckVersion(boolean isSplash) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 2) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 2).accessFunc(2, new Object[]{new Byte(isSplash ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        HttpApis.checkVersion(isSplash, new CTHTTPCallback<JSONObject>() {
            @Override
            public void onError(CTHTTPError ctHTTPError) {
                if (ASMUtils.getInterface("6f347681cce959bcf1ac23757551ccd7", 2) != null) {
                    ASMUtils.getInterface("6f347681cce959bcf1ac23757551ccd7", 2).accessFunc(2, new Object[]{ctHTTPError}, this);
                    return;
                }
                // Uses the exception message when there is one, and an empty string otherwise, so
                // the failure trace always has a response value.
                String msg = ctHTTPError != null && ctHTTPError.exception != null ? ctHTTPError.exception.getMessage() : "";
                processError(msg);
            }

            @Override
            public void onResponse(CTHTTPResponse<JSONObject> ctHTTPResponse) {
                if (ASMUtils.getInterface("6f347681cce959bcf1ac23757551ccd7", 1) != null) {
                    ASMUtils.getInterface("6f347681cce959bcf1ac23757551ccd7", 1).accessFunc(1, new Object[]{ctHTTPResponse}, this);
                    return;
                }
                if (ctHTTPResponse.responseBean == null || TextUtils.isEmpty(ctHTTPResponse.responseBean.toJSONString())) {
                    processError("response can not be null!");
                } else {
                    // The success trace is written only after processResponse returns; if a
                    // handler throws, the exception leaves here before the trace is logged.
                    processResponse(ctHTTPResponse.responseBean.toJSONString());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("status", "success");
                    map.put("response", ctHTTPResponse.responseBean.toJSONString());
                    logStatus(STATUS_CHECK_VERSION, map);
                }
            }
        });

        HashMap<String, String> map = new HashMap<>();
        map.put("status", "start");
        logStatus(STATUS_CHECK_VERSION, map);
    }

    /**
     * Parses the payload into NetworkResponse<CheckVersionResponse>. A null parse result or a null
     * inner response is reported as an error that carries the raw JSON. Otherwise the raw string
     * is saved under PREF_APP_VERSION before any section is applied.
     */
    private void processResponse(String jsonString) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 3) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 3).accessFunc(3, new Object[]{jsonString}, this);
            return;
        }
        //版本更新
        NetworkResponse<CheckVersionResponse> response = JsonUtils.fromJson(jsonString, new TypeToken<NetworkResponse<CheckVersionResponse>>() {
        });
        if (response == null) {
            processError(jsonString);
            return;
        }
        CheckVersionResponse checkVersionResponse = response.getResponse();
        if (checkVersionResponse == null) {
            processError(jsonString);
            return;
        }
        SharedPrefUtils.putString("PREF_APP_VERSION", jsonString);
        appVersionDto = checkVersionResponse.getAppUpdate();
        CorpLog.d(TAG, checkVersionResponse.toString());

        JsonObject corpSiteConfig = checkVersionResponse.getCorpSites();
        JsonArray locationsConfig = checkVersionResponse.getHomeLocations();
        JsonObject loginConfig = checkVersionResponse.getLoginConfig();
        JsonObject guideConfig = checkVersionResponse.getGuideConfig();
        JsonObject coreConfig = checkVersionResponse.getCoreConfig();
        JsonObject commonConfig = checkVersionResponse.getCommonConfig();
        JsonArray navigateConfig = checkVersionResponse.getNavigate();

        // The order matters: common config runs first, so a clearAllCache request deletes the web
        // resources before later sections are applied.
        try {
            processCommonConfig(commonConfig);
            processHomeLocationConfig(locationsConfig);
            processLoginConfig(loginConfig);
            processGuideConfig(guideConfig);
            processCoreConfig(coreConfig);
            processCorpSiteConfig(corpSiteConfig);
            processNavigateConfig(navigateConfig);
        } finally {
            hasProcessedByCache = true;
            if (callBack != null) {
                callBack.checkVersionFinish(true);
            }
        }
    }

    /**
     * The argument is either an error message or the raw JSON that failed to parse, and it is
     * logged as the trace's response.
     */
    private void processError(String jsonString) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 4) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 4).accessFunc(4, new Object[]{jsonString}, this);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("status", "failed");
        map.put("response", jsonString);
        logStatus(STATUS_CHECK_VERSION, map);
        if (callBack != null) {
            callBack.checkVersionFinish(false);
        }
    }

    /**
     * A non-empty object is expected to carry siteVer and clearAllCache, since both are read
     * without a has check. eVersion is applied only on the first pass.
     */
    private void processCommonConfig(JsonObject commonConfig) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 5) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 5).accessFunc(5, new Object[]{commonConfig}, this);
            return;
        }
        if (commonConfig != null && commonConfig.size() > 0) {
            NativeStorage.setValueToStorage("sites_version", commonConfig.get("siteVer").getAsString());
            if (commonConfig.has("eVersion") && !hasProcessedByCache) {
                CorpConfig.eVersion = commonConfig.get("eVersion").getAsString();
            }
            if (commonConfig.get("clearAllCache").getAsBoolean()) {
                File file = new File(CorpConfig.WEBRESOURCE_FILE_PATH);
                try {
                    // A failed delete is only printed; the clear-cache interaction is still
                    // dispatched below.
                    FileUtils.deleteDirectory(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                LeomaInteractionBean leomaInteractionBean = new LeomaInteractionBean();
                leomaInteractionBean.setHandler("DeviceApp.app_clear_cache");
                leomaInteractionBean.setInterAction(1);
                Leoma.getInstance().LeomaInterActionDispatcher(leomaInteractionBean, null);
            }
        }
    }

    /**
     * Turns each entry into a HomeLocationBean, queues it, and builds a JSON array of the beans'
     * string forms for CorpEngine. The default home URL is appended when no entry matches it. For
     * example, entries a and b give ["a","b","<default>"], and the queue holds three beans in the
     * same order.
     */
    private void processHomeLocationConfig(JsonArray locationConfig) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 6) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 6).accessFunc(6, new Object[]{locationConfig}, this);
            return;
        }
        if (locationConfig != null && locationConfig.size() > 0) {

            Queue<HomeLocationBean> locationQueue = new LinkedList<>();

            StringBuilder stringBuilder = new StringBuilder("[");
            boolean hasDefault = false;
            for (int i = 0; i < locationConfig.size(); i++) {
                HomeLocationBean bean = JsonUtils.fromJson(locationConfig.get(i).toString(), HomeLocationBean.class);
                locationQueue.add(bean);
                stringBuilder.append("\"").append(bean.toString()).append("\",");
                if (bean.toString().equals("https://corp.example/m/")) {
                    hasDefault = true;
                }
            }
            if (!hasDefault) {
                stringBuilder.append("\"").append("https://corp.example/m/").append("\",");
                locationQueue.add(HomeLocationBean.generateLocation("https://corp.example/m/"));
            }
            // Every entry, and the default, adds a trailing comma, so this removes the last one
            // before the closing bracket.
            if (stringBuilder.length() > 1) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            stringBuilder.append("]");
            CorpEngine.saveLocations(stringBuilder.toString());
            CorpEngine.getInstance().setHomeLocationsQueue(locationQueue);
        }
    }

    /**
     * Any non-empty h5Login switches off native login on every pass. The URL itself, and the
     * policy, register and password-change entrances, are stored only on the first pass.
     */
    private void processLoginConfig(JsonObject loginConfig) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 7) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 7).accessFunc(7, new Object[]{loginConfig}, this);
            return;
        }
        if (loginConfig != null) {
            //新旧登录切换
            if (loginConfig.has("h5Login") && !TextUtils.isEmpty(loginConfig.get("h5Login").getAsString())) {
                Config.NATIVELOGIN = false;
                if (!hasProcessedByCache) {
                    CorpConfig.ENTRANCE_H5LOGIN = loginConfig.get("h5Login").getAsString();
                }
            }
            if (loginConfig.has("policy") && !hasProcessedByCache) {
                CorpConfig.ENTRANCE_POLICY = loginConfig.get("policy").getAsString();
            }
            if (loginConfig.has("regist") && !hasProcessedByCache) {
                CorpConfig.ENTRANCE_REGISTER = loginConfig.get("regist").getAsString();
            }
            if (loginConfig.has("passModify") && !hasProcessedByCache) {
                CorpConfig.ENTRANCE_PASS_MODIFY = loginConfig.get("passModify").getAsString();
            }
        }
    }

    /**
     * skipAfter and guideStyle are read without has checks and only on the first pass. The pages
     * array is compared against the stored images on every pass.
     */
    private void processGuideConfig(JsonObject guideConfig) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 8) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 8).accessFunc(8, new Object[]{guideConfig}, this);
            return;
        }
        if (guideConfig != null) {
            if (!hasProcessedByCache) {
                CorpConfig.GUIDE_TIMEOUT = guideConfig.get("skipAfter").getAsInt();
            }
            if (!hasProcessedByCache) {
                CorpConfig.GUIDE_STYLE = guideConfig.get("guideStyle").getAsInt();
            }
            if (guideConfig.has("pages")) {
                JsonArray pics = guideConfig.get("pages").getAsJsonArray();
                if (pics != null && pics.size() > 0) {
                    processGuideImageData(pics);
                }
            }
        }
    }

    /**
     * When nothing is stored yet, the new list is taken as is. Otherwise it counts as unchanged
     * only if every new image is already stored and the sizes match. For example, stored [a,b]
     * with new [b,a] is unchanged, while new [a] or [a,c] is saved and exposed through getImages.
     */
    private void processGuideImageData(JsonArray pics) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 9) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 9).accessFunc(9, new Object[]{pics}, this);
            return;
        }
        ArrayList<String> currentGuideImages = SharedPrefUtils.getGuideImages();
        if (IOUtils.isListEmpty(currentGuideImages)) {
            this.pictures = pics;
            SharedPrefUtils.saveGuideImages(pics.toString());
        } else {
            boolean hasChanged = false;
            for (int i = 0; i < pics.size(); i++) {
                if (!currentGuideImages.contains(pics.get(i).getAsString())) {
                    hasChanged = true;
                }
            }
            if (!hasChanged && currentGuideImages.size() == pics.size()) {
                CorpLog.i(TAG, "Don't need show guide page");
            } else {
                CorpLog.i(TAG, "Show guide page");
                this.pictures = pics;
                SharedPrefUtils.saveGuideImages(pics.toString());
            }
        }
    }

    private void processCoreConfig(JsonObject coreConfig) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 10) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 10).accessFunc(10, new Object[]{coreConfig}, this);
            return;
        }
        if (coreConfig != null) {
            // 将服务端下发的取值换算为本地使用的取值
            if (coreConfig.has("async")) {
                // Server async 0 maps to 1, and any other value maps to 3.
                Config.Async = coreConfig.get("async").getAsInt() == 0 ? 1 : 3;
            }
            if (coreConfig.has("sync")) {
                // Server sync is shifted up by one, so 2 becomes 3.
                Config.Sync = coreConfig.get("sync").getAsInt() + 1;
            }
        }
    }

    /**
     * Saves the whole site object to preferences. It then scans the sites in entry order and
     * stores the key of the first one whose manifest is non-empty and whose priority is 0 as
     * "entrance". If none matches, the stored entrance is left as it was.
     */
    private void processCorpSiteConfig(JsonObject CorpSiteConfig) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 11) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 11).accessFunc(11, new Object[]{CorpSiteConfig}, this);
            return;
        }
        if (CorpSiteConfig == null) return;
        CorpSiteConfigManager.getInstance().putSiteConfigToSp(CorpSiteConfig.toString());
        Iterator<Map.Entry<String, JsonElement>> iterator = CorpSiteConfig.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, JsonElement> entry = iterator.next();
            JsonElement value = entry.getValue();
            // Each value is assumed to be a JSON object; getAsJsonObject throws on anything else.
            JsonObject site = value.getAsJsonObject();

            CorpSite corpSite = JsonUtils.fromJson(site.toString(), CorpSite.class);
            if (!TextUtils.isEmpty(corpSite.getManifest()) && corpSite.getPriority() == 0) {
                SharedPrefUtils.putString("entrance", entry.getKey());
                break;
            }
        }
    }

    /**
     * Items are read as strings. The list replaces Config.navigationList only on the first pass,
     * but an absent or empty array clears it on every pass.
     */
    private void processNavigateConfig(JsonArray navigateConfig) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 12) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 12).accessFunc(12, new Object[]{navigateConfig}, this);
            return;
        }
        if (navigateConfig != null && navigateConfig.size() > 0) {
            ArrayList<String> navigationList = new ArrayList<>();
            for (int i = 0; i < navigateConfig.size(); i++) {
                navigationList.add(navigateConfig.get(i).getAsString());
            }
            if (!hasProcessedByCache) {
                Config.navigationList = navigationList;
            }

            for (String s : navigationList) {
                CorpLog.e(TAG, "processNavigateConfig: " + s);
            }
        } else {
            Config.navigationList = new ArrayList<>();
        }

    }

    public JsonArray getImages() {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 13) != null) {
            return (JsonArray) ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 13).accessFunc(13, new Object[0], this);
        }
        return pictures;
    }

    public AppVersionBean getAppVersion() {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 14) != null) {
            return (AppVersionBean) ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 14).accessFunc(14, new Object[0], this);
        }
        return appVersionDto;
    }

    public interface CallBack {
        void checkVersionFinish(boolean isSuccess);
    }

    /**
     * The tag is prefixed with "corp.", so STATUS_CHECK_VERSION is traced as
     * "corp.checkAppVersion2".
     */
    public static void logStatus(String tag, Object obj) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 15) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 15).accessFunc(15, new Object[]{tag, obj}, null);
            return;
        }
        CtripActionLogUtil.logTrace("corp." + tag, obj);
    }

    /**
     * Replays a stored payload, such as the string saved under PREF_APP_VERSION, through the same
     * path as a network response. This includes the callback and setting hasProcessedByCache, so a
     * later network response will not override the first-pass-only values.
     */
    public void processCachedAppVersion(String config) {
        if (ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 16) != null) {
            ASMUtils.getInterface("a81052d96be25e30ea3511e79f5a4dbd", 16).accessFunc(16, new Object[]{config}, this);
            return;
        }
        processResponse(config);
    }

}
