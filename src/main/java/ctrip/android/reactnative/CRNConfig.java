/*
 * Holds process-wide settings for the CRN container. The settings are three host-supplied callback
 * objects that init stores, plus two remote configs that are parsed later, when the mobile config
 * manager delivers them. init also registers a page-flow provider that describes CRN activities by
 * class name and a shortened URL, and a merge hook that drops cached fonts when a .ttf file is
 * merged. The static decision methods read URL query parameters and the remote configs, and use
 * fixed defaults while those configs are still null. Every method first asks ASMUtils for an
 * IChangeDispatcher; if one exists, it hands its arguments to that dispatcher and skips its own
 * body.
 */
package ctrip.android.reactnative;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.text.ReactFontManager;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageDiffUtil;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.manager.CRNInstanceCacheManager;
import ctrip.android.reactnative.packages.CRNChannelEnv;
import ctrip.android.reactnative.packages.CRNHTTPClient;
import ctrip.android.reactnative.plugins.CRNLoadingPlugin;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.crn.instance.JSExecutorType;
import ctrip.foundation.pageflow.CTUserPageFlow;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.JsonUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

public class CRNConfig {
    /**
     * These three fields are set only by init, so the getters below return null until init has
     * run.
     */
    static CRNUIConfig uiConfig;
    static CRNRouterConfig routerConfig;
    static CRNContextConfig contextConfig;
    /**
     * Stays null until the "CRNPreRenderConfig" callback delivers content that parses; while null,
     * isForceToUserCRNBaseActivity returns true.
     */
    static CRNPreRenderConfig mCRNPreloadConfig;
    /**
     * Stays null until the "CRNFixAndroidXViewConfig" callback delivers content that parses; while
     * null, needFixAndroidXTopDisappear returns true.
     */
    static CRNFixAndroidXViewConfig mCRNFixAndroidXViewConfig;

    /**
     * Host-supplied access to the application, the current activity and extension lists; the
     * object passed to init is the one getContextConfig returns.
     */
    public interface CRNContextConfig {
        Application getApplication();

        CRNFragmentShadow getCRNFragmentShadow();

        CRNActivityShadow getCRNActivityShadow();

        void correctCurrentActivity(CtripBaseActivity activity);

        Activity getCurrentActivity();

        boolean hasResumedActivity();

        boolean syncLoadScript();

        boolean needHookResource();

        boolean ignoreSoLibLoadFailed();

        List<CRNPlugin> getExtCRNPlugins();

        List<ReactPackage> getExtReactPackages();

        List<ViewManager> getExtViewManagers(ReactApplicationContext context);

        List<NativeModule> getExtNativeModules(ReactApplicationContext context);

        CRNChannelEnv.ChannelInfo getChannelInfo();

        String getSubEnv();

        Map<String, String> getDeviceInfo();

        CRNInstanceCacheManager.ReuseInstanceConfig getReuseInstanceConfig();

        boolean needClearViewsWhenDestory();

        void checkToSetCookie();

        /**
         * CRN AB类型
         */
        String renderABType();

        /**
         * 获取自定义网络请求Hook
         */
        CRNHTTPClient.CRNNetworkHook getCRNNetworkHook();

        void logMarketPagePerformance(String pageName, String pageUri, Map<String, String> pageLoadInfo);
    }

    /**
     * Host-supplied navigation and page logging, returned by getRouterConfig after init.
     */
    public interface CRNRouterConfig {
        void handleCRNProfile(Activity crnActivity);

        boolean openUrl(final Context context, String url, String referClassName);

        void gotoHome(Activity activity);

        void logCRNPage(String pageName);

        IPageManager getPageManager();
    }

    /**
     * Host-supplied loading, mask and error UI, plus layout resource ids, returned by getUiConfig
     * after init.
     */
    public interface CRNUIConfig {
        void showMaskView(Activity activity, CRNLoadingPlugin.ProgressParams pageParams, CRNLoadingPlugin.OnMaskBackCallback callback);

        void hideMaskView(Activity activity, String pageName, ReadableMap customParam, Callback callback);

        void showIconicLoadingV2(final Activity activity, final CRNLoadingPlugin.ProgressParams pageParams, final CRNLoadingPlugin.OnMaskBackCallback callback);

        void hideIconicLoadingV2(Activity activity, String pageName, ReadableMap customParam, final Callback callback);

        void showIconView(Activity activity, String pageName, ReadableMap customParam, Callback callback);

        void hideIconView(Activity activity, final String pageName, ReadableMap customParam, final Callback callback);

        void clearMaskAndDialogs(final Activity activity);

        void onShowError(final Context activity);

        int getCRNActivityLayoutResId();

        int getCRNFragmentLayoutResId();

        int getCRNLoadingViewResId();

        String getToastPermissionMsg();

        String getRetryText();

        String getLoadingText();

        String getLoadingFailedText();
    }

    /**
     * Must run before the getters return anything useful; each call stores the three objects and
     * registers the page-flow provider, the merge hook and both config callbacks again.
     */
    public static void init(CRNContextConfig contextConfig, CRNUIConfig uiConfig, CRNRouterConfig routerConfig) {
        // When a dispatcher exists for this slot, it receives the three arguments and nothing
        // below runs, so no field is set and no hook is registered.
        if (ASMUtils.getInterface("98f97a8a46bcc5802c32701d562f438f", 1) != null) {
            ASMUtils.getInterface("98f97a8a46bcc5802c32701d562f438f", 1)
                    .accessFunc(1, new Object[]{contextConfig, uiConfig, routerConfig}, null);
            return;
        }
        CRNConfig.uiConfig = uiConfig;
        CRNConfig.routerConfig = routerConfig;
        CRNConfig.contextConfig = contextConfig;

        CTUserPageFlow.INSTANCE().addPageFlowInfoProvider(new CTUserPageFlow.PageFlowInfoProvider() {
            @Override
            public String getPageInfo(Activity activity) {
                if (ASMUtils.getInterface("2ff46a5e66625c2f2f786e5d218c6b46", 1) != null) {
                    return (String) ASMUtils.getInterface("2ff46a5e66625c2f2f786e5d218c6b46", 1)
                            .accessFunc(1, new Object[]{activity}, this);
                }
                // Only CRNBaseActivity is described here, unlike getPageExtInfo, which also
                // accepts CRNPreRenderActivity; any other activity or an empty URL yields null.
                CRNURL crnurl = null;
                if (activity instanceof CRNBaseActivity) {
                    crnurl = ((CRNBaseActivity) activity).getCRNURL();
                }
                if (crnurl != null && !TextUtils.isEmpty(crnurl.urlStr)) {
                    String url = crnurl.urlStr;
                    // URLs are capped at 128 characters, so a 300-character URL keeps its first
                    // 128 and the result reads as the canonical class name, a space, then that
                    // prefix.
                    if (url.length() > 128) {
                        url = url.substring(0, 128);
                    }
                    return activity.getClass().getCanonicalName() + " " + url;
                }
                return null;
            }

            @Override
            public CTUserPageFlow.PageFlowExtInfo getPageExtInfo(Activity activity) {
                if (ASMUtils.getInterface("2ff46a5e66625c2f2f786e5d218c6b46", 2) != null) {
                    return (CTUserPageFlow.PageFlowExtInfo) ASMUtils.getInterface("2ff46a5e66625c2f2f786e5d218c6b46", 2)
                            .accessFunc(2, new Object[]{activity}, this);
                }
                CRNURL crnurl = null;
                if (activity instanceof CRNBaseActivity) {
                    crnurl = ((CRNBaseActivity) activity).getCRNURL();
                } else if (activity instanceof CRNPreRenderActivity) {
                    crnurl = ((CRNPreRenderActivity) activity).getCRNURL();
                }
                if (crnurl != null && !TextUtils.isEmpty(crnurl.urlStr)) {
                    String url = crnurl.urlStr;
                    if (url.length() > 128) {
                        url = url.substring(0, 128);
                    }
                    CTUserPageFlow.PageFlowExtInfo pageFlowExtInfo = new CTUserPageFlow.PageFlowExtInfo();
                    // The URL is cut to 128 characters before it is passed through miniUrl.
                    pageFlowExtInfo.url = CtripURLUtil.miniUrl(url);
                    pageFlowExtInfo.productName = crnurl.getProductName();
                    pageFlowExtInfo.pageType = "CRN";
                    pageFlowExtInfo.className = activity.getClass().getCanonicalName();

                    // pageName is filled only when the UI watcher has an entry for this activity;
                    // otherwise it keeps its initial value.
                    WatchEntry watchEntry = CTUIWatch.getInstance().getWatchEntry(activity);
                    if (watchEntry != null) {
                        pageFlowExtInfo.pageName = watchEntry.getPageName();
                    }

                    PackageModel packageModel = PackageUtil.getInUsePackageIfo(crnurl.getProductName());
                    // pkgId becomes the empty string when no package is in use for the product.
                    pageFlowExtInfo.pkgId = packageModel != null ? packageModel.packageID : "";
                    return pageFlowExtInfo;
                }
                return null;
            }
        });

        PackageDiffUtil.setMergeHook(new PackageDiffUtil.MergeHook() {
            @Override
            public void mergeFile(String dstFile, String tmpSuffix) {
                if (ASMUtils.getInterface("1cf8718978596a4aa5fdfa969efce75f", 1) != null) {
                    ASMUtils.getInterface("1cf8718978596a4aa5fdfa969efce75f", 1)
                            .accessFunc(1, new Object[]{dstFile, tmpSuffix}, this);
                    return;
                }
                try {
                    // Only reacts when the path contains ".ttf" directly followed by the temp
                    // suffix. For example, dstFile ".../iconfont.ttf.tmp" with tmpSuffix ".tmp"
                    // gives fname "iconfont.ttf.tmp" and fontName "iconfont", and that font's
                    // cache entry is removed so the font is loaded again on its next lookup.
                    if (dstFile.contains(".ttf" + tmpSuffix)) {
                        File f = new File(dstFile);
                        String fname = f.getName();
                        String fontName = fname.substring(0, fname.indexOf("."));
                        ReactFontManager.getInstance().removeCache(fontName);
                    }
                } catch (Exception e) {
                    // Any exception, such as one from substring when the name has no dot, is
                    // printed and not rethrown.
                    e.printStackTrace();
                }
            }
        });

        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("CRNPreRenderConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {

            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("aca0e8bbadfede294fc6292edca9a240", 1) != null) {
                    ASMUtils.getInterface("aca0e8bbadfede294fc6292edca9a240", 1)
                            .accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                try {
                    // A null model or null content leaves the previous value in place. Parse
                    // exceptions are swallowed, so a bad payload also keeps the old value, which
                    // may still be null.
                    if (ctripMobileConfigModel != null && ctripMobileConfigModel.configContent != null) {
                        mCRNPreloadConfig = JsonUtils.parse(ctripMobileConfigModel.configContent, CRNPreRenderConfig.class);
                    }
                } catch (Exception e) {

                }
            }
        }, true);

        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("CRNFixAndroidXViewConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel) {
                if (ASMUtils.getInterface("f4fecc30cb36ae139d2504f9d74ad2f7", 1) != null) {
                    ASMUtils.getInterface("f4fecc30cb36ae139d2504f9d74ad2f7", 1)
                            .accessFunc(1, new Object[]{ctripMobileConfigModel}, this);
                    return;
                }
                try {
                    if (ctripMobileConfigModel != null && ctripMobileConfigModel.configContent != null) {
                        // Same rule as the pre-render config: null input or a failed parse keeps
                        // whatever was there before.
                        mCRNFixAndroidXViewConfig = JsonUtils.parse(ctripMobileConfigModel.configContent, CRNFixAndroidXViewConfig.class);
                    }
                } catch (Exception e) {

                }
            }
        }, true);
    }

    public static CRNUIConfig getUiConfig() {
        if (ASMUtils.getInterface("98f97a8a46bcc5802c32701d562f438f", 2) != null) {
            return (CRNUIConfig) ASMUtils.getInterface("98f97a8a46bcc5802c32701d562f438f", 2)
                    .accessFunc(2, new Object[0], null);
        }
        return uiConfig;
    }

    public static CRNRouterConfig getRouterConfig() {
        if (ASMUtils.getInterface("98f97a8a46bcc5802c32701d562f438f", 3) != null) {
            return (CRNRouterConfig) ASMUtils.getInterface("98f97a8a46bcc5802c32701d562f438f", 3)
                    .accessFunc(3, new Object[0], null);
        }
        return routerConfig;
    }

    public static CRNContextConfig getContextConfig() {
        if (ASMUtils.getInterface("98f97a8a46bcc5802c32701d562f438f", 4) != null) {
            return (CRNContextConfig) ASMUtils.getInterface("98f97a8a46bcc5802c32701d562f438f", 4)
                    .accessFunc(4, new Object[0], null);
        }
        return contextConfig;
    }

    /**
     * An explicit preRenderDelayMS query value wins if it parses to a non-negative number.
     * Otherwise the device tier decides: middle-end 350, low-end 400, anything else 300. For
     * example "?preRenderDelayMS=200" returns 200, while "=-5", "abc" or a missing parameter fall
     * through to the tier.
     */
    public static long getPreRenderDelayMS(String urlString) {
        if (ASMUtils.getInterface("98f97a8a46bcc5802c32701d562f438f", 5) != null) {
            return (Long) ASMUtils.getInterface("98f97a8a46bcc5802c32701d562f438f", 5)
                    .accessFunc(5, new Object[]{urlString}, null);
        }
        long preRenderDelayMS = -1;
        if (!TextUtils.isEmpty(urlString)) {
            String s = CRNURL.getQueryIgnoreCase("preRenderDelayMS", urlString);
            try {
                // A missing parameter gives a null string, and Long.parseLong then throws
                // NumberFormatException, which is caught here, leaving -1.
                preRenderDelayMS = Long.parseLong(s);
            } catch (NumberFormatException e) {
            }
        }
        if (preRenderDelayMS >= 0) {
            return preRenderDelayMS;
        }
        DeviceUtil.DeviceTypeLevel e = DeviceUtil.getDeviceTypeLevel();

        if (e == DeviceUtil.DeviceTypeLevel.MIDDLE_END) {
            preRenderDelayMS = 350;

        } else if (e == DeviceUtil.DeviceTypeLevel.LOW_END) {
            preRenderDelayMS = 400;
        } else {
            preRenderDelayMS = 300;
        }

        return preRenderDelayMS;
    }

    // 从url的initialPage参数取页面名，缺省为defaultPage
    public static String getInitialPageName(CRNURL crnurl) {
        if (ASMUtils.getInterface("98f97a8a46bcc5802c32701d562f438f", 6) != null) {
            return (String) ASMUtils.getInterface("98f97a8a46bcc5802c32701d562f438f", 6)
                    .accessFunc(6, new Object[]{crnurl}, null);
        }
        // Returns null, not "defaultPage", when crnurl is null or its URL string is empty; only a
        // present URL with no initialPage parameter gets the default.
        String initialPage = null;

        if (crnurl != null) {
            String urlString = crnurl.urlStr;

            if (!TextUtils.isEmpty(urlString)) {
                initialPage = CRNURL.getQueryIgnoreCase("initialPage", urlString);

                if (TextUtils.isEmpty(initialPage)) {
                    initialPage = "defaultPage";
                }
            }
        }

        return initialPage;
    }

    /**
     * Returns false only when the fix config exists, is enabled, and its blackList entry for the
     * URL's product contains "*" or the initial page name. For example, with blackList {"hotel":
     * ["detail"]}, hotel with initialPage=detail gives false, hotel with initialPage=list gives
     * true, and an unlisted product gives true.
     */
    public static boolean needFixAndroidXTopDisappear(CRNURL crnURL) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("98f97a8a46bcc5802c32701d562f438f", 7);
        if (dispatcher != null) {
            return (Boolean) ASMUtils.getInterface("98f97a8a46bcc5802c32701d562f438f", 7)
                    .accessFunc(7, new Object[]{crnURL}, null);
        }
        if (crnURL == null || mCRNFixAndroidXViewConfig == null || !mCRNFixAndroidXViewConfig.enable) {
            return true;
        }

        String productName = crnURL.getProductName();

        if (mCRNFixAndroidXViewConfig.blackList != null && !TextUtils.isEmpty(productName)) {
            String initialPageName = getInitialPageName(crnURL);
            List<String> initialPageNames = mCRNFixAndroidXViewConfig.blackList.get(productName);
            // && binds tighter than ||, so this reads as: no entry, or (no "*" and no match for
            // this page).
            return initialPageNames == null || !initialPageNames.contains("*") && !initialPageNames.contains(initialPageName);
        } else {
            return true;
        }
    }

    /**
     * true means the page must use CRNBaseActivity instead of pre-rendering. The checks run in a
     * fixed order: a null config or a null or empty URL gives true; then an allowPreRender
     * parameter, if present, decides alone; then the first-batch check; then the black or white
     * list, depending on enable.
     */
    public static boolean isForceToUserCRNBaseActivity(CRNURL crnURL) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("98f97a8a46bcc5802c32701d562f438f", 8);
        if (dispatcher != null) {
            return (Boolean) ASMUtils.getInterface("98f97a8a46bcc5802c32701d562f438f", 8)
                    .accessFunc(8, new Object[]{crnURL}, null);
        }
        if (mCRNPreloadConfig == null) {
            return true;
        }

        if (crnURL != null) {
            String queryUrl = crnURL.urlStr;

            if (!TextUtils.isEmpty(queryUrl)) {
                String forceToUseBaseActivity = CRNURL.getQueryIgnoreCase("allowPreRender", queryUrl);

                if (!TextUtils.isEmpty(forceToUseBaseActivity)) {
                    // Matching is case-insensitive, so allowPreRender=NO gives true. Any other
                    // non-empty value, such as "yes", gives false and skips the remaining config
                    // checks.
                    return "false".equalsIgnoreCase(forceToUseBaseActivity) || "no".equalsIgnoreCase(forceToUseBaseActivity);
                }
            } else {
                return true;
            }
        } else {
            return true;
        }

        //前两个批次内启动的Instance判定为不预渲染，判定依据是时间戳和instanceID
        if (mCRNPreloadConfig.disableFirstBatchInstancePreRender) {
            // With the flag on, a URL only goes on to the list checks when the cached-instance
            // check returns true; false forces the base activity.
            if (!tastePreInstanceAndCheckReRenderSupported(crnURL)) {
                return true;
            }
        }

        String productName = crnURL.getProductName();
        // When enabled, pre-render is the default and blackList entries force the base activity.
        // For example, {"flight": ["*"]} gives true for every flight page, while a product missing
        // from the map, or a null blackList, gives false.
        if (mCRNPreloadConfig.enable) {
            if (mCRNPreloadConfig.blackList != null && !TextUtils.isEmpty(productName)) {
                String initialPageName = getInitialPageName(crnURL);
                List<String> initialPageNames = mCRNPreloadConfig.blackList.get(productName);
                return initialPageNames != null && (initialPageNames.contains("*") || initialPageNames.contains(initialPageName));
            } else {
                return false;
            }
        } else {
            // When disabled, the base activity is the default and whiteList entries allow
            // pre-render. For example, {"train": ["home"]} with initialPage=home gives false,
            // another train page gives true, and an unlisted product gives true.
            if (mCRNPreloadConfig.whiteList != null && !TextUtils.isEmpty(productName)) {
                String initialPageName = getInitialPageName(crnURL);
                List<String> initialPageNames = mCRNPreloadConfig.whiteList.get(productName);
                return initialPageNames == null || !initialPageNames.contains("*") && !initialPageNames.contains(initialPageName);
            } else {
                return true;
            }
        }
    }

    /**
     * Looks up an existing cached instance for the URL, trying JSC first and then HERMES. It
     * returns false when there is no instance, or when the instance ID ends in "_1" or "_2" and
     * its common load finished within disableFirstBatchInstancePreRenderTime ms. Otherwise it
     * returns true, including when the instance info is missing or the finish time is not
     * positive. This is called only after isForceToUserCRNBaseActivity has checked that
     * mCRNPreloadConfig is non-null.
     */
    private static boolean tastePreInstanceAndCheckReRenderSupported(CRNURL crnURL) {
        if (ASMUtils.getInterface("98f97a8a46bcc5802c32701d562f438f", 9) != null) {
            return (Boolean) ASMUtils.getInterface("98f97a8a46bcc5802c32701d562f438f", 9)
                    .accessFunc(9, new Object[]{crnURL}, null);
        }

        ReactInstanceManager reactInstanceManager = CRNInstanceCacheManager.getInstanceIfExist(crnURL, JSExecutorType.JSC, true);
        if (reactInstanceManager == null) {
            reactInstanceManager = CRNInstanceCacheManager.getInstanceIfExist(crnURL, JSExecutorType.HERMES, true);
        }
        if (reactInstanceManager == null) {
            return false;
        } else {
            if (reactInstanceManager != null && reactInstanceManager.getCRNInstanceInfo() != null) {
                if (reactInstanceManager.getCRNInstanceInfo().commonInstanceLoadFinishTime > 0) {
                    boolean isPreRenderInstance = reactInstanceManager.getCRNInstanceInfo().instanceID.endsWith("_1") || reactInstanceManager.getCRNInstanceInfo().instanceID.endsWith("_2");
                    long curTime = System.currentTimeMillis();
                    // Wall-clock difference in ms. With the default limit of 60000, an instance
                    // "x_2" that finished 30000 ms ago gives false, one that finished 70000 ms ago
                    // gives true, and "x_3" gives true at any age.
                    boolean isLoadedInTime = (curTime - reactInstanceManager.getCRNInstanceInfo().commonInstanceLoadFinishTime) <= mCRNPreloadConfig.disableFirstBatchInstancePreRenderTime;
                    if (isPreRenderInstance && isLoadedInTime) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
            return true;
        }
    }

    /**
     * Parsed from JSON. blackList maps a product name to initial page names, where "*" matches
     * every page of that product; enable starts as true.
     */
    public static class CRNFixAndroidXViewConfig {
        public boolean enable = true;
        public Map<String, List<String>> blackList;
    }

    /**
     * Parsed from JSON. The list maps use the same product-to-page form with "*" as a wildcard;
     * disableFirstBatchInstancePreRenderTime is in milliseconds, so its initial 60000 is one
     * minute.
     */
    public static class CRNPreRenderConfig {
        public boolean enable = true;
        public boolean disableFirstBatchInstancePreRender = true;
        public long disableFirstBatchInstancePreRenderTime = 60000;
        public Map<String, List<String>> blackList;
        public Map<String, List<String>> whiteList;
    }

}
