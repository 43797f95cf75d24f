/*
 * Wraps the UBTMobileAgent analytics client with static helpers for page views, click events,
 * traces, metrics, marketing traces and traffic counters, and builds the device, user, location
 * and network attributes it hands to the agent as global variables. Every method first asks
 * ASMUtils.getInterface for a replacement keyed by this class's fixed identifier and the method's
 * own index; when one is returned, the call goes to its accessFunc and the local body is skipped.
 * initAppEnvironment does the setup in order: agent init, global variables from getAppStatusInfo,
 * traffic baseline, then a first traffic report.
 */
package ctrip.business.ubt;

import android.app.ActivityManager;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.provider.Settings;

import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.UBTObject;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.Tick;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCountryType;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTHMTType;
import ctrip.android.location.CTLocationUtil;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.base.component.CtripBaseFragment;
import ctrip.business.login.User;
import ctrip.business.util.AppInfoUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.EmulatorUtils;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CtripActionLogUtil {
    /**
     * Lazily created single instance behind the synchronized getInstance; the class holds no
     * instance state, so all real work happens in the static methods.
     */
    private static CtripActionLogUtil actionLogUtil;
    /**
     * Set to true by setUBTInitEnv when it gets a non-null context; this class never sets it back
     * to false.
     */
    public static boolean hasUBTInit;

    /**
     * The null check runs inside the synchronized method, so two threads cannot both see null and
     * create two instances; an accessFunc result is returned in place of the cached instance.
     */
    public static synchronized CtripActionLogUtil getInstance() {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 1) != null) {
            return (CtripActionLogUtil) ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 1).accessFunc(1, new Object[0], null);
        }
        if (actionLogUtil == null) {
            actionLogUtil = new CtripActionLogUtil();
        }
        return actionLogUtil;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private CtripActionLogUtil() {
    }

    /**
     * Returns the cumulative bytes received by this app's UID since device boot, or 0 when
     * TrafficStats reports -1 (unsupported). The counter is read again for the return value, so it
     * can be slightly larger than the value checked; a reading of 1048576 is returned as is, while
     * -1 becomes 0.
     */
    private static long getReceivedBytes() {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 2) != null) {
            return ((Long) ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 2).accessFunc(2, new Object[0], null)).longValue();
        }
        int uid = android.os.Process.myUid();
        if (TrafficStats.getUidRxBytes(uid) == -1) {
            return 0;
        }
        return TrafficStats.getUidRxBytes(uid);
    }

    /**
     * Same as getReceivedBytes for transmitted bytes: -1 maps to 0, any other reading is read
     * again and returned.
     */
    private static long getSentBytes() {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 3) != null) {
            return ((Long) ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 3).accessFunc(3, new Object[0], null)).longValue();
        }
        int uid = android.os.Process.myUid();
        if (TrafficStats.getUidTxBytes(uid) == -1) {
            return 0;
        }
        return TrafficStats.getUidTxBytes(uid);
    }

    /**
     * Sets the baseline for the two traffic metrics from the current counters; logNativeDataFlow
     * and logHybridDataFlowWithTags report under the same metric names, so those names must stay
     * identical across all three methods.
     */
    private static void initNativeDataFlow() {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 4) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 4).accessFunc(4, new Object[0], null);
            return;
        }
        long curReceivedBytes = getReceivedBytes();
        long curTotalBytes = getSentBytes();
        UBTMobileAgent.getInstance().initDeltaMetric("fx.ubt.mobile.pv.receivedBytes", curReceivedBytes);
        UBTMobileAgent.getInstance().initDeltaMetric("fx.ubt.mobile.pv.sentBytes", curTotalBytes);
    }

    public static int createPageviewIdentify() {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 5) != null) {
            return ((Integer) ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 5).accessFunc(5, new Object[0], null)).intValue();
        }
        return UBTMobileAgent.getInstance().createPageviewIdentify();
    }

    /**
     * Reports the current cumulative counters with no tags under the metric names initialised in
     * initNativeDataFlow; logPage calls this before each page view, so traffic is reported at
     * every logged page change.
     */
    public static void logNativeDataFlow() {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 6) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 6).accessFunc(6, new Object[0], null);
            return;
        }
        long lastReceivedBytes = getReceivedBytes();
        long lastTotalBytes = getSentBytes();
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.receivedBytes", lastReceivedBytes, null);
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.sentBytes", lastTotalBytes, null);
    }

    /**
     * Same report as logNativeDataFlow, but the caller's tags go with both metrics; a null map is
     * passed through unchanged.
     */
    public static void logHybridDataFlowWithTags(HashMap<String, String> tags) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 7) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 7).accessFunc(7, new Object[]{tags}, null);
            return;
        }
        long lastReceivedBytes = getReceivedBytes();
        long lastTotalBytes = getSentBytes();
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.receivedBytes", lastReceivedBytes, tags);
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.sentBytes", lastTotalBytes, tags);
    }

    /**
     * Finds this process's name by matching its pid against the running processes and treats it as
     * the separate business process when the name is the package name plus ":business"; then
     * initialises the agent with a fixed app id and the DEV or PRD environment. If the process
     * list is null or has no match, the name stays empty and the flag is false. With package
     * com.example.app, a process named com.example.app:business gives true and com.example.app
     * gives false.
     */
    public static void initAppEnvironment(Context mContext) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 8) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 8).accessFunc(8, new Object[]{mContext}, null);
            return;
        }
        String cid = ClientID.getClientID();
        int pid = android.os.Process.myPid();
        String content = "";
        List<ActivityManager.RunningAppProcessInfo> procList = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (procList != null) {
            for (ActivityManager.RunningAppProcessInfo ti : procList) {
                // The loop continues after a match, so the last entry with this pid wins.
                if (ti.pid == pid) {
                    content = ti.processName;
                }
            }
        }
        boolean isMutiProcess = content.equals(mContext.getPackageName() + ":business");
        if (Env.isTestEnv()) {
            UBTMobileAgent.getInstance().init(mContext, "5112", cid, isMutiProcess, Environment.DEV);
        } else {
            UBTMobileAgent.getInstance().init(mContext, "5112", cid, isMutiProcess, Environment.PRD);
        }
        // The single-argument overload passes false, so isEmulatorV2 is not added here even when
        // isMutiProcess is true.
        setUBTInitEnv(mContext);
        // The baseline must be set before the first report, which uses the same metric names.
        initNativeDataFlow();
        logNativeDataFlow();
    }

    public static void setUBTInitEnv(Context context) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 9) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 9).accessFunc(9, new Object[]{context}, null);
        } else {
            setUBTInitEnv(context, false);
        }
    }

    /**
     * With a null context nothing happens and hasUBTInit keeps its value. Otherwise the flag is
     * set before the map is built, and the status map from getAppStatusInfo, with the emulator
     * check added only when isMutiProcess is true, is handed to setGlobalVars.
     */
    public static void setUBTInitEnv(Context context, boolean isMutiProcess) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 10) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 10).accessFunc(10, new Object[]{context, new Byte(isMutiProcess ? (byte) 1 : 0)}, null);
        } else if (context != null) {
            hasUBTInit = true;
            HashMap<String, Object> map = getAppStatusInfo(context);
            if (isMutiProcess) {
                map.put("isEmulatorV2", Boolean.valueOf(EmulatorUtils.isEmulator()));
            }
            UBTMobileAgent.getInstance().setGlobalVars(map);
        }
    }

    /**
     * Tells the agent the app is terminating; it is the counterpart of initAppEnvironment.
     */
    public static void freeUBTEnv() {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 11) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 11).accessFunc(11, new Object[0], null);
        } else {
            UBTMobileAgent.getInstance().appTerminated();
        }
    }

    /**
     * Passes caller-supplied global variables straight to the agent without the attributes
     * getAppStatusInfo would add.
     */
    public static void setEnvironmentWithParams(Map<String, Object> globalVars) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 12) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 12).accessFunc(12, new Object[]{globalVars}, null);
        } else {
            UBTMobileAgent.getInstance().setGlobalVars(globalVars);
        }
    }

    /**
     * The one- and two-argument overloads fill in null for data and custom tags and end in the
     * three-argument version.
     */
    public static void logPage(String pageID) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 13) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 13).accessFunc(13, new Object[]{pageID}, null);
        } else {
            logPage(pageID, null);
        }
    }

    public static void logPage(String pageID, Map<String, Object> data) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 14) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 14).accessFunc(14, new Object[]{pageID, data}, null);
        } else {
            logPage(pageID, data, null);
        }
    }

    /**
     * A null or empty pageID skips both the traffic report and the page view, but the outer Tick
     * still starts and ends, so Tick start and end calls stay balanced. Otherwise traffic is
     * reported first, then the page view starts with data enriched by appendRemarketingParams;
     * each inner Tick.start is closed by the Tick.end after its step.
     */
    public static void logPage(String pageID, Map<String, Object> data, Map<String, String> customTags) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 15) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 15).accessFunc(15, new Object[]{pageID, data, customTags}, null);
            return;
        }
        Tick.start("ActionLog_logPage");
        if (pageID != null && pageID.length() != 0) {
            Tick.start("logNativeDataFlow");
            logNativeDataFlow();
            Tick.end();
            Tick.start("startPageView with PVAttributes");
            // A non-null data map is filled in place, so the caller's own map keeps the added
            // remarketing keys afterwards.
            Map<String, Object> remarketingData = appendRemarketingParams(data);
            UBTMobileAgent.getInstance().startPageView(pageID, remarketingData, customTags);
            Tick.end();
        }
        Tick.end();
    }

    /**
     * Sends the remarketing attributes plus the url as an o_remarking trace; a null or empty url
     * sends nothing. As in logPage, a non-null data map is modified in place.
     */
    public static void logPage4Hybrid(String url, Map<String, Object> data) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 16) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 16).accessFunc(16, new Object[]{url, data}, null);
        } else if (!StringUtil.emptyOrNull(url)) {
            Map<String, Object> remarketingData = appendRemarketingParams(data);
            remarketingData.put("url", url);
            UBTMobileAgent.getInstance().trace("o_remarking", remarketingData);
        }
    }

    public static void logCode(String actionCodeID) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 17) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 17).accessFunc(17, new Object[]{actionCodeID}, null);
        } else {
            logCode(actionCodeID, null);
        }
    }

    /**
     * Every code event goes out with the fixed type pair control and click; data may be null.
     */
    public static void logCode(String actionCodeID, Map<String, Object> data) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 18) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 18).accessFunc(18, new Object[]{actionCodeID, data}, null);
        } else {
            UBTMobileAgent.getInstance().sendEvent(actionCodeID, "control", "click", data);
        }
    }

    public static void logMetrics(String metricName, Double metricValue, Map<String, String> metricTags) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 19) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 19).accessFunc(19, new Object[]{metricName, metricValue, metricTags}, null);
        } else {
            UBTMobileAgent.getInstance().sendMetric(metricName, metricValue, metricTags);
        }
    }

    public static void logTrace(String actionCodeID, Object oValue) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 20) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 20).accessFunc(20, new Object[]{actionCodeID, oValue}, null);
        } else {
            logTrace(actionCodeID, oValue, null);
        }
    }

    /**
     * Tick wraps only the agent call, timing it under the name trace.
     */
    public static void logTrace(String actionCodeID, Object oValue, Map<String, String> customTags) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 21) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 21).accessFunc(21, new Object[]{actionCodeID, oValue, customTags}, null);
            return;
        }
        Tick.start("trace");
        UBTMobileAgent.getInstance().trace(actionCodeID, oValue, customTags);
        Tick.end();
    }

    /**
     * The agent's UBTObject is wrapped even when it is null; CtripActionObject checks for null
     * before each use, so callers can attach and send without checking.
     */
    public static CtripActionObject logTraceWithCode(String code) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 22) != null) {
            return (CtripActionObject) ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 22).accessFunc(22, new Object[]{code}, null);
        }
        Tick.start("tracewithCode");
        UBTObject obj = UBTMobileAgent.getInstance().traceWithCode(code);
        Tick.end();
        return new CtripActionObject(obj);
    }

    /**
     * Attaches data to obj and returns the same object for chaining; a null obj comes back as null
     * with nothing attached.
     */
    public static CtripActionObject setTraceCodeMap(CtripActionObject obj, Map<String, String> data) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 23) != null) {
            return (CtripActionObject) ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 23).accessFunc(23, new Object[]{obj, data}, null);
        }
        if (obj != null) {
            obj.attachData(data);
        }
        return obj;
    }

    /**
     * Adds orderID to data, creating a map when data is null, and logs it as a page view. A
     * caller's non-null map keeps the orderID key afterwards, and any existing orderID value is
     * overwritten.
     */
    public static void logOrder(String orderID, String pageID, Map<String, Object> data) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 24) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 24).accessFunc(24, new Object[]{orderID, pageID, data}, null);
            return;
        }
        if (data == null) {
            data = new HashMap<>();
        }
        data.put("orderID", orderID);
        logPage(pageID, data);
    }

    /**
     * Differs from logMarketing only in the trace name o_remarking_hybrid; both store params under
     * page_id and send nothing for null or empty params.
     */
    public static void logHybridMarketing(String params, Map<String, Object> data) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 25) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 25).accessFunc(25, new Object[]{params, data}, null);
        } else if (!StringUtil.emptyOrNull(params)) {
            Map<String, Object> remarketingData = appendRemarketingParams(data);
            remarketingData.put("page_id", params);
            UBTMobileAgent.getInstance().trace("o_remarking_hybrid", remarketingData);
        }
    }

    public static void logMarketing(String params, Map<String, Object> data) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 26) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 26).accessFunc(26, new Object[]{params, data}, null);
        } else if (!StringUtil.emptyOrNull(params)) {
            Map<String, Object> remarketingData = appendRemarketingParams(data);
            remarketingData.put("page_id", params);
            UBTMobileAgent.getInstance().trace("o_remarking", remarketingData);
        }
    }

    /**
     * Returns the agent's result unchanged.
     */
    public static Map<String, String> trackJSLog(String key, Map jsCallData) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 27) != null) {
            return (Map) ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 27).accessFunc(27, new Object[]{key, jsCallData}, null);
        }
        return UBTMobileAgent.getInstance().trackJSLog(key, jsCallData);
    }

    /**
     * Fills the given map in place, or a new one when it is null, and returns it; existing keys
     * with the same names are overwritten. Values come from the app context's version name, the
     * default Locale's display country and language, the secure android_id setting, the current
     * time formatted with DateUtil style 2, and a fixed package label.
     */
    private static Map<String, Object> appendRemarketingParams(Map<String, Object> pv_data) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 28) != null) {
            return (Map) ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 28).accessFunc(28, new Object[]{pv_data}, null);
        } else if (pv_data == null) {
            pv_data = new HashMap<>();
        }
        Context context = FoundationContextHolder.getContext();
        pv_data.put("app_version", AppInfoUtil.getVersionName(context));
        pv_data.put("country_no", Locale.getDefault().getDisplayCountry());
        pv_data.put("country_language", Locale.getDefault().getDisplayLanguage());
        pv_data.put("androidid", Settings.Secure.getString(context.getContentResolver(), "android_id"));
        pv_data.put("view_time", DateUtil.getCalendarStrBySimpleDateFormat(DateUtil.getCurrentCalendar(), 2));
        pv_data.put("package", "com.ctrip.izuche");
        return pv_data;
    }

    /**
     * Builds a map with traceId plus every extra entry, where an extra key named traceId replaces
     * the id, and logs it through the fragment's own logTrace. baseFragment must be non-null, as
     * it is used without a check.
     */
    public static void logServerPageMapTrace(CtripBaseFragment baseFragment, String strTraceID, Map<String, String> moreExtraData) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 29) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 29).accessFunc(29, new Object[]{baseFragment, strTraceID, moreExtraData}, null);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("traceId", strTraceID);
        if (moreExtraData != null) {
            map.putAll(moreExtraData);
        }
        baseFragment.logTrace("o_service_page_map", map);
    }

    /**
     * Posts the toast to the UI thread so it can be called from any thread; the Runnable has its
     * own ASMUtils entry under a separate identifier.
     */
    private static void showToast(final String message) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 30) != null) {
            ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 30).accessFunc(30, new Object[]{message}, null);
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    if (ASMUtils.getInterface("3ce589828fc5e2ca7a45e17cccdab012", 1) != null) {
                        ASMUtils.getInterface("3ce589828fc5e2ca7a45e17cccdab012", 1).accessFunc(1, new Object[0], this);
                    } else {
                        CommonUtil.showToast(message);
                    }
                }
            });
        }
    }

    /**
     * Adds location fields to the given map or a new one: cached coordinates when available, then
     * country, province and city, which start as Unknown and are replaced by the cached city's
     * values, then a country type code and, for three special regions, a fixed country label.
     */
    private static HashMap<String, Object> getLocationInfo(HashMap<String, Object> map) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 31) != null) {
            return (HashMap) ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 31).accessFunc(31, new Object[]{map}, null);
        } else if (map == null) {
            map = new HashMap<>();
        }
        CTCoordinate2D cachedCoordinate = CTLocationUtil.getCachedCoordinate();
        if (cachedCoordinate != null) {
            map.put("lat", Double.valueOf(cachedCoordinate.latitude));
            map.put("long", Double.valueOf(cachedCoordinate.longitude));
        }
        map.put("country", "Unknown");
        map.put("province", "Unknown");
        map.put("city", "Unknown");
        CTCtripCity city = CTLocationUtil.getCachedCtripCity();
        if (city != null) {
            if (city.CountryName != null) {
                map.put("country", city.CountryName);
            }
            if (city.ProvinceName != null) {
                map.put("province", city.ProvinceName);
            }
            // CityEntities is read without a null check, so a cached city must carry a non-null
            // list. Only the first entity supplies city and cityID; an empty list leaves city as
            // Unknown with no cityID.
            ArrayList<CTCtripCity.CityEntity> cityEntities = city.CityEntities;
            if (cityEntities.size() > 0) {
                CTCtripCity.CityEntity cityEntity = cityEntities.get(0);
                map.put("city", cityEntity.CityName);
                map.put("cityID", cityEntity.CityID);
            }
        }
        // Maps Domestic to 0, OVERSEA to 1 and every other value to 2; a null countryType would
        // throw at the switch.
        CTCountryType countryType = CTLocationUtil.getCachedCountryType();
        switch (countryType) {
            case Domestic:
                map.put("countryType", Integer.valueOf(0));
                break;
            case OVERSEA:
                map.put("countryType", Integer.valueOf(1));
                break;
            default:
                map.put("countryType", Integer.valueOf(2));
                break;
        }
        // Runs after the city step, so for Hong Kong, Macau or Taiwan the fixed label wins over
        // city.CountryName; any other value leaves country unchanged. A null type would throw at
        // the switch.
        CTHMTType type = CTLocationUtil.getCachedHMTType();
        switch (type) {
            case HONGKONG:
                map.put("country", "中国香港");
                break;
            case MACAU:
                map.put("country", "中国澳门");
                break;
            case TAIWAN:
                map.put("country", "中国台湾");
                break;
        }
        return map;
    }

    /**
     * Adds networkType and carrier from NetworkStateUtil to the given or a new map.
     */
    private static HashMap<String, Object> getNetworkInfo(HashMap<String, Object> map) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 32) != null) {
            return (HashMap) ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 32).accessFunc(32, new Object[]{map}, null);
        } else if (map == null) {
            map = new HashMap<>();
        }
        map.put("networkType", NetworkStateUtil.getNetworkTypeInfo());
        map.put("carrier", NetworkStateUtil.getCarrierName());
        return map;
    }

    /**
     * Adds the current user id under UID to the given or a new map.
     */
    private static HashMap<String, Object> getUserInfo(HashMap<String, Object> map) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 33) != null) {
            return (HashMap) ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 33).accessFunc(33, new Object[]{map}, null);
        } else if (map == null) {
            map = new HashMap<>();
        }
        map.put("UID", User.getUserID());
        return map;
    }

    /**
     * Builds a fresh map of device and app attributes, then lets the user, location and network
     * helpers add to that same map in that order. Screen size comes from the application's display
     * metrics.
     */
    public static HashMap<String, Object> getAppStatusInfo(Context activity) {
        if (ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 34) != null) {
            return (HashMap) ASMUtils.getInterface("b56d280c4e731a666593e98b2c2b978c", 34).accessFunc(34, new Object[]{activity}, null);
        }
        HashMap<String, Object> map = new HashMap<>();
        // Uses pattern yyyy-MM-dd HH:mm:ss with the default locale and time zone, and takes the
        // time from DateUtil's current calendar.
        map.put("logtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(DateUtil.getCurrentCalendar().getTimeInMillis())));
        map.put("systemCode", "32");
        map.put("appVersion", "7.72.0");
        map.put("os", "Android");
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("deviceType", Build.MODEL);
        map.put("deviceName", Build.USER);
        map.put("imsi", DeviceInfoUtil.getTelePhoneIMSI());
        map.put("androidID", DeviceInfoUtil.getAndroidID());
        map.put("serialNum", DeviceInfoUtil.getSerialNum());
        map.put("buildID", ctrip.android.basebusiness.env.Package.getPackageBuildID());
        // isEmulator and emulatorInfo are present only on emulators; on other devices the keys are
        // absent rather than false.
        if (DeviceInfoUtil.isEmulator()) {
            map.put("isEmulator", Boolean.valueOf(true));
            map.put("emulatorInfo", DeviceInfoUtil.getEmulatorInfo());
        }
        int[] screenSize = DeviceInfoUtil.getScreenSize(FoundationContextHolder.getApplication().getResources().getDisplayMetrics());
        // Width and height are added only when the helper returns exactly two values, index 0 as
        // width and index 1 as height.
        if (screenSize != null && screenSize.length == 2) {
            map.put("screenWidth", Integer.valueOf(screenSize[0]));
            map.put("screenHeight", Integer.valueOf(screenSize[1]));
        }
        // The helpers fill map in place, so their return values are not needed.
        getUserInfo(map);
        getLocationInfo(map);
        getNetworkInfo(map);
        return map;
    }
}
