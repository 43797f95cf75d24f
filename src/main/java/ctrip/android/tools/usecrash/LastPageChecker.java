/*
 * Records in a private SharedPreferences file which page was last started or stopped, with its
 * type, URL, package, CRN instance and memory figures, and on the next launch uses that record to
 * report a likely crash or a restart after going to the background. init must run first: it reads
 * and reports the previous session's record through checkLastPageAndCrash, then registers
 * lifecycle callbacks that begin overwriting it. Activity start and stop events from those
 * callbacks, and CRN fragment events passed to setupLastPageCheck, all go through recordPageInfo.
 * recordPageInfo also keeps a heartbeat on a background HandlerThread that refreshes the update
 * time every five seconds. A crash is inferred when the last record is an onStart less than ten
 * seconds old at relaunch, since a live process keeps the heartbeat fresher than that.
 */
package ctrip.android.tools.usecrash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.facebook.react.ReactInstanceManager;

import ctrip.android.basebusiness.utils.Tick;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.view.h5.view.H5Container;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.pageflow.CTUserPageFlow;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * last activity checker
 */
public class LastPageChecker {




    /**
     * hashCode of the object most recently recorded, or -1 before the first record; used to ignore
     * onStop events from pages other than the current one.
     */
    private static int lastPageId = -1;

    /**
     * Set once any activity in this process is created from saved state, and never reset; read
     * inside the delayed background-reboot report, so a restore within its three-second delay is
     * still counted.
     */
    private static boolean isRestoredBySystem = false;

    public static void init(Application application, final UserCrashInfoProvider userCrashInfoProvider) {
        // Must come before the callbacks are registered, because it reads the previous session's
        // record, which the first onStart would overwrite.
        checkLastPageAndCrash();

        LastPageChecker.userCrashInfoProvider = userCrashInfoProvider;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
                setupLastPageCheck(activity, STATUS_ONSTOP);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                setupLastPageCheck(activity, STATUS_ONSTART);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                recordDestroyHost(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // A non-null bundle means the system recreated this activity from saved state
                // rather than the user opening it fresh.
                if (savedInstanceState != null) {
                    isRestoredBySystem = true;
                    LogUtil.d("LastPage","isRestoredBySystem");
                }
                recordCreateHost(activity);
            }
        });
    }

    /**
     * Logs an o_page_create metric with the host's class name and type (Native, CRN or H5), plus
     * URL, package id and product name when known. A CRN activity without a URL is skipped
     * entirely, with no metric. For CRN hosts it also installs a listener that stores every page
     * name set later under SP_RN_PAGE_NAME.
     */
    public static void recordCreateHost(Activity activity) {
        if (activity == null) {
            return;
        }
        HashMap<String, Object> extraMap = new HashMap<>();
        extraMap.put(SP_KEY_CLASS_NAME, activity.getClass().getName());
        String url = "";
        String pkgId = "";
        String productName = "";
        String type = "Native";
        if (activity instanceof CRNBaseActivity) {
            CRNBaseActivity crnBaseActivity = (CRNBaseActivity) activity;
            CRNURL crnurl = crnBaseActivity.getCRNURL();
            if (crnurl == null || TextUtils.isEmpty(crnurl.urlStr)) {
                return;
            }
            url = crnurl.urlStr;
            PackageModel packageModel = PackageUtil.getInUsePackageIfo(crnurl.getProductName());
            // An empty id means no in-use package was found for the product.
            pkgId = packageModel != null ? packageModel.packageID : "";
            crnBaseActivity.setOnPageNameChangeListener(new CRNBaseActivity.OnPageNameChangeListener() {
                @Override
                public void onSetPageName(String pageName) {
                    getLastActivitySP().edit().putString(SP_RN_PAGE_NAME, pageName).apply();
                }
            });
            type = "CRN";
        } else if (activity instanceof H5Container) {
            url = ((H5Container) activity).getLoadURL();

            // Only URLs that isOnlineHTTPURL rejects are mapped to a hybrid module and its in-use
            // package; online pages keep productName and pkgId empty.
            if (!CtripURLUtil.isOnlineHTTPURL(url)) {
                productName = PackageUtil.getHybridModuleNameByURL(url);
                PackageModel packageModel = PackageUtil.getInUsePackageIfo(productName);
                pkgId = packageModel != null ? packageModel.packageID : "";
            }
            type = "H5";
        }
        extraMap.put(SP_KEY_TYPE, type);
        // Empty values are left out of the metric map instead of being sent as empty strings.
        if (!TextUtils.isEmpty(url)) {
            extraMap.put("url", url);
        }
        if (!TextUtils.isEmpty(pkgId)) {
            extraMap.put("pkgId", pkgId);
        }
        if (!TextUtils.isEmpty(productName)) {
            extraMap.put("productName", productName);
        }
        // Drops the page name stored for an earlier host, so it is not reported together with this
        // one.
        getLastActivitySP().edit().remove(SP_RN_PAGE_NAME).apply();
        LogUtil.e("o_page_create normal:" + url
                + "," + pkgId
                + "," + productName
                + "," + activity.getClass().getName()
        );
        LogUtil.logMetric("o_page_create", 1, extraMap);
    }

    /**
     * Detaches the page-name listener that recordCreateHost attached to CRN activities; other
     * activity types have nothing to undo.
     */
    public static void recordDestroyHost(Activity activity) {
        if (activity instanceof CRNBaseActivity) {
            CRNBaseActivity crnBaseActivity = (CRNBaseActivity) activity;
            crnBaseActivity.removeOnPageNameChangeListener();
        }
    }

    /**
     * Set by init; while null, recordPageInfo skips the trim-memory count.
     */
    private static UserCrashInfoProvider userCrashInfoProvider;

    public static void setupLastPageCheck(Activity activity, String status) {
        recordPageInfo(activity, status);
    }

    /**
     * Entry point for CRN fragments, which report their own start and stop inside a host activity.
     */
    public static void setupLastPageCheck(CRNBaseFragment crnBaseFragment, String status) {
        recordPageInfo(crnBaseFragment, status);
    }

    /**
     * Overwrites the stored snapshot with this page's class, type, status, URL, product, package,
     * instance, UBT page id and memory use, then restarts the heartbeat.
     */
    private static void recordPageInfo(Object object, String status) {
        Tick.start("setupLastPageCheck inner");
        if (object == null) {
            return;
        }

        // A stop counts only for the page recorded last. Example: A starts (lastPageId = A's
        // hash), B starts (lastPageId = B's hash), then A stops; the hashes differ, so B's onStart
        // record is kept.
        if (StringUtil.equals(status, STATUS_ONSTOP) && lastPageId != object.hashCode()) {
            return;
        }

        lastPageId = object.hashCode();

        SharedPreferences.Editor editor = getLastActivitySP().edit();

        Activity activity = null;
        CRNBaseFragment crnBaseFragment = null;
        boolean hasRNView = false;
        WatchEntry entry = null;
        if (object instanceof Activity) {
            activity = (Activity) object;
            entry = CTUIWatch.getInstance().getWatchEntry(activity);
        } else if (object instanceof CRNBaseFragment) {
            hasRNView = true;
            crnBaseFragment = (CRNBaseFragment) object;
            activity = crnBaseFragment.getActivity();
            entry = CTUIWatch.getInstance().getWatchEntry(activity);
        }
        // A reading of -1 means the watch entry has no baseline; the six memory keys are then
        // removed so the previous page's figures are not reported for this one.
        if (entry != null && entry.getCurrentUsedMemForJavaHeap() != -1) {
            // Growth since the page's baseline; example: 62,914,560 now minus 52,428,800 baseline
            // gives 10,485,760, which the next two lines scale by 1024 twice to 10.0.
            float usedJavaMemory = DeviceUtil.getUsedJavaHeapMem() - entry.getCurrentUsedMemForJavaHeap();
            float usedNativeHeap = DeviceUtil.getUsedNativeHeapMem() - entry.getCurrentUsedMemForNativeHeap();
            usedJavaMemory = usedJavaMemory / 1024f / 1024f;
            usedNativeHeap = usedNativeHeap / 1024f / 1024f;
            float usedMemory = usedJavaMemory + usedNativeHeap;
            float initMemory = entry.getCurrentUsedMemForJavaHeap() + entry.getCurrentUsedMemForNativeHeap();
            initMemory = initMemory / 1024f / 1024f;
            // Stored as float strings, for example "10.0".
            editor.putString("pageUsedMemory", usedMemory + "");
            editor.putString("pageInitMemory", initMemory + "");
            editor.putString("pageInitJavaMemory", entry.getCurrentUsedMemForJavaHeap() / 1024f / 1024f + "");
            editor.putString("pageInitNativeMemory", entry.getCurrentUsedMemForNativeHeap() / 1024f / 1024f + "");
            editor.putString("pageUsedJavaHeapMemory", usedJavaMemory + "");
            editor.putString("pageUsedNativeHeapMemory", usedNativeHeap + "");
        } else {
            editor.remove("pageUsedMemory");
            editor.remove("pageInitMemory");
            editor.remove("pageInitJavaMemory");
            editor.remove("pageInitNativeMemory");
            editor.remove("pageUsedJavaHeapMemory");
            editor.remove("pageUsedNativeHeapMemory");
        }
        editor.putLong(SP_KEY_UPDATE_TIME, System.currentTimeMillis());
        // Falls back to the object's own class when a fragment has no activity.
        editor.putString(SP_KEY_CLASS_NAME, (activity == null ? object.getClass() : activity.getClass()).getName());
        editor.putBoolean(SP_KEY_RN_VIEW, hasRNView);
        if(userCrashInfoProvider!=null) {
            editor.putInt(SP_KEY_TRIM_MEM_COUNT, userCrashInfoProvider.getTrimCount());
        }
        CRNURL crnurl = null;
        ReactInstanceManager reactInstanceManager = null;
        String pageType = "Native";
        String pageUrl = "";
        String productName = "";
        String instanceId = "";
        String pkgId = "";
        // A fragment keeps type Native unless its host is a CRN activity; URL, product and
        // instance come from the activity's CRN data if it is a CRN activity, otherwise from the
        // fragment's.
        if (activity instanceof CRNBaseActivity || crnBaseFragment != null) {
            editor.putString(SP_KEY_PRODUCT_NAME, "");
            pageType = activity instanceof CRNBaseActivity ? "CRN" : "Native";
            if (activity instanceof CRNBaseActivity) {
                crnurl = ((CRNBaseActivity) activity).getCRNURL();
                reactInstanceManager = ((CRNBaseActivity) activity).getReactInstanceManager();
            } else {
                CRNBaseFragment fragment = crnBaseFragment;
                if (fragment != null) {
                    crnurl = fragment.getCRNURL();
                    reactInstanceManager = fragment.getReactInstanceManager();
                }
            }
            if (crnurl != null) {
                pageUrl = crnurl.urlStr;
                productName = crnurl.getProductName();
                PackageModel packageModel = PackageUtil.getInUsePackageIfo(productName);
                pkgId = packageModel != null ? packageModel.packageID : "";
            }
            if (reactInstanceManager != null && reactInstanceManager.getCRNInstanceInfo() != null) {
                instanceId = reactInstanceManager.getCRNInstanceInfo().instanceID;
            }

        } else if (object instanceof H5Container) {
            H5Container h5Container = (H5Container) object;
            pageType = "H5";
            if (h5Container.getLoadURL() != null) {
                pageUrl = h5Container.getLoadURL();

                if (!CtripURLUtil.isOnlineHTTPURL(pageUrl)) {
                    productName = PackageUtil.getHybridModuleNameByURL(pageUrl);
                    PackageModel packageModel = PackageUtil.getInUsePackageIfo(productName);
                    pkgId = packageModel != null ? packageModel.packageID : "";
                }
            }

        }
        // Written even when empty, so values from the previous page never survive into this
        // record.
        editor.putString(SP_KEY_URL, pageUrl);
        editor.putString(SP_KEY_TYPE, pageType);
        editor.putString(SP_KEY_STATUS, status);
        editor.putString(SP_KEY_INSTANCE_ID, instanceId);
        editor.putString(SP_KEY_PRODUCT_NAME, productName);
        editor.putString(SP_KEY_PKG_ID, pkgId);
        // The UBT page id is written only when UBT reports a current page; otherwise the stored
        // value from the previous page stays.
        Map<String, String> pageInfo = UBTMobileAgent.getInstance().getCurrentPage();
        if (pageInfo != null) {
            String page = pageInfo.get("page");
            editor.putString(SP_KEY_PAGE_ID, page == null ? "" : page);
        }
        editor.apply();

        // Keeps updateTime fresh for as long as this page stays the last one recorded.
        postUpdateCheckIfNeed();

        Tick.end();

    }

    /**
     * Runs in the main process only. All previous fields are read before the file is cleared. A
     * recent onStart is reported as o_user_crash; otherwise a recent session whose last page went
     * to the background without a user quit is reported as o_app_reboot_background.
     */
    public static void checkLastPageAndCrash() {
        LogUtil.e("setupLastPageCheck checkLastPageAndCrash inner");
        if (!AppInfoUtil.isMainProcess(FoundationContextHolder.getContext())) {
            return;
        }
        long lastActivityTime = getLastActivitySP().getLong(SP_KEY_UPDATE_TIME, 0);
        final String previousClassName = getLastActivitySP().getString(SP_KEY_CLASS_NAME, "");
        final String pageStatus = getLastActivitySP().getString(SP_KEY_STATUS, "");
        final String pageType = getLastActivitySP().getString(SP_KEY_TYPE, "");
        final String url = getLastActivitySP().getString(SP_KEY_URL, "");
        final String productName = getLastActivitySP().getString(SP_KEY_PRODUCT_NAME, "");
        final String instanceID = getLastActivitySP().getString(SP_KEY_INSTANCE_ID, "");
        final String rnPageName = getLastActivitySP().getString(SP_RN_PAGE_NAME, "");

        // Milliseconds since the last heartbeat or page record; reported in seconds by dividing by
        // 1000.
        final long elapsedTime = System.currentTimeMillis() - lastActivityTime;
        // Example: heartbeat at t, process dies at t+3 s, relaunch at t+8 s; 8 s is under 10 s and
        // the status is onStart, so this counts as a crash.
        boolean crashExit =
                System.currentTimeMillis() - lastActivityTime < 10 * 1000
                        && StringUtil.equalsIgnoreCase(pageStatus, STATUS_ONSTART);
        // Window of 86,400,000 ms (24 hours); the page flow must show the last page went to the
        // background and the flow was not ended by a user quit.
        boolean isBackgroundTime =
                System.currentTimeMillis() - lastActivityTime < 24 * 60 * 60 * 1000
                        && !CTUserPageFlow.INSTANCE().isLastFlowUserQuit()
                        && CTUserPageFlow.INSTANCE().isLastFlowLastPageGotoBackground();

        if (crashExit || isBackgroundTime) {
            final HashMap<String, Object> valueMap = new HashMap<>();
            if (!TextUtils.isEmpty(url)) {
                valueMap.put("url", url);
            }
            valueMap.put(SP_KEY_TYPE, pageType);
            valueMap.put(SP_KEY_CLASS_NAME, previousClassName);
            if (!TextUtils.isEmpty(productName)) {
                valueMap.put("productName", productName);
            }
            if (!TextUtils.isEmpty(instanceID)) {
                valueMap.put("instanceID", instanceID);
            }
            if(getLastActivitySP().getBoolean(SP_KEY_RN_VIEW, false)){
                valueMap.put("hasRNView","1");
            }
            String pageUbtId = getLastActivitySP().getString(SP_KEY_PAGE_ID, "");
            if (!TextUtils.isEmpty(pageUbtId)) {
                valueMap.put("pageId", pageUbtId);
            }
            String pkgId = getLastActivitySP().getString(SP_KEY_PKG_ID, "");
            if (!TextUtils.isEmpty(pkgId)) {
                valueMap.put("pkgId", pkgId);
            }
            valueMap.put(SP_RN_PAGE_NAME, rnPageName);
            valueMap.put("pageUsedMemory", getLastActivitySP().getString("pageUsedMemory", ""));
            valueMap.put("pageInitJavaMemory", getLastActivitySP().getString("pageInitJavaMemory", ""));
            valueMap.put("pageInitNativeMemory", getLastActivitySP().getString("pageInitNativeMemory", ""));
            valueMap.put("pageUsedJavaHeapMemory", getLastActivitySP().getString("pageUsedJavaHeapMemory", ""));
            valueMap.put("pageUsedNativeHeapMemory", getLastActivitySP().getString("pageUsedNativeHeapMemory", ""));
            valueMap.put("memoryWarningCount", getLastActivitySP().getInt(SP_KEY_TRIM_MEM_COUNT, 0));
            // Set for both outcomes, before either delayed report is sent.
            UBTInitiator.getInstance().setCrashFlag(true);
            // When both conditions hold, the crash report takes precedence.
            if(crashExit) {
                valueMap.put("pageFlow", CTUserPageFlow.INSTANCE().getLastLaunchPageFlow());
                // The report is sent one second later, carrying the previous launch's page flow.
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.logMetric("o_user_crash", elapsedTime / 1000f, valueMap);
                    }
                },1000);
                LogUtil.e("o_user_crash bingo:" + previousClassName
                        + "," + pageType
                        + "," + url
                        + "," + pageStatus
                );
            }else{
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Read when the runnable runs, three seconds after the check, so restores
                        // that happen meanwhile are counted.
                        valueMap.put("isRestoredBySystem", isRestoredBySystem ? "1" : "0");
                        LogUtil.logMetric("o_app_reboot_background", elapsedTime / 1000f, valueMap);
                    }
                },3000);
                LogUtil.e("o_o_app_reboot_background:" + previousClassName
                        + "," + pageType
                        + "," + url
                        + "," + pageStatus
                );
            }

            LogUtil.e("o_user_crash bingo:" + previousClassName
                    + "," + pageType
                    + "," + url
                    + "," + pageStatus
            );
        }

        // Clears the consumed record and writes an AppLaunch marker with the current time; with no
        // status stored, the next launch cannot report a crash until some page has started.
        getLastActivitySP().edit().clear().apply();

        SharedPreferences.Editor editor = getLastActivitySP().edit();
        editor.putLong(SP_KEY_UPDATE_TIME, System.currentTimeMillis());
        editor.putString(SP_KEY_CLASS_NAME, "AppLaunch");
        editor.apply();

        LogUtil.e("o_user_crash normal:" + previousClassName
                + "," + pageType
                + "," + url
                + "," + pageStatus
        );

        Tick.end();

    }


    /**
     * Heartbeat: writes the current time and reposts itself, so it repeats every CHECK_UPDATE_TIME
     * ms on the handler thread for as long as the process lives.
     */
    private static Runnable updateLastTimeRunnable = new Runnable() {
        @Override
        public void run() {
            SharedPreferences.Editor editor = getLastActivitySP().edit();
            editor.putLong(SP_KEY_UPDATE_TIME, System.currentTimeMillis());
            editor.apply();
            postUpdateCheckIfNeed();
        }
    };


    private static SharedPreferences lastActivitySP;

    /**
     * Opened lazily on first use; every read and write in this class goes through this one
     * instance.
     */
    private static SharedPreferences getLastActivitySP() {
        if (lastActivitySP == null) {
            lastActivitySP = FoundationContextHolder.getContext().getSharedPreferences(SP_NAME_FOR_LAST_ACTIVITY, Context.MODE_PRIVATE);
        }
        return lastActivitySP;
    }

    private static Handler pageCheckHandler = null;

    /**
     * Lazily starts a single background thread named LastPageChecker, whose looper runs the
     * heartbeat.
     */
    private static Handler getHandlerThread() {
        if (pageCheckHandler == null) {
            HandlerThread handlerThread = new HandlerThread("LastPageChecker");
            handlerThread.start();
            pageCheckHandler = new Handler(handlerThread.getLooper());
        }
        return pageCheckHandler;
    }


    /**
     * Heartbeat interval in ms; it has to stay well under the 10-second crash window, or a page
     * still on screen could leave a record that looks too old.
     */
    private static long CHECK_UPDATE_TIME = 5000;


    /**
     * Removing before posting leaves at most one heartbeat pending, however often pages are
     * recorded.
     */
    private static void postUpdateCheckIfNeed() {
        getHandlerThread().removeCallbacks(updateLastTimeRunnable);
        getHandlerThread().postDelayed(updateLastTimeRunnable, CHECK_UPDATE_TIME);
    }

    /**
     * Preference file name and keys; renaming them loses the record left by the previous launch.
     */
    public static final String SP_NAME_FOR_LAST_ACTIVITY = "sp_name_for_last_activity";
    public static final String SP_KEY_UPDATE_TIME = "updateTime";
    public static final String SP_KEY_STATUS = "pageStatus";
    public static final String SP_KEY_CLASS_NAME = "className";
    public static final String SP_KEY_TYPE = "pageType";
    public static final String SP_KEY_URL = "pageUrl";
    public static final String SP_KEY_PRODUCT_NAME = "pageProductName";
    public static final String SP_KEY_RN_VIEW = "pageHasRNView";
    public static final String SP_KEY_INSTANCE_ID = "pageInstanceId";
    public static final String SP_KEY_PAGE_ID = "pageUBtId";
    public static final String SP_KEY_PKG_ID = "pagePKGId";
    public static final String SP_KEY_TRIM_MEM_COUNT = "applicationTrimMemCount";


    public static final String SP_RN_PAGE_NAME = "rnPageName";
    /**
     * Status values; the crash check compares them ignoring case.
     */
    public static final String STATUS_ONSTOP = "onStop";
    public static final String STATUS_ONSTART = "onStart";


}
