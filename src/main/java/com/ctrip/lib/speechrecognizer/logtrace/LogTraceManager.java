/*
 * Drives an optional analytics agent only through reflection, loading its class by name, so
 * nothing here depends on it at compile time. The constructor fetches the agent's singleton; each
 * later call looks up a method by name, invokes it on that singleton and swallows any exception,
 * so a missing agent turns calls into no-ops or zero results. init picks a mode from CommonUtils,
 * and the static hasUBTInit flag it sets gates logTrace and processURL until freeUBTEnv clears it.
 * The traffic methods report this app's UID byte counters from TrafficStats as metrics. Each
 * method first offers its call to an ASMUtils dispatcher and skips its own body when one is
 * returned.
 */
package com.ctrip.lib.speechrecognizer.logtrace;

import android.content.Context;
import android.net.TrafficStats;

import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.DeviceUtils;
import com.ctrip.lib.speechrecognizer.utils.LogUtils;
import com.ctrip.lib.speechrecognizer.utils.SDKEnvironment;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class LogTraceManager {
    /**
     * Passed as the app identifier to the agent's init in initAppEnvironment.
     */
    public static final String AppID = "5069";

    private static LogTraceManager instance;
    /**
     * Static and public, so every caller sees one value; logTrace and processURL do nothing while
     * it is false.
     */
    public static boolean hasUBTInit = false;

    private Object object = null;//UBT Mobile Client
    private Class<?> clazz = null;


    /**
     * Failing to load the class or call its static getInstance leaves clazz or object null with
     * nothing logged; later reflective calls then throw inside their own catch blocks and fall
     * back to defaults.
     */
    private LogTraceManager() {
        try {
            clazz = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
            Method getMethod = clazz.getMethod("getInstance");
            object = getMethod.invoke(null);
        } catch (Exception e) {
        }
    }

    /**
     * Get Singleton
     */
    public static LogTraceManager getInstance() {
        // Static methods pass null as the dispatch target, instance methods pass this.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("49ace3f8c5fe3297fadd8bf43d16cb3f", 1);
        if (dispatcher != null) {
            return (LogTraceManager) dispatcher.accessFunc(1, new Object[0], null);
        }

        // Checked once without the lock and again inside it, so only the first thread to take the
        // lock constructs the instance.
        if (instance == null) {
            synchronized (LogTraceManager.class) {
                if (instance == null) {
                    instance = new LogTraceManager();
                }
            }
        }

        return instance;
    }

    /**
     * LogTraceManager初始化
     */
    public void init() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("49ace3f8c5fe3297fadd8bf43d16cb3f", 2);
        if (dispatcher != null) {
            dispatcher.accessFunc(2, new Object[0], this);
            return;
        }

        UBTModeType ubtModeType = CommonUtils.getUbtModeType();
        LogUtils.d("enter logtrace init method; ubtModeType = " + ubtModeType);

        // USEUBT_APP marks tracing ready without calling the agent's init, while USEUBT_SDK sets
        // the flag only if the reflective init in initAppEnvironment succeeds.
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
        IChangeDispatcher dispatcher = ASMUtils.getInterface("49ace3f8c5fe3297fadd8bf43d16cb3f", 3);
        if (dispatcher != null) {
            return (Long) dispatcher.accessFunc(3, new Object[0], null);
        }

        int uid = android.os.Process.myUid();
        // TrafficStats.UNSUPPORTED becomes 0; the counter is read twice, so the value returned can
        // differ from the one compared.
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getUidRxBytes(uid));
    }

    private static long getSentBytes() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("49ace3f8c5fe3297fadd8bf43d16cb3f", 4);
        if (dispatcher != null) {
            return (Long) dispatcher.accessFunc(4, new Object[0], null);
        }

        int uid = android.os.Process.myUid();
        return TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getUidTxBytes(uid));
    }

    /**
     * Registers the current received and sent byte counts under the two metric keys with a null
     * tag map.
     */
    private void initNativeDataFlow() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("49ace3f8c5fe3297fadd8bf43d16cb3f", 5);
        if (dispatcher != null) {
            dispatcher.accessFunc(5, new Object[0], this);
            return;
        }

        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        try {
            Method m = clazz.getMethod("initDeltaMetric", String.class, long.class, Map.class);
            m.invoke(object, "fx.ubt.mobile.pv.receivedBytes", receivedBytes, null);
            m.invoke(object, "fx.ubt.mobile.pv.sentBytes", sentBytes, null);
        } catch (Exception e) {
        }
    }

    public int createPageviewIdentify() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("49ace3f8c5fe3297fadd8bf43d16cb3f", 6);
        if (dispatcher != null) {
            return (Integer) dispatcher.accessFunc(6, new Object[0], this);
        }

        // Stays 0 when the agent is missing, the call fails or it returns something other than an
        // Integer.
        int pageviewID = 0;

        try {
            Method m = clazz.getMethod("createPageviewIdentify");
            Object obj = m.invoke(object);

            if (obj != null && obj instanceof Integer) {
                pageviewID = (Integer) obj;
            }
        } catch (Exception e) {
        }

        return pageviewID;
    }

    /**
     * Sends the current counters under the same keys initNativeDataFlow registered;
     * initAppEnvironment calls the two back to back.
     */
    private void logNativeDataFlow() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("49ace3f8c5fe3297fadd8bf43d16cb3f", 7);
        if (dispatcher != null) {
            dispatcher.accessFunc(7, new Object[0], this);
            return;
        }

        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        try {
            Method m = clazz.getMethod("sendDeltaMetric", String.class, long.class, Map.class);
            m.invoke(object, "fx.ubt.mobile.pv.receivedBytes", receivedBytes, null);
            m.invoke(object, "fx.ubt.mobile.pv.sentBytes", sentBytes, null);
        } catch (Exception e) {
        }
    }

    /**
     * Like logNativeDataFlow but attaches the caller's tags to both metrics; it does not check
     * hasUBTInit.
     */
    public void logHybridDataFlowWithTags(HashMap<String, String> tags) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("49ace3f8c5fe3297fadd8bf43d16cb3f", 8);
        if (dispatcher != null) {
            dispatcher.accessFunc(8, new Object[]{tags}, this);
            return;
        }

        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        try {
            Method m = clazz.getMethod("sendDeltaMetric", String.class, long.class, Map.class);
            m.invoke(object, "fx.ubt.mobile.pv.receivedBytes", receivedBytes, tags);
            m.invoke(object, "fx.ubt.mobile.pv.sentBytes", sentBytes, tags);
        } catch (Exception e) {
        }
    }


    private void initAppEnvironment(Context context) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("49ace3f8c5fe3297fadd8bf43d16cb3f", 9);
        if (dispatcher != null) {
            dispatcher.accessFunc(9, new Object[]{context}, this);
            return;
        }

        String deviceID = DeviceUtils.getDeviceId(context);
        // True when this process is named after the package.
        boolean isInMainProcess = DeviceUtils.getProcessName(context).equals(context.getPackageName());

        try {
            String env;

            // FAT and UAT map to the agent's DEV environment, every other value to PRD.
            if (CommonUtils.getEnvironment() == SDKEnvironment.FAT || CommonUtils.getEnvironment() == SDKEnvironment.UAT) {
                env = "DEV";
            } else {
                env = "PRD";
            }

            Class ubtEnvClazz = Class.forName("com.ctrip.ubt.mobile.Environment");
            // Resolves the name in the agent's Environment enum; a missing class or constant
            // throws and is swallowed, leaving hasUBTInit unchanged.
            Object ubtEnv = Enum.valueOf(ubtEnvClazz, env);

            Class[] paramTypes = null;

            if (clazz != null) {
                // Takes the parameter types of the first method named init that the array lists,
                // so no signature is spelled out; getMethod then needs it to be public, and the
                // invoke below must match its five arguments in order.
                Method[] declaredMethods = clazz.getDeclaredMethods();
                for (Method declaredMethod : declaredMethods) {
                    if ("init".equals(declaredMethod.getName())) {
                        paramTypes = declaredMethod.getParameterTypes();
                        break;
                    }
                }
            }

            if (paramTypes != null) {
                Method m = clazz.getMethod("init", paramTypes);
                m.invoke(object, context, AppID, deviceID, isInMainProcess, ubtEnv);

                // Set only after init returns; the traffic counters are then registered and sent.
                hasUBTInit = true;
                initNativeDataFlow();
                logNativeDataFlow();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 环境释放
     */
    public void freeUBTEnv() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("49ace3f8c5fe3297fadd8bf43d16cb3f", 10);
        if (dispatcher != null) {
            dispatcher.accessFunc(10, new Object[0], this);
            return;
        }

        // Only an agent this class initialized in SDK mode is terminated; the flag stays set if
        // appTerminated fails.
        if (hasUBTInit && CommonUtils.getUbtModeType() == UBTModeType.USEUBT_SDK) {
            try {
                Method m = clazz.getMethod("appTerminated");
                m.invoke(object);
                hasUBTInit = false;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Forwards the map to the agent's setGlobalVars, ignoring failures.
     */
    private void setEnvironmentWithParams(Map<String, Object> params) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("49ace3f8c5fe3297fadd8bf43d16cb3f", 11);
        if (dispatcher != null) {
            dispatcher.accessFunc(11, new Object[]{params}, this);
            return;
        }

        try {
            Method m = clazz.getMethod("setGlobalVars", Map.class);
            m.invoke(object, params);
        } catch (Exception e) {
        }
    }

    public void logTrace(String eventID, Object value) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("49ace3f8c5fe3297fadd8bf43d16cb3f", 12);
        if (dispatcher != null) {
            dispatcher.accessFunc(12, new Object[]{eventID, value}, this);
            return;
        }

        // Delegates with a null tag map.
        logTrace(eventID, value, null);
    }

    public void logTrace(String eventID, Object propertyValue, Map<String, String> tag) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("49ace3f8c5fe3297fadd8bf43d16cb3f", 13);
        if (dispatcher != null) {
            dispatcher.accessFunc(13, new Object[]{eventID, propertyValue, tag}, this);
            return;
        }

        LogUtils.d("enter logtrace method; hasUBTInit = " + hasUBTInit + ", class = " + clazz + ", object = " + object);

        // All three must hold, since the flag alone can be true in USEUBT_APP mode while clazz or
        // object is null.
        if (hasUBTInit && clazz != null && object != null) {
            try {
                // The method is looked up on every call; any failure drops the event without a
                // log.
                Method m = clazz.getMethod("trace", String.class, Object.class, Map.class);
                m.invoke(object, eventID, propertyValue, tag);
            } catch (Exception e) {
            }
        }
    }

    public void processURL(String curURL) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("49ace3f8c5fe3297fadd8bf43d16cb3f", 14);
        if (dispatcher != null) {
            dispatcher.accessFunc(14, new Object[]{curURL}, this);
            return;
        }

        // Same gating as logTrace; the URL goes unchanged to the agent's processURL.
        if (hasUBTInit && clazz != null && object != null) {
            try {
                Method m = clazz.getMethod("processURL", String.class);
                m.invoke(object, curURL);
            } catch (Exception e) {
            }
        }
    }
}
