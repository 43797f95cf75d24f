/*
 * Wraps Android logging and the UBT analytics agent behind static calls. Local log output is gated
 * by isCanShowLog, which turns on when a marker file exists on external storage or when
 * setxlgEnable sets it; the force call f bypasses it. The UBT helpers forward traces, metrics,
 * exposures, page views and errors to the agent singleton, padding or trimming their inputs first.
 * Page views also send this app's traffic totals and add app and device fields. The WS log calls
 * reach a class found by name through reflection and run only while the flag is on.
 */
package ctrip.foundation.util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.ctrip.ubt.mobile.UBTBusinessManager;
import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.common.MalfunctionType;
import com.ctrip.ubt.mobile.common.UBTContextCorrelation;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LogUtil {
    private static final String TAG = AppInfoConfig.getAppTagStr();

    /**
     * The marker path must be declared before isCanShowLog, whose initializer builds a File from
     * it; otherwise the path would still be null at that point.
     */
    private static final String dPath = Environment.getExternalStorageDirectory().getPath() + "/d.x";
    private static final String dToastPath = Environment.getExternalStorageDirectory().getPath() + "/d.toast.x";

    /**
     * Static initializers run in text order: xlgEnabled runs here and sets isReadFlagAlready, then
     * the next line sets it back to false, so the first later call to xlgEnabled checks the file
     * again.
     */
    static boolean isCanShowLog = xlgEnabled();
    static boolean isReadFlagAlready = false;

    /**
     * The toast flag pair is read lazily on the first toastLgEnable call, using its own marker
     * file.
     */
    private static boolean isReadFlagAlreadyForToast = false;
    private static boolean isCanShowLogForToast = false;

    /**
     * A later first call to xlgEnabled can still switch the flag back on if the marker file
     * exists.
     */
    public static void setxlgEnable(boolean enable) {
        isCanShowLog = enable;
    }

    /**
     * 生成调试文件
     */
    public static void makeDebugFile() {
        try {
            File target = new File(dPath);
            // Creating the marker affects only checks that have not yet run, because each flag is
            // cached after its first read.
            if (!target.exists()) {
                target.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * xlg开关 默认false 当存在/sdcard/d.x文件为true -----可采用adb或者texteditor生成文件
     * 调用adb shell touch /sdcard/d.x
     */
    public static boolean xlgEnabled() {
        // 如果已经读取过标志位则无需再次读取
        if (isReadFlagAlready) {
            return isCanShowLog;
        }
        // The check is marked done before the file test, so a missing file is not retried later.
        isReadFlagAlready = true;

        File target = new File(dPath);
        // This only ever switches the flag on; a missing file never clears a flag set by
        // setxlgEnable.
        if (target.exists()) {
            isCanShowLog = true;
        }

        return isCanShowLog;
    }

    public static boolean toastLgEnable() {
        if (isReadFlagAlreadyForToast) {
            return isCanShowLogForToast;
        }
        isReadFlagAlreadyForToast = true;

        File targetForToast = new File(dToastPath);
        if (targetForToast.exists()) {
            isCanShowLogForToast = true;
        }
        return isCanShowLogForToast;
    }

    public static void v(String msg) {
        if (isCanShowLog) {
            Log.v(TAG, buildMessage(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (isCanShowLog) {
            Log.v(tag, buildMessage(msg));
        }
    }

    /**
     * Logs at error level under the EXCEPTION tag and prints the stack to standard error
     * separately, unlike the d and e overloads, which pass the throwable to Log.
     */
    public static void v(String msg, Throwable e) {
        if (isCanShowLog) {
            Log.e("EXCEPTION", "##异常信息##:[" + msg + "]");
            e.printStackTrace();
        }
    }

    /**
     * D:LOG
     */
    public static void d(String msg) {
        if (isCanShowLog) {
            Log.d(TAG, buildMessage(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isCanShowLog) {
            Log.d(tag, buildMessage(msg));
        }
    }

    public static void d(String tag, String message, Throwable e) {
        if (isCanShowLog) {
            Log.e(tag, "##异常信息##:[" + message + "]", e);
        }
    }


    public static void d(String message, Throwable e) {
        if (isCanShowLog) {
            Log.e("EXCEPTION", "##异常信息##:[" + message + "]", e);
        }
    }

    /**
     * 用于H5流量统计的UBT
     */
    public static void logHybridDataFlowWithTags(HashMap<String, String> tags) {

        // These are totals since boot for this app's uid, or 0 where the device lacks per-uid
        // stats.
        long rxBytes = getReceivedBytes();
        long txByte = getSentBytes();

        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.receivedBytes", rxBytes, tags);
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.sentBytes", txByte, tags);

    }


    /**
     * Local output respects the flag, but the UBT metric below is sent on every call.
     */
    public static void eWithUBT(String errorMsg, Throwable t) {
        if (isCanShowLog) {
            Log.e(TAG, buildMessage(errorMsg));
        }
        // 自定义异常上报 UBT

        HashMap<String, Object> extraMap = new HashMap<>();
        extraMap.put("msg", errorMsg);
        if (t != null) {
            extraMap.put("exception", t.toString());
        }
        // Counts one o_log_exception carrying the message and, when a throwable is present, its
        // toString.
        logMetric("o_log_exception", 1, extraMap);
    }


    /**
     * E:LOG
     */
    public static void e(String msg) {
        if (isCanShowLog) {
            Log.e(TAG, buildMessage(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isCanShowLog) {
            Log.e(tag, buildMessage(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isCanShowLog) {
            Log.i(tag, buildMessage(msg));
        }
    }

    public static void e(String tag, String message, Throwable e) {
        if (isCanShowLog) {
            Log.e(tag, "##异常信息##:[" + message + "]", e);
        }
    }

    public static void e(String message, Throwable e) {
        if (isCanShowLog) {
            Log.e("EXCEPTION", "##异常信息##:[" + message + "]", e);
        }
    }


    /**
     * Force Logging E:LOG
     */
    public static void f(String tag, String msg) {
        // Forced output ignores isCanShowLog; null or empty messages are dropped, and an empty tag
        // falls back to Force_Log.
        if (StringUtil.emptyOrNull(msg)) {
            return;
        }
        Log.e((StringUtil.emptyOrNull(tag)) ? "Force_Log" : tag, msg);
    }

    private static String buildMessage(String msg) {
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
        // String concatenation turns a null message into the text null instead of passing null to
        // Log.
        return "" + msg;
    }

    /*****************************************************************************
     ****************公司内定日志接口***********************************************
     *****************************************************************************/

    /********************* 1.UBT ****************************/
    public static void logTrace(String eventCode, Object value) {
        UBTMobileAgent.getInstance().trace(eventCode, value);
    }

    public static void logTrace(String eventCode, Object value, Map<String, String> extraParams) {
        UBTMobileAgent.getInstance().trace(eventCode, value, extraParams);
    }

    /**
     * 上报UBT自定义事件扩展路由信息
     *
     * @param eventKey   - 事件KEY,保持原有值不能改变
     * @param value      - 自定义KEY所对应的值类型，目前支持如下类型：String、Number
     * @param routingKey - 路由KEY
     */
    public static void logTraceWithRoutingKey(String eventKey, Object value, String routingKey) {
        Map<String, String> extraParams = null;
        // A null or empty routing key sends null extras rather than an empty map.
        if (!StringUtil.emptyOrNull(routingKey)) {
            extraParams = new HashMap<>();
            extraParams.put("Routing_keys", routingKey);
        }
        UBTMobileAgent.getInstance().trace(eventKey, value, extraParams);
    }

    public static void logRealtimeTrace(String eventCode, Map<String, String> extraParams) {
        UBTMobileAgent.getInstance().trace(eventCode, extraParams, (short) 99);
    }


    public static void logMetrics(String key, Number value, Map<String, ?> extraParams) {
        UBTMobileAgent.getInstance().sendMetric(key, value, extraParams);
    }

    /**
     * 记录性能指标
     *
     * @param key         调用关键字
     * @param value       数字类型
     * @param extraParams 额外维度参数
     */
    public static void logMonitor(String key, Number value, Map<String, ?> extraParams) {
        UBTMobileAgent.getInstance().trackMonitor(key, value, extraParams);
    }

    //记录汇总
    public static void logMetric(String key, Number count, Map<String, ?> extraParams) {
        UBTMobileAgent.getInstance().sendMetric(key, count, extraParams);
    }

    /**
     * 此方法用于上报曝光事件
     *
     * @param pageName    - 上报的页面名称
     * @param inPos       - 曝光位置
     * @param businessKey - 业务标识Key
     */
    public static void logExposure(String pageName, int inPos, String businessKey) {
        logExposure(pageName, inPos, businessKey, null);
    }

    /**
     * Writes ContextType into the caller's map, so a map passed in is changed.
     */
    public static void logExposure(String pageName, int inPos, String businessKey, Map<String, String> additionMap) {
        if (additionMap == null) {
            additionMap = new HashMap<>();
        }
        additionMap.put("ContextType", "ContextTypeSection");

        UBTMobileAgent.getInstance().trackExposure(pageName, inPos, businessKey, additionMap);
    }

    public static void setUBTDataCorrelation(int dataCorType) {
        // Only 1 selects section correlation; every other value selects time correlation.
        if (dataCorType == 1) {
            UBTInitiator.getInstance().setDataCorrelation(UBTContextCorrelation.ContextTypeSection);
        } else {
            UBTInitiator.getInstance().setDataCorrelation(UBTContextCorrelation.ContextTypeTime);
        }

    }

    public static void endPageView() {
        UBTMobileAgent.getInstance().endPageView();
    }


    /**
     * 设置是否屏蔽UBT
     *
     * @param flag    - 是否屏蔽
     * @param context - ATY
     */
    public static void blockUBT(boolean flag, Context context) {
        UBTMobileAgent.getInstance().setNeedBlockUBT(flag, context);
    }

    public static void pre_init_UBT(Context context) {
        UBTMobileAgent.getInstance().pre_init(context);
    }

    public static void logException(Throwable ex, String exSource, Map<String, Object> additionInfo) {
        // A null throwable is ignored. Arguments go by position: exSource fills the third
        // parameter, and the first eight stack frames, as text, fill the fourth.
        if (ex != null) {
            StackTraceElement[] stackTraces = ex.getStackTrace();
            logError(ex.getClass().getSimpleName(), ex.getMessage(), exSource, stackTraceToString(stackTraces), additionInfo);
        }
    }

    public static void logError(String errCode, String errMessage, String errSource, Map<String, ?> extraParams) {
        // The source string goes into the third parameter and an empty string into the fourth.
        logError(errCode, errMessage, errSource, "", extraParams);
    }

    public static void logError(String errCode, String errMessage, String osVersion, String exSource, Map<String, ?> extraParams) {
        // A report without a code is dropped, and a null or empty message becomes an empty string.
        if (StringUtil.emptyOrNull(errCode)) {
            return;
        }
        if (TextUtils.isEmpty(errMessage)) {
            errMessage = "";
        }
        // Caps the code at 64 characters and the message at 128, so a 200-character message is
        // sent as its first 128.
        if (errCode.length() > 64) {
            errCode = errCode.substring(0, 64);
        }
        if (errMessage.length() > 128) {
            errMessage = errMessage.substring(0, 128);
        }
        // The third parameter is passed last to the agent, and the fourth is passed as its fourth
        // argument.
        UBTMobileAgent.getInstance().sendMalfunction(MalfunctionType.Error.ordinal(), errCode, errMessage, exSource, "", 1, extraParams, osVersion);
    }

    /*****************************************************************************
     ****************Soa(WS) Log接口***********************************************
     *****************************************************************************/

    private static void invokeWSLogMethod(String methodName, Object value) {
        try {
            // The class is looked up by name on each call; if it or its static one-argument method
            // is absent, the exception is printed and nothing is logged.
            Class<?> clazz = Class.forName("ctrip.android.reactnative.tools.CRNLogClient");
            if (clazz != null) {
                Method method = clazz.getMethod(methodName, Object.class);
                if (method != null) {
                    method.invoke(null, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Soa(WS)日志接口
     *
     * @param message 打印类容
     */
    public static void log(Object message) {
        // Uses xlgEnabled rather than the field, so the first call may read the marker file.
        if (!xlgEnabled()) {
            return;
        }
        invokeWSLogMethod("log", message);
    }

    /**
     * Soa(WS)日志接口
     *
     * @param message 打印类容
     */
    public static void logError(Object message) {
        if (!xlgEnabled()) {
            return;
        }
        invokeWSLogMethod("logError", message);
    }


    /*****************************************************************************
     ****************OtherMonitor接口**********************************************
     *****************************************************************************/

    /**
     * CodeMonitor 按钮点击监控接口
     *
     * @param btnCode 按钮Code
     */
    public static void logCode(String btnCode) {
        logCode(btnCode, null);
    }

    /**
     * CodeMonitor 按钮点击监控接口
     *
     * @param btnCode   按钮Code
     * @param extParams 需要监控的Attribute
     */
    public static void logCode(String btnCode, Map<String, ?> extParams) {
        // Unchecked cast; the map is handed on as it is, null included.
        UBTMobileAgent.getInstance().sendEvent(btnCode, "control", "click", (Map<String, Object>) extParams);
    }

    /**
     * PageMonitor 页面访问监控接口
     *
     * @param pageId 页面Code
     */
    public static void logPage(String pageId) {
        logPage(pageId, null);
    }

    public static void logPage(String pageId, Map<String, Object> attributes) {
        logPage(pageId, attributes, null);
    }

    /**
     * PageMonitor 页面访问监控接口
     *
     * @param pageId 页面Code
     */
    public static void logPage(String pageId, Map<String, Object> attributes, Map<String, String> attributeRef) {
        // A null or empty page id sends nothing, not even the traffic totals.
        if (pageId == null || pageId.length() == 0) {
            return;
        }

        // Traffic totals are sent before every page view starts.
        logNativeDataFlow();

        // Fields are added into the caller's map when one is given, so that map is changed.
        Map<String, Object> paramMap = appendRemarketingParams(attributes);
        UBTMobileAgent.getInstance().startPageView(pageId, paramMap, attributeRef);
    }

    private static Map<String, Object> appendRemarketingParams(Map<String, Object> paramMap) {
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }
        // The shared context must be set beforehand, since getContentResolver is called on it.
        Context tempCon = FoundationContextHolder.context;
        // These keys overwrite any entries of the same name that the caller supplied.
        paramMap.put("app_version", AppInfoConfig.getAppVersionName());
        paramMap.put("country_no", Locale.getDefault().getDisplayCountry());
        paramMap.put("country_language", Locale.getDefault().getDisplayLanguage());
        paramMap.put("androidid", Settings.Secure.getString(tempCon.getContentResolver(), Settings.Secure.ANDROID_ID));
        paramMap.put("view_time", DateUtil.getCalendarStrBySimpleDateFormat(DateUtil.getCurrentCalendar(), 2));
        paramMap.put("package", AppInfoConfig.getPackageName());
        return paramMap;
    }

    /**
     * 上报native的受发流量信息
     */
    public static void logNativeDataFlow() {
        long rxBytes = getReceivedBytes();
        long txByte = getSentBytes();
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.receivedBytes", rxBytes, null);
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.sentBytes", txByte, null);
    }

    private static long getReceivedBytes() {
        int uId = android.os.Process.myUid();
        // TrafficStats.UNSUPPORTED is mapped to 0 so the metric never carries the unsupported
        // marker.
        return (TrafficStats.getUidRxBytes(uId) == TrafficStats.UNSUPPORTED) ? 0 : TrafficStats.getUidRxBytes(uId);
    }

    private static long getSentBytes() {
        int uId = android.os.Process.myUid();
        return (TrafficStats.getUidTxBytes(uId) == TrafficStats.UNSUPPORTED) ? 0 : TrafficStats.getUidTxBytes(uId);
    }

    /**
     * 委托UBT来采集H5的交互数据
     *
     * @param url     H5的URL
     * @param h5Event 跟h5交互的动作
     * @return 采集到的H5信息
     */
    public static Map<String, String> trackJSLog(String url, Map h5Event) {
        return UBTMobileAgent.getInstance().trackJSLog(url, h5Event);
    }

    /**
     * PageMonitor 页面->下单 监控接口
     *
     * @param orderID 订单ID
     */
    public static void logOrder(String orderID, String pageId, Map<String, Object> attributes) {
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        // Adds orderID to the caller's map and then logs a page view with it; a null or empty
        // pageId drops the whole call.
        attributes.put("orderID", orderID);
        logPage(pageId, attributes);
    }

    public interface DebugLogProvider {
        String getLogStr();
    }

    public static void logWarning(Object data) {
        if (!xlgEnabled())
            return;
        invokeWSLogMethod("logWarning", data);
    }

    private static String stackTraceToString(StackTraceElement[] stackTrace) {

        String result = "";

        StringBuilder stringBuilder = new StringBuilder();
        if (stackTrace != null && stackTrace.length > 0) {
            // Keeps at most eight frames: a 20-frame trace yields eight lines, each a tab, at, the
            // frame and a newline, and a null or empty trace gives an empty string.
            int traceCount = stackTrace.length < 8 ? stackTrace.length : 8;

            for (int i = 0; i < traceCount; i++) {
                stringBuilder.append("\tat ");
                stringBuilder.append(stackTrace[i].toString());
                stringBuilder.append("\n");
            }
        }

        result = stringBuilder.toString();

        return result;
    }

    /**
     * Each of the three setters below only registers its listener with the UBT business manager
     * singleton.
     */
    public static void setUBTClickActionListener(UBTBusinessManager.IUBTExtraDataListener listener) {
        UBTBusinessManager.getInstance().setClickActionListener(listener);
    }

    public static void setUBTSensorCheckResultListener(UBTBusinessManager.IUBTExtraDataListener listener) {
        UBTBusinessManager.getInstance().setSensorCheckListener(listener);

    }

    public static void setUBTPageViewListener(UBTBusinessManager.IUBTExtraKeyDataListener listener) {
        UBTBusinessManager.getInstance().setPageViewListener(listener);

    }
}
