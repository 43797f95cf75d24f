package com.ctrip.ct.config;

import android.content.Context;

import com.ctrip.ct.BuildConfig;
import com.ctrip.ct.map.model.MGoogleLocation;

/**
 * Process-wide settings and state of the shell: set by the application at start (paths, device
 * number, push), by the version check (entrances, guide), by the ride pages (their service urls)
 * and by the pages as they run.
 */
public class CorpConfig {
    public static MainApplication appContext;

    /** Built for the maker's own brand (true) or for a partner company (false). */
    public static final boolean isCorp = BuildConfig.isCorp;
    public static boolean isDebuggable;
    public static String appVersion;
    public static String eVersion;
    public static String webViewVersion;
    public static String SYSTEM_LANGUAGE;

    public static String GLOBAL_DEVICE_NO;
    public static String GLOBAL_DEVICE_NO_TYPE;
    public static String LOG_SESSION;
    public static String LOCALSTORAGE_MOVE_TOKEN;
    /** The last Baidu fix the app got. */
    public static com.baidu.location.BDLocation bdLocation;

    public static String HOME_URL;
    public static String cachedDNS;
    public static String WEBRESOURCE_FILE_PATH;
    public static String CACHE_FOLDER;
    public static String loadingUrl;
    /** True while a navigation between pages runs: the back key is ignored meanwhile. */
    public static boolean Navigating;

    public static String ENTRANCE_H5LOGIN;
    public static String ENTRANCE_POLICY;
    public static String ENTRANCE_REGISTER;
    public static String ENTRANCE_PASS_MODIFY;
    public static int GUIDE_TIMEOUT;
    public static int GUIDE_STYLE;

    public static String PUSH_TOKEN;
    public static String PUSH_URL;
    public static int PUSH_PORT;
    public static boolean isFromPush;
    public static boolean isIMPage;
    public static String currentBizType;

    /** Launch ad: where its list is kept, the corp it is asked for and its api under the home url. */
    public static final String ADV_SP_NAME = "corp_launch_adv";
    public static final String ADV_SP_KEY = "adv_info";
    public static final String ADV_REQUEST_URL = "app/advertisement";
    public static String ADV_CORP_ID;
    public static boolean isLaunchAdvDisplayed;

    /** Id of the APK download of the version update, 0 while there is none. */
    public static long downloadID;

    public static MGoogleLocation googleLocation;

    public static String SEARCH_CITY_URL;
    public static String GET_ALL_SERVICE_CITY_URL;
    public static String FUZZY_SEARCH_URL;
    public static String GET_COMPANY_ADDRESS_URL;
    public static String GET_CITY_INFO_URL;
    public static String GE;
    public static String PU;
}
