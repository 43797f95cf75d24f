/*
 * Wraps the UBTMobileAgent tracking class, which it reaches only through reflection, so these
 * calls compile and run whether or not that class is present. The singleton constructor looks up
 * the agent class and the agent's own singleton once. init then picks a mode, and only the SDK
 * mode runs initAppEnvironment, which calls the agent's init, sets the shared static hasUBTInit
 * flag, and registers and sends the app's traffic byte counts. logTrace and processURL forward to
 * the agent only while that flag is set and the agent was found, and freeUBTEnv ends the session
 * and clears the flag. Every reflective call swallows its exceptions, so a missing or mismatched
 * agent turns calls into no-ops. Each method except the constructor first asks
 * ASMUtils.getInterface for a handler under this class's key and that method's index, and when one
 * exists hands the call to it and skips its own body.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.content.Context;
import android.net.TrafficStats;

import com.ctrip.basebiz.phonesdk.wrap.core.LogWriter;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.UBTModeType;
import com.miderel.patchdispatcher.ASMUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class LogTraceManager {

    /**
     * Passed as the second argument to the agent's init call in initAppEnvironment.
     */
    public static final String AppID = "5069";

    /**
     * Shared static flag. It is set by init in app mode or after a successful agent init in SDK
     * mode, and cleared by NOUSEUBT mode or a successful freeUBTEnv; logTrace and processURL
     * forward nothing while it is false.
     */
    public static boolean hasUBTInit = false;

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly built instance.
     */
    private static volatile LogTraceManager instance;

    /**
     * Stays null when the agent class cannot be loaded, which logTrace and processURL check before
     * using it.
     */
    private Class<?> clazz;

    /**
     * The agent's singleton, used as the receiver for every reflective invoke.
     */
    private Object object;

    private LogTraceManager() {
        clazz = null;
        try {
            // An exception from this call also skips the agent lookup below, leaving clazz null.
            LogTraceUtils.initNetworkType();
            // A missing class is swallowed by the catch and clazz stays null; if a later step
            // fails, clazz is set but object stays null.
            clazz = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
            Method getInstanceMethod = clazz.getMethod("getInstance");
            // getInstance is static on the agent, so invoke gets a null receiver.
            object = getInstanceMethod.invoke(null);
        } catch (Exception e) {
        }
    }

    public static LogTraceManager getInstance() {
        if (ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 1) != null) {
            return ((LogTraceManager) ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 1).accessFunc(1, new Object[0], null));
        }
        // The outer check keeps the common path lock-free; the inner check stops two threads that
        // both saw null from each building an instance.
        if (instance == null) {
            synchronized (LogTraceManager.class) {
                if (instance == null) {
                    instance = new LogTraceManager();
                }
            }
        }
        return instance;
    }

    public void init() {
        if (ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 2) != null) {
            ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 2).accessFunc(2, new Object[0], this);
            return;
        }
        UBTModeType ubtModeType = CommonUtils.getUbtModeType();
        LogWriter.logDebugInfo("enter logtrace init method; ubtModeType = " + ubtModeType);
        // NOUSEUBT turns tracking off, and USEUBT_APP marks it ready without calling the agent's
        // init. Only USEUBT_SDK initialises the agent here.
        switch (ubtModeType) {
            case NOUSEUBT:
                hasUBTInit = false;
                break;
            case USEUBT_APP:
                hasUBTInit = true;
                break;
            case USEUBT_SDK:
                initAppEnvironment(CommonUtils.getContext());
                break;
        }
    }

    private static long getReceivedBytes() {
        if (ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 3) != null) {
            return ((Long) ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 3).accessFunc(3, new Object[0], null)).longValue();
        }
        int uid = android.os.Process.myUid();
        // TrafficStats returns UNSUPPORTED (-1) when per-uid counts are unavailable, and that is
        // mapped to 0. The counter is read a second time for the returned value.
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getUidRxBytes(uid);
    }

    private static long getSentBytes() {
        if (ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 4) != null) {
            return ((Long) ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 4).accessFunc(4, new Object[0], null)).longValue();
        }
        int uid = android.os.Process.myUid();
        // Same mapping as getReceivedBytes, applied to bytes sent by this app's uid.
        return TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getUidTxBytes(uid);
    }

    private void initNativeDataFlow() {
        if (ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 5) != null) {
            ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Both counters are passed to initDeltaMetric under the same two metric names that
        // logNativeDataFlow and logHybridDataFlowWithTags later send with sendDeltaMetric.
        long recvTag = getReceivedBytes();
        long sendTag = getSentBytes();
        try {
            // If the agent class was not loaded, clazz is null here, and the resulting exception
            // is swallowed, so the call does nothing.
            Method initDeltaMetricMethod = clazz.getMethod("initDeltaMetric", String.class, long.class, Map.class);
            initDeltaMetricMethod.invoke(object, "fx.ubt.mobile.pv.receivedBytes", recvTag, null);
            initDeltaMetricMethod.invoke(object, "fx.ubt.mobile.pv.sentBytes", sendTag, null);
        } catch (Exception e) {
        }
    }

    public int createPageviewIdentify() {
        if (ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 6) != null) {
            return ((Integer) ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 6).accessFunc(6, new Object[0], this)).intValue();
        }
        try {
            Method createPageviewIdentifyMethod = clazz.getMethod("createPageviewIdentify");
            Object objectReFlect = createPageviewIdentifyMethod.invoke(object);
            if (objectReFlect != null && objectReFlect instanceof Integer) {
                return (Integer) objectReFlect;
            }
        } catch (Exception e) {
        }
        // Any exception, a null result or a non-Integer result ends here, so callers get 0.
        return 0;
    }

    private void logNativeDataFlow() {
        if (ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 7) != null) {
            ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 7).accessFunc(7, new Object[0], this);
            return;
        }
        long recvTag = getReceivedBytes();
        long sendTag = getSentBytes();
        try {
            // Uses the same metric names as initNativeDataFlow, with null tags.
            Method initDeltaMetricMethod = clazz.getMethod("sendDeltaMetric", String.class, long.class, Map.class);
            initDeltaMetricMethod.invoke(object, "fx.ubt.mobile.pv.receivedBytes", recvTag, null);
            initDeltaMetricMethod.invoke(object, "fx.ubt.mobile.pv.sentBytes", sendTag, null);
        } catch (Exception e) {
        }
    }

    public void logHybridDataFlowWithTags(HashMap<String, String> tags) {
        if (ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 8) != null) {
            ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 8).accessFunc(8, new Object[]{tags}, this);
            return;
        }
        long recvTag = getReceivedBytes();
        long sendTag = getSentBytes();
        try {
            Method initDeltaMetricMethod = clazz.getMethod("sendDeltaMetric", String.class, long.class, Map.class);
            // tags is passed unchanged as the Map argument for both metrics.
            initDeltaMetricMethod.invoke(object, "fx.ubt.mobile.pv.receivedBytes", recvTag, tags);
            initDeltaMetricMethod.invoke(object, "fx.ubt.mobile.pv.sentBytes", sendTag, tags);
        } catch (Exception e) {
        }
    }

    private void initAppEnvironment(Context context) {
        if (ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 9) != null) {
            ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 9).accessFunc(9, new Object[]{context}, this);
            return;
        }
        String deviceId = DeviceUtils.getDeviceId(context);
        String process = DeviceUtils.getProcessName(context);
        // True only when the process name equals the package name, so a process named with a
        // suffix such as ":remote" gives false.
        boolean bMainProcess = process.equals(context.getPackageName());
        try {
            // A DEBUG client environment maps to the agent enum's DEV constant and every other
            // value maps to PRD. Enum.valueOf throws if the enum lacks that constant, and the
            // catch swallows it.
            String env = CommonUtils.getClientEnvironment() == ClientEnvironment.DEBUG ? "DEV" : "PRD";
            Class<?> enumEnv = Class.forName("com.ctrip.ubt.mobile.Environment");
            Enum procEnv = Enum.valueOf((Class<Enum>) enumEnv, env);

            // The init signature is found at runtime from the first declared method named init.
            // getDeclaredMethods has no defined order, so with several init overloads the chosen
            // one is not fixed. getMethod then finds only a public one, and the invoke below
            // passes five arguments, so the chosen overload must accept exactly those.
            Class<?>[] initParams = null;
            if (clazz != null) {
                Method[] methods = clazz.getDeclaredMethods();
                for (Method method : methods) {
                    String methodName = method.getName();
                    if ("init".equals(methodName)) {
                        initParams = method.getParameterTypes();
                        break;
                    }
                }
            }

            // When no init method is found, nothing is called and hasUBTInit keeps its previous
            // value.
            if (initParams != null) {
                Method initAgentMethod = clazz.getMethod("init", initParams);
                initAgentMethod.invoke(object, context, AppID, deviceId, bMainProcess, procEnv);

                // Set only after the agent's init returned without throwing. The two traffic calls
                // then register the byte counts and immediately send them.
                hasUBTInit = true;

                initNativeDataFlow();
                logNativeDataFlow();
            }
        } catch (Exception e) {
        }
    }

    public void freeUBTEnv() {
        if (ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 10) != null) {
            ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // Only SDK mode tears the agent down; in app mode the flag stays set and appTerminated is
        // never called.
        if (!hasUBTInit || CommonUtils.getUbtModeType() != UBTModeType.USEUBT_SDK)
            return;
        try {
            Method appTerminatedMethod = clazz.getMethod("appTerminated");
            appTerminatedMethod.invoke(object);

            // Cleared only when appTerminated returns normally; if it throws, the flag stays true.
            hasUBTInit = false;
        } catch (Exception e) {
        }
    }

    private void setEnvironmentWithParams(Map<String, Object> params) {
        if (ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 11) != null) {
            ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 11).accessFunc(11, new Object[]{params}, this);
            return;
        }
        try {
            // Hands the whole map to setGlobalVars with no flag or null check, so without an agent
            // the exception is swallowed.
            Method setEnvironmentMethod = clazz.getMethod("setGlobalVars", Map.class);
            setEnvironmentMethod.invoke(object, params);
        } catch (Exception e) {
        }
    }

    public void logTrace(String key, Object value) {
        if (ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 12) != null) {
            ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 12).accessFunc(12, new Object[]{key, value}, this);
        } else {
            logTrace(key, value, null);
        }
    }

    public void logTrace(String key, Object value, Map<String, String> tags) {
        if (ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 13) != null) {
            ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 13).accessFunc(13, new Object[]{key, value, tags}, this);
            return;
        }
        LogWriter.logDebugInfo("enter logtrace method; hasUBTInit = " + hasUBTInit + ", class = " + clazz + ", object = " + object);
        // All three checks are needed, because the flag can be true in app mode even when the
        // agent class failed to load.
        if (hasUBTInit && clazz != null && object != null) {
            try {
                Method traceMethod = clazz.getMethod("trace", String.class, Object.class, Map.class);
                traceMethod.invoke(object, key, value, tags);
            } catch (Exception e) {
            }
        }
    }

    public void processURL(String URLStr) {
        if (ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 14) != null) {
            ASMUtils.getInterface("feaf56ed4bf9f6c39250f0ad7c9b87ff", 14).accessFunc(14, new Object[]{URLStr}, this);
            return;
        }
        if (hasUBTInit && clazz != null && object != null) {
            try {
                Method processURLMethod = clazz.getMethod("processURL", String.class);
                processURLMethod.invoke(object, URLStr);
            } catch (Exception e) {
            }
        }
    }
}
