/*
 * Keeps the corporate site configuration, a JSON object keyed by URL, in one shared instance
 * backed by a private SharedPreferences file. Reads flow from getSiteByUrl to getCorpSiteConfig to
 * getSiteConfigFromSP, and each step fills a cached field on first use under the class lock: first
 * the raw string CORPSITES, then its parsed form corpSiteJSONObject. putSiteConfigToSp replaces
 * the raw string, drops the parsed copy and writes to preferences on a background thread. Each
 * method first asks ASMUtils for a handler under its own index; if one is returned, the call goes
 * to it and the method's own body is skipped.
 */
package com.ctrip.ct.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.miderel.patchdispatcher.ASMUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CorpSiteConfigManager {
    private static volatile CorpSiteConfigManager instance;
    private final String TAG = getClass().getSimpleName();
    private static final String PREF_CACHED_CORPSITES_INFO = "PREF_CACHED_CORPSITES_INFO";
    /**
     * Holds the raw JSON text as last read or written. Null means it has not been loaded yet,
     * while an empty string means preferences held nothing.
     */
    private String CORPSITES = null;
    private JSONObject corpSiteJSONObject = null;

    public static synchronized CorpSiteConfigManager getInstance() {
        if (ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 1) != null) {
            return (CorpSiteConfigManager) ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            synchronized (CorpSiteConfigManager.class) {
                if (instance == null) {
                    instance = new CorpSiteConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 唯一确认真实数据的入口
     */
    public JSONObject getCorpSiteConfig() {
        if (ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 2) != null) {
            return (JSONObject) ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 2).accessFunc(2, new Object[0], this);
        }
        // The field stays null when the stored text is empty or fails to parse, so every later
        // call tries again. A JSONException is only logged, never thrown.
        if (corpSiteJSONObject == null) {
            synchronized (CorpSiteConfigManager.class) {
                if (corpSiteJSONObject == null) {
                    try {
                        String corpSitesStr = getSiteConfigFromSP();
                        if (!TextUtils.isEmpty(corpSitesStr)) {
                            corpSiteJSONObject = new JSONObject(corpSitesStr);
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "parse corpsites error: " + e.getMessage());
                    }
                }
            }
        }
        return corpSiteJSONObject;
    }

    public JSONObject getSiteByUrl(String url) {
        if (ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 3) != null) {
            return (JSONObject) ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 3).accessFunc(3, new Object[]{url}, this);
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        JSONObject corpSiteConfig = getCorpSiteConfig();
        if (corpSiteConfig == null) {
            return null;
        }
        if (!corpSiteConfig.has(url)) {
            return null;
        }
        try {
            // getJSONObject throws when the value under the key is not an object, such as a plain
            // string; that case is logged and returns null.
            return corpSiteConfig.getJSONObject(url);
        } catch (JSONException e) {
            Log.e(TAG, "get site by url " + url + " error: " + e.getMessage());
            return null;
        }
    }

    public String getSiteConfigFromSP() {
        if (ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 4) != null) {
            return (String) ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 4).accessFunc(4, new Object[0], this);
        }
        if (CORPSITES == null) {
            synchronized (CorpSiteConfigManager.class) {
                if (CORPSITES == null) {
                    // A missing preference becomes "", and that value is cached, so later calls do
                    // not read the file again until putSiteConfigToSp changes the field.
                    CORPSITES = getCachedCorpSitesPref().getString(PREF_CACHED_CORPSITES_INFO, "");
                }
            }
        }
        return CORPSITES;
    }

    public void putSiteConfigToSp(String siteConfig) {
        if (ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 5) != null) {
            ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 5).accessFunc(5, new Object[]{siteConfig}, this);
            return;
        }
        synchronized (CorpSiteConfigManager.class) {
            // Memory is updated at once, so readers see the new text before the background write
            // finishes.
            CORPSITES = siteConfig;
            // Clearing the parsed copy makes getCorpSiteConfig parse CORPSITES again on its next
            // call.
            corpSiteJSONObject = null;
            ThreadUtils.runOnBackgroundThread(() -> {
                if (ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 7) != null) {
                    ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 7).accessFunc(7, new Object[]{siteConfig}, CorpSiteConfigManager.this);
                    return;
                }
                SharedPrefUtils.putString(getCachedCorpSitesPref(), PREF_CACHED_CORPSITES_INFO, siteConfig);
                // Warms the parsed cache off the main thread. Empty text is skipped because
                // getCorpSiteConfig would leave the parsed field null anyway.
                if (!TextUtils.isEmpty(siteConfig)) {
                    getCorpSiteConfig();
                }
            });
        }
    }

    private SharedPreferences getCachedCorpSitesPref() {
        if (ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 6) != null) {
            return (SharedPreferences) ASMUtils.getInterface("91d6c84e08b947f72ada0af48fa66314", 6).accessFunc(6, new Object[0], this);
        }
        // Requires CorpConfig.appContext to be set before first use. The preference file has the
        // same name as the key stored in it.
        return CorpConfig.appContext.getSharedPreferences(PREF_CACHED_CORPSITES_INFO, Context.MODE_PRIVATE);
    }

}
