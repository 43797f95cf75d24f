package com.ctrip.ct.config;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.model.CorpSite;
import com.ctrip.ct.leoma.model.HomeLocationBean;
import com.ctrip.ct.model.dto.AppStatus;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Queue;

/**
 * The shell's engine: the home location (site root that relative page urls hang from) and its
 * fallbacks for the version check, the current activity / page / web view, the app status of
 * this start, and the site entrances with their inject script.
 */
public class CorpEngine {
    private static final String TAG = "CorpEngine";
    /** Built-in home location: used until the version check names others. */
    public static final String DEFAULT_HOME_LOCATION = "https://corp.example/m/";
    private static final String PREF_DNS = "PREF_DNS";
    private static final String PREF_HOME_LOCATIONS = "PREF_HOME_LOCATIONS";
    private static final String PREF_LAST_VERSION_CODE = "PREF_LAST_VERSION_CODE";

    private static volatile CorpEngine instance;

    public final CorpActivityNavigator navigator;
    public Resources commonResources;
    /** Where the note camera uploads its pictures; set by the page that opens it. */
    public String noteUploadUrl;

    private HomeLocationBean homeLocation;
    private Queue<HomeLocationBean> homeLocationsQueue;
    private final AppStatus appStatus;

    private CorpEngine() {
        navigator = CorpActivityNavigator.getInstance();
        Context context = CorpConfig.appContext;
        commonResources = context == null ? null : context.getResources();
        String cached = context == null ? "" : SharedPrefUtils.getString(PREF_DNS, "");
        homeLocation = HomeLocationBean.generateLocation(TextUtils.isEmpty(cached) ? DEFAULT_HOME_LOCATION : cached);
        appStatus = context == null ? AppStatus.Normal : readAppStatus(context);
    }

    public static CorpEngine getInstance() {
        if (instance == null) {
            synchronized (CorpEngine.class) {
                if (instance == null) {
                    instance = new CorpEngine();
                }
            }
        }
        return instance;
    }

    /**
     * NewInstall when no version was recorded, Update when the recorded one differs from this
     * build's; records this build's version either way.
     */
    private static AppStatus readAppStatus(Context context) {
        int current = DeviceUtils.getVersionCode(context);
        int last = SharedPrefUtils.getInt(PREF_LAST_VERSION_CODE, -1);
        SharedPrefUtils.putInt(PREF_LAST_VERSION_CODE, current);
        if (last == -1) {
            return AppStatus.NewInstall;
        }
        return last == current ? AppStatus.Normal : AppStatus.Update;
    }

    public AppStatus appStatus() {
        return appStatus;
    }

    public static HomeLocationBean homeLocation() {
        return getInstance().homeLocation;
    }

    /**
     * Makes url the home location and keeps it for the next start; an empty url changes nothing.
     */
    public void updateHomeLocation(String url) {
        HomeLocationBean location = HomeLocationBean.generateLocation(url);
        if (location == null) {
            return;
        }
        homeLocation = location;
        SharedPrefUtils.putString(PREF_DNS, location.toString());
        CorpLog.d(TAG, "home location: " + location);
    }

    public void setHomeLocationsQueue(Queue<HomeLocationBean> queue) {
        homeLocationsQueue = queue;
    }

    /**
     * The host the version check asks: the current home location, or — when the default one
     * failed — the next fallback of the queue, which then becomes the home location.
     */
    public String getCheckVersionHost(boolean isUseDefaultSite) {
        if (!isUseDefaultSite && homeLocationsQueue != null) {
            HomeLocationBean next;
            while ((next = homeLocationsQueue.poll()) != null) {
                if (!TextUtils.isEmpty(next.toString()) && !next.toString().equals(homeLocation.toString())) {
                    updateHomeLocation(next.toString());
                    break;
                }
            }
        }
        return homeLocation.toString();
    }

    /**
     * True when no fallback host is left to try.
     */
    public boolean lastHost() {
        return homeLocationsQueue == null || homeLocationsQueue.isEmpty();
    }

    /**
     * Keeps the JSON array of home locations the version check sent.
     */
    public static void saveLocations(String locationsJson) {
        SharedPrefUtils.putString(PREF_HOME_LOCATIONS, locationsJson);
    }

    public static ArrayList<String> getLocations() {
        ArrayList<String> locations = new ArrayList<>();
        String saved = SharedPrefUtils.getString(PREF_HOME_LOCATIONS, "");
        if (TextUtils.isEmpty(saved)) {
            return locations;
        }
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                locations.add(array.getString(i));
            }
        } catch (JSONException e) {
            CorpLog.e(TAG, "saved locations: " + e.getMessage());
        }
        return locations;
    }

    /**
     * Absolute urls stay as they are; a relative one is taken under the home location:
     * "Home/Home" with home "https://h/m/" gives "https://h/m/Home/Home".
     */
    public static String getEntireUrl(String url) {
        if (url == null) {
            return homeLocation().toString();
        }
        if (url.contains("://")) {
            return url;
        }
        return HttpUtils.concatAPItoDomain(url, homeLocation().toString());
    }

    public static Activity currentActivity() {
        return getInstance().navigator.currentActivity();
    }

    public static BaseCorpWebActivity currentWebActivity() {
        return getInstance().navigator.currentWebActivity();
    }

    /**
     * The page shown by the current activity, null when it shows none of the shell's pages.
     */
    public Fragment currentView() {
        Activity activity = currentActivity();
        if (activity instanceof BaseCorpActivity) {
            return ((BaseCorpActivity) activity).currentView();
        }
        return null;
    }

    public WebViewComponent currentWebView() {
        BaseCorpWebActivity activity = currentWebActivity();
        Fragment fragment = activity == null ? null : activity.getCurrentWebView();
        return fragment instanceof WebViewComponent ? (WebViewComponent) fragment : null;
    }

    /**
     * The entrance url of the configured site named siteKey (home location + its remote site),
     * after preparing the inject script that tells the page which site, version and frame it is.
     * A site the configuration lacks is loaded as a plain url under the home location.
     */
    public static String getCorpSiteEntranceAndGenerateSiteInjectJs(String siteKey, String injectSiteData, int frameIndex) {
        HomeLocationBean home = homeLocation();
        JSONObject siteJson = CorpSiteConfigManager.getInstance().getSiteByUrl(siteKey);
        CorpSite site = siteJson == null ? null : new Gson().fromJson(siteJson.toString(), CorpSite.class);
        if (site == null || TextUtils.isEmpty(site.getRemoteSite())) {
            Leoma.getInstance().generateSiteInjectJs("", siteKey, true, home.getHost(), home.getScheme(), frameIndex, injectSiteData);
            return getEntireUrl(siteKey);
        }
        boolean isRemote = TextUtils.isEmpty(site.getManifest());
        Leoma.getInstance().generateSiteInjectJs(site.getVersion(), siteKey, isRemote, home.getHost(), home.getScheme(), frameIndex, injectSiteData);
        return HttpUtils.concatAPItoDomain(site.getRemoteSite(), home.toString());
    }

    /**
     * For a url relative to the home location: finds the configured site whose remote site
     * begins it (the longest such) and prepares the inject script for that site; with none, for
     * the url itself. Returns the site key used.
     */
    public static String getCorpSiteEntranceByUrlAndGenerateSiteInjectJs(String url, String injectSiteData, int frameIndex) {
        String relative = url == null ? "" : url;
        if (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        String matchedKey = null;
        int matchedLength = -1;
        JSONObject config = CorpSiteConfigManager.getInstance().getCorpSiteConfig();
        if (config != null) {
            Iterator<String> keys = config.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject site = config.optJSONObject(key);
                String remote = site == null ? "" : site.optString("remoteSite", "");
                if (remote.startsWith("/")) {
                    remote = remote.substring(1);
                }
                if (!TextUtils.isEmpty(remote) && relative.startsWith(remote) && remote.length() > matchedLength) {
                    matchedKey = key;
                    matchedLength = remote.length();
                }
            }
        }
        if (matchedKey == null) {
            HomeLocationBean home = homeLocation();
            Leoma.getInstance().generateSiteInjectJs("", relative, true, home.getHost(), home.getScheme(), frameIndex, injectSiteData);
            return relative;
        }
        getCorpSiteEntranceAndGenerateSiteInjectJs(matchedKey, injectSiteData, frameIndex);
        return matchedKey;
    }
}
