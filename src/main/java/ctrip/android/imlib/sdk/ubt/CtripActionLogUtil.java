package ctrip.android.imlib.sdk.ubt;

import android.content.Context;

import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The IM SDK's telemetry entry: sends codes, traces, metrics and page views through the UBT agent.
 */
public class CtripActionLogUtil {
    private static final String APP_ID = "5112";

    public static void initAppEnvironment(Context context, String clientId, String appVersion, boolean isDebug) {
        UBTMobileAgent agent = UBTMobileAgent.getInstance();
        agent.init(context, APP_ID, clientId, false, isDebug ? Environment.FAT : Environment.PRD);
        Map<String, Object> vars = new HashMap<>();
        vars.put("imAppVersion", appVersion);
        agent.setGlobalVars(vars);
    }

    public static void logCode(String code) {
        logCode(code, null);
    }

    public static void logCode(String code, Map<String, ?> data) {
        try {
            UBTMobileAgent.getInstance().sendEvent(code, "control", "click", toObjectMap(data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logPage(String pageId) {
        logPage(pageId, null);
    }

    public static void logPage(String pageId, Map<String, ?> data) {
        if (pageId == null || pageId.length() == 0) {
            return;
        }
        UBTMobileAgent.getInstance().startPageView(pageId, toObjectMap(data));
    }

    public static void logTrace(String code, Object value) {
        try {
            UBTMobileAgent.getInstance().trace(code, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logTrace(String code, Object value, Map<String, String> tags) {
        try {
            UBTMobileAgent.getInstance().trace(code, value, tags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Trace of the IM's own diagnostics (sync time, reconnects, API performance). */
    public static void logTripTrace(String code, Map<String, ?> data) {
        logTrace(code == null ? null : code.trim(), data);
    }

    public static void logMetrics(String name, double value, Map<String, ?> tags) {
        try {
            UBTMobileAgent.getInstance().sendMetric(name, value, tags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logMonitor(String name, double value, Map<String, ?> tags) {
        try {
            UBTMobileAgent.getInstance().trackMonitor(name, value, tags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Map<String, Object> toObjectMap(Map<String, ?> data) {
        return data == null ? null : new HashMap<String, Object>(data);
    }
}
