/*
 * Sets up crash collection. initCrash builds a CtripCrashConfig from the "CTCrashConfig" mobile
 * config and gives CtripCrashManager an anonymous CrashContextProvider, which the manager queries
 * later for switches and for page, user and device context. The switch methods look the config up
 * again on every call, and extData draws on staticInfos for the page flow and the visible CRN and
 * hybrid URLs. isMCDCrashCloseByBuild and isBuglyCrashCloseByBuild read boolean flags from
 * ctrip.business.BuildConfig by reflection once and cache them in the two static Boolean fields.
 * Each method first asks ASMUtils for a handler under its own key and index, and returns that
 * handler's result instead of running its own body when one exists.
 */
package ctrip.android.common;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.env.Env;
import ctrip.android.crash.CrashContextProvider;
import ctrip.android.crash.CtripCrashConfig;
import ctrip.android.crash.CtripCrashManager;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.android.view.h5.util.H5Global;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.pageflow.CTUserPageFlow;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashCollectInit {
    /**
     * Null until isBuglyCrashCloseByBuild first runs; afterwards it caches that method's answer
     * for the rest of the process.
     */
    private static Boolean buglyCrashReport;
    /**
     * Plays the same caching role for isMCDCrashCloseByBuild.
     */
    private static Boolean mcdCrashReport;

    public static void initCrash(final Context context) {
        if (ASMUtils.getInterface("ec7caa6c0e002e468ee5c4eb4ba4359e", 1) != null) {
            ASMUtils.getInterface("ec7caa6c0e002e468ee5c4eb4ba4359e", 1).accessFunc(1, new Object[]{context}, null);
            return;
        }
        // The crash manager's app ID depends only on Env.isProductEnv(): production gets the first
        // literal and every other environment gets the second.
        String appId = Env.isProductEnv() ? "100205112" : "100405112";
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory = CtripMobileConfigManager.getMobileConfigModelByCategory("CTCrashConfig");
        // The third constructor argument comes from "nativeEnable". It is true only when the
        // config model exists, has JSON and that key is true. A missing model, missing JSON or
        // absent key all give false. The other arguments are fixed literals.
        CtripCrashConfig config = new CtripCrashConfig(20, 300000L, (mobileConfigModelByCategory == null || mobileConfigModelByCategory.configJSON() == null || !mobileConfigModelByCategory.configJSON().optBoolean("nativeEnable", false)) ? false : true, 4, 0L);
        // The anonymous provider captures context, which isMainProcess uses. The crash manager
        // calls the provider's methods when it needs them, not during this registration.
        CtripCrashManager.init(context, appId, config, new CrashContextProvider() {
            @Override // ctrip.android.crash.CrashContextProvider
            public boolean isLogOpen() {
                // Logging is on outside the production environment, as Env.isProEnv() reports it.
                return ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 10) != null ? ((Boolean) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 10).accessFunc(10, new Object[0], this)).booleanValue() : !Env.isProEnv();
            }

            @Override // ctrip.android.crash.CrashContextProvider
            public boolean needFilterException(Throwable th) {
                // Filtering is delegated to the HealthChecker singleton, whose answer also depends
                // on whether its check method ran earlier.
                return ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 11) != null ? ((Boolean) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 11).accessFunc(11, new Object[]{th}, this)).booleanValue() : HealthChecker.getInstance().needFilter(th);
            }

            @Override // ctrip.android.crash.CrashContextProvider
            public boolean isMainProcess() {
                return ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 6) != null ? ((Boolean) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 6).accessFunc(6, new Object[0], this)).booleanValue() : AppInfoUtil.isMainProcess(context);
            }

            @Override // ctrip.android.crash.CrashContextProvider
            public boolean isAppOnForeground() {
                return ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 7) != null ? ((Boolean) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 7).accessFunc(7, new Object[0], this)).booleanValue() : AppInfoUtil.isAppOnForeground();
            }

            @Override // ctrip.android.crash.CrashContextProvider
            public String getLastFragmentName() {
                if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 13) != null) {
                    return (String) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 13).accessFunc(13, new Object[0], this);
                }
                // Returns null when there is no current activity, when that activity is not a
                // CtripBaseActivity, or when it has no fragments. Otherwise it returns the class
                // name of getLastFragment's result.
                Fragment fragment = null;
                Activity currentActivity = FoundationContextHolder.getCurrentActivity();
                if (currentActivity != null && (currentActivity instanceof CtripBaseActivity)) {
                    fragment = getLastFragment((CtripBaseActivity) currentActivity);
                }
                if (fragment != null) {
                    return fragment.getClass().getName();
                }
                return null;
            }

            @Override // ctrip.android.crash.CrashContextProvider
            public String getLastActivityName() {
                if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 12) != null) {
                    return (String) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 12).accessFunc(12, new Object[0], this);
                }
                Activity currentActivity = FoundationContextHolder.getCurrentActivity();
                // Unlike getLastFragmentName, a missing activity yields an empty string rather
                // than null.
                return currentActivity == null ? "" : currentActivity.getClass().getName();
            }

            @Override // ctrip.android.crash.CrashContextProvider
            public String getLastUrl() {
                if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 14) != null) {
                    return (String) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 14).accessFunc(14, new Object[0], this);
                }
                Fragment fragment = null;
                Activity currentActivity = FoundationContextHolder.getCurrentActivity();
                if (currentActivity != null && (currentActivity instanceof CtripBaseActivity)) {
                    fragment = getLastFragment((CtripBaseActivity) currentActivity);
                }
                // There are three outcomes: null when there is no fragment, an empty string for a
                // fragment that is not an H5Fragment, and the H5Fragment's last loaded URL
                // otherwise.
                if (fragment != null) {
                    if (fragment instanceof H5Fragment) {
                        return ((H5Fragment) fragment).getLastLoadurl();
                    }
                    return "";
                }
                return null;
            }

            public Fragment getLastFragment(CtripBaseActivity ctripBaseActivity) {
                if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 15) != null) {
                    return (Fragment) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 15).accessFunc(15, new Object[]{ctripBaseActivity}, this);
                }
                FragmentManager supportFragmentManager = ctripBaseActivity.getSupportFragmentManager();
                // Takes the last entry of the support FragmentManager's fragment list; for three
                // fragments that is index 2. An empty or null list gives null.
                if (supportFragmentManager != null) {
                    List<Fragment> fragments = supportFragmentManager.getFragments();
                    if (fragments == null || fragments.size() <= 0) {
                        return null;
                    }
                    return fragments.get(fragments.size() - 1);
                }
                return null;
            }

            @Override // ctrip.android.crash.CrashContextProvider
            public String getSourceId() {
                // Without a handler the source ID is always the empty string, and getUserId
                // behaves the same way.
                return ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 4) != null ? (String) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 4).accessFunc(4, new Object[0], this) : "";
            }

            @Override // ctrip.android.crash.CrashContextProvider
            public String getBuildId() {
                return ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 1) != null ? (String) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 1).accessFunc(1, new Object[0], this) : ctrip.android.basebusiness.env.Package.getPackageBuildID();
            }

            @Override // ctrip.android.crash.CrashContextProvider
            public boolean isCrashOpen() {
                if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 8) != null) {
                    return ((Boolean) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 8).accessFunc(8, new Object[0], this)).booleanValue();
                }
                // The config is fetched on each call rather than captured at init. Crash reporting
                // defaults to on: a missing model, missing JSON or absent "enable" key all return
                // true.
                CtripMobileConfigManager.CtripMobileConfigModel crashConfig = CtripMobileConfigManager.getMobileConfigModelByCategory("CTCrashConfig");
                if (crashConfig == null || crashConfig.configJSON() == null) {
                    return true;
                }
                return crashConfig.configJSON().optBoolean("enable", true);
            }

            @Override // ctrip.android.crash.CrashContextProvider
            public boolean isANROpen() {
                if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 9) != null) {
                    return ((Boolean) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 9).accessFunc(9, new Object[0], this)).booleanValue();
                }
                // ANR reporting defaults to off, the opposite of isCrashOpen: any missing piece,
                // or an absent "ANREnable" key, returns false.
                CtripMobileConfigManager.CtripMobileConfigModel crashConfig = CtripMobileConfigManager.getMobileConfigModelByCategory("CTCrashConfig");
                if (crashConfig == null || crashConfig.configJSON() == null) {
                    return false;
                }
                return crashConfig.configJSON().optBoolean("ANREnable", false);
            }

            @Override // ctrip.android.crash.CrashContextProvider
            public String getUserId() {
                return ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 2) != null ? (String) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 2).accessFunc(2, new Object[0], this) : "";
            }

            @Override // ctrip.android.crash.CrashContextProvider
            public String getClientID() {
                return ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 3) != null ? (String) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 3).accessFunc(3, new Object[0], this) : ClientID.getClientID();
            }

            @Override // ctrip.android.crash.CrashContextProvider
            public Map<String, Object> extData() {
                // Calls staticInfos each time, so the page flow and URLs reflect the moment the
                // crash manager asks for them.
                return ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 5) != null ? (Map) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 5).accessFunc(5, new Object[0], this) : CrashCollectInit.staticInfos();
            }

            @Override // ctrip.android.crash.CrashContextProvider
            public Map<String, Object> extDeviceData() {
                if (ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 16) != null) {
                    return (Map) ASMUtils.getInterface("7225837e115db8c1fa62280b54c50a18", 16).accessFunc(16, new Object[0], this);
                }
                // "countryName" is always put, even when the cached value is null. "city" is added
                // only when the cached city has a non-empty entity list whose first entry is
                // non-null, and it then holds that first entry's CityName.
                HashMap deviceData = new HashMap();
                deviceData.put("countryName", CTLocationUtil.getCachedCountryType());
                CTCtripCity cachedCtripCity = CTLocationUtil.getCachedCtripCity();
                if (!(cachedCtripCity == null || cachedCtripCity.CityEntities == null || cachedCtripCity.CityEntities.size() == 0 || cachedCtripCity.CityEntities.get(0) == null)) {
                    deviceData.put("city", cachedCtripCity.CityEntities.get(0).CityName);
                }
                return deviceData;
            }
        });
    }

    /**
     * Returns a fresh map with exactly three keys. Both URLs are normalized, so a null or empty
     * value from H5Global is stored as an empty string, while pageFlow is stored as returned.
     */
    public static Map<String, Object> staticInfos() {
        if (ASMUtils.getInterface("ec7caa6c0e002e468ee5c4eb4ba4359e", 2) != null) {
            return (Map) ASMUtils.getInterface("ec7caa6c0e002e468ee5c4eb4ba4359e", 2).accessFunc(2, new Object[0], null);
        }
        HashMap infos = new HashMap();
        infos.put("pageFlow", CTUserPageFlow.INSTANCE().getCurrentLaunchPageFlow());
        String globalVisiableCRNViewURL = H5Global.getGlobalVisiableCRNViewURL();
        if (StringUtil.isEmpty(globalVisiableCRNViewURL)) {
            globalVisiableCRNViewURL = "";
        }
        infos.put("crnURL", globalVisiableCRNViewURL);
        String globalVisiableHybridViewURL = H5Global.getGlobalVisiableHybridViewURL();
        if (StringUtil.isEmpty(globalVisiableHybridViewURL)) {
            globalVisiableHybridViewURL = "";
        }
        infos.put("hybridURL", globalVisiableHybridViewURL);
        return infos;
    }

    public static boolean isMCDCrashCloseByBuild() {
        if (ASMUtils.getInterface("ec7caa6c0e002e468ee5c4eb4ba4359e", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("ec7caa6c0e002e468ee5c4eb4ba4359e", 3).accessFunc(3, new Object[0], null)).booleanValue();
        }
        // Once a value is cached, later calls return it immediately, including a cached false.
        Boolean cached = mcdCrashReport;
        if (cached != null) {
            return cached.booleanValue();
        }
        // Storing false before the lookup means a missing class, a missing field or a wrong type
        // all leave false cached, and the reflection is never retried.
        mcdCrashReport = false;
        try {
            Field declaredField = Class.forName("ctrip.business.BuildConfig").getDeclaredField("closeMCDCrashReport");
            // Class.getName() is "boolean" for a primitive field and "java.lang.Boolean" for the
            // wrapper, so only a primitive boolean passes this test. getBoolean(null) then reads
            // it as a static field; for example, a static boolean closeMCDCrashReport set to true
            // caches true.
            if (declaredField != null && declaredField.getType().getName() != null && declaredField.getType().getName().equalsIgnoreCase("Boolean")) {
                mcdCrashReport = Boolean.valueOf(declaredField.getBoolean(null));
            }
        } catch (Exception unused) {
            // Any exception, such as ClassNotFoundException or NoSuchFieldException, is logged,
            // and the method then returns the cached false.
            LogUtil.e("no closeMCDCrashReport in BuildConfig");
        }
        return mcdCrashReport.booleanValue();
    }

    public static boolean isBuglyCrashCloseByBuild() {
        if (ASMUtils.getInterface("ec7caa6c0e002e468ee5c4eb4ba4359e", 4) != null) {
            return ((Boolean) ASMUtils.getInterface("ec7caa6c0e002e468ee5c4eb4ba4359e", 4).accessFunc(4, new Object[0], null)).booleanValue();
        }
        // Uses the same once-only reflection and caching as isMCDCrashCloseByBuild, reading the
        // closeBuglyReport field into buglyCrashReport.
        Boolean cached = buglyCrashReport;
        if (cached != null) {
            return cached.booleanValue();
        }
        buglyCrashReport = false;
        try {
            Field declaredField = Class.forName("ctrip.business.BuildConfig").getDeclaredField("closeBuglyReport");
            if (declaredField != null && declaredField.getType().getName() != null && declaredField.getType().getName().equalsIgnoreCase("Boolean")) {
                buglyCrashReport = Boolean.valueOf(declaredField.getBoolean(null));
            }
        } catch (Exception unused) {
            LogUtil.e("no closeBuglyReport in BuildConfig");
        }
        return buglyCrashReport.booleanValue();
    }
}
