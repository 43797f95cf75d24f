/*
 * Routes logging for the communication layer. writeCommLog prints a task's request record,
 * response record and exception line to Logcat, and d and e print single messages. logTrace,
 * logMetrics and logMonitor forward events to UBTMobileAgent, which is looked up by reflection.
 * Logcat output in the bodies of writeCommLog, d and e is gated by isLogOpen, which delegates to
 * LogUtil.toastLgEnable. Each method first checks ASMUtils for a dispatcher under its own index
 * and runs that instead when one is present.
 */
package ctrip.business.comm;

import android.util.Log;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.foundation.util.LogUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class CommLogUtil {

  /**
   * Used as the Logcat tag for the three lines writeCommLog prints.
   */
  private static final String comm_log_file_name = "comm_log";

  public static void writeCommLog(Task task) {
    if (ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 1) != null) {
      ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 1).accessFunc(1, new Object[] { task }, null);
      return;
    }

    // Checked before building anything, so no byte decoding or stack walking happens while logging
    // is off; d repeats the same check for each line.
    if (!isLogOpen()) {
      return;
    }

    // The three records are built and printed in a fixed order, request, response, then the
    // exception line, each with a label; a null model prints as "{}".
    CommLogModel commLogModel = CommLogModel.buildCommDataLogRequest(task, task.getRequestDataBean());
    String commLogText = commLogModel == null ? "{}" : commLogModel.getJSONObject().toString();
    CommLogUtil.d(comm_log_file_name, "requestLog: " + commLogText);

    commLogModel = CommLogModel.buildCommDataLogResponse(task, task.getResponseDataBean());
    commLogText = commLogModel == null ? "{}" : commLogModel.getJSONObject().toString();
    CommLogUtil.d(comm_log_file_name, "responseLog: " + commLogText);

    CommExpLogModel commExpLogModel = CommExpLogModel.buildCommExpLog(task);
    commLogText = commExpLogModel == null ? "{}" : commExpLogModel.toString();
    CommLogUtil.d(comm_log_file_name, "commExpLog: " + commLogText);
  }

  public static void logTrace (String key, Object msg) {
    if (ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 2) != null) {
      ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 2).accessFunc(2, new Object[] { key,msg }, null);
      return;
    }

    try {

      // The agent class is resolved by name at run time, so this code does not need it at compile
      // time. Exceptions from a missing class, a missing method or a failure inside the call are
      // caught, and their stack trace is printed instead of reaching the caller.
      Class<?> ubtAgentClass = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");

      Method getInstanceMethod = null;
      Object instance = null;
      getInstanceMethod = ubtAgentClass.getMethod("getInstance");
      instance = getInstanceMethod.invoke(ubtAgentClass);

      // getMethod matches parameter types exactly, so the agent must declare trace(String,
      // Object).
      Method tracMethod = ubtAgentClass.getMethod("trace", String.class, Object.class);
      tracMethod.invoke(instance, key, msg);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void logMetrics (String metricsName, Number value, Map<String, String> tags) {
    if (ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 3) != null) {
      ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 3).accessFunc(3, new Object[] { metricsName,value,tags }, null);
      return;
    }

    try {

      Class<?> ubtAgentClass = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");

      Method getInstanceMethod = null;
      Object instance = null;
      getInstanceMethod = ubtAgentClass.getMethod("getInstance");
      instance = getInstanceMethod.invoke(ubtAgentClass);

      // Follows the same reflective path as logTrace, calling sendMetric(String, Number, Map) with
      // the tags passed through unchanged.
      Method sendMetricMethod = ubtAgentClass.getMethod("sendMetric", String.class, Number.class, Map.class);
      sendMetricMethod.invoke(instance, metricsName, value, tags);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void logMonitor (String metricsName, Number value, HashMap<String, String> tags) {
    if (ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 4) != null) {
      ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 4).accessFunc(4, new Object[] { metricsName,value,tags }, null);
      return;
    }

    try {

      Class<?> ubtAgentClass = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");

      Method getInstanceMethod = null;
      Object instance = null;
      getInstanceMethod = ubtAgentClass.getMethod("getInstance");
      instance = getInstanceMethod.invoke(ubtAgentClass);

      // The lookup uses Map.class to match trackMonitor's declared parameter type, and the HashMap
      // argument is accepted at invoke time because it is a Map.
      Method monitorMethod = ubtAgentClass.getMethod("trackMonitor", String.class, Number.class, Map.class);
      monitorMethod.invoke(instance, metricsName, value, tags);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void d(String tag, String msg) {
    if (ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 5) != null) {
      ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 5).accessFunc(5, new Object[] { tag,msg }, null);
      return;
    }

    if (!isLogOpen()) {
      return;
    }

    Log.d(tag, msg);
  }

  public static void e(String tag, String msg) {
    if (ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 6) != null) {
      ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 6).accessFunc(6, new Object[] { tag,msg }, null);
      return;
    }

    if (!isLogOpen()) {
      return;
    }

    Log.e(tag, msg);
  }

  public static boolean isProductEnv() {
    if (ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 7) != null) {
      return (Boolean) ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 7).accessFunc(7, new Object[0], null);
    }

    if (Env.isProductEnv()) {
      return true;
    }
    return false;
  }

  public static boolean isLogOpen() {
    if (ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 8) != null) {
      return (Boolean) ASMUtils.getInterface("274da1730892021c9b088c7a33e40732", 8).accessFunc(8, new Object[0], null);
    }

    return LogUtil.toastLgEnable();
  }
}
