/*
 * Reports push-service telemetry to UBTMobileAgent: heartbeat outcomes, daemon awakenings, and
 * wake-up sources and targets. init saves the app id, client id and environment through
 * PushConfig, then starts the agent from those saved values. traceHeartbeat and traceDaemon repeat
 * that start-up from storage while UBT_INIT is false, so tracing also works in a process that
 * never called init. Heartbeat totals are kept in PushConfig across restarts and uploaded at most
 * once per hour of uptime, while a second set of counters lives only in memory and is sent on
 * every heartbeat. Each method first asks ASMUtils.getInterface for its index and, when a handler
 * is returned, passes its arguments there and skips its own body.
 */
package ctrip.android.pushsdk;

import android.content.Context;
import android.os.SystemClock;

import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * UBT相关
 */
public final class UBTHelper {
    /**
     * Set by init and by initUBTFromParameters; traceHeartbeat and traceDaemon read it to decide
     * whether the agent must first be started from stored parameters.
     */
    public static boolean UBT_INIT = false;

    private final static String HEARTBEAT_TRACE_KEY="O_PushService_Heartbeat";
    /**
     * Working copies of the persisted heartbeat totals; traceHeartbeat reloads them from
     * PushConfig on every call, so their values between calls carry no meaning.
     */
    private static int heartbeatSuccessCount = 0;
    private static int heartbeatFailCount = 0;  


    private final static String DAEMON_TRACE_KEY="O_PushService_Awaken";

    /**
     * Uptime in milliseconds, from SystemClock.elapsedRealtime, of the last hourly upload; it
     * starts at 0 in each process, so the first upload happens once the device has been up for at
     * least UPLOAD_INTERVAL.
     */
    private static long lastTraceHeartbeatTime = 0;
    /**
     * One hour in milliseconds.
     */
    private static final int UPLOAD_INTERVAL = 3600000;


    public static void init(Context context,String appId, String clientId, Environment env){
    	if (ASMUtils.getInterface("6cedc69ebf1e997a87dbf1f4725a65d6", 1) != null) {
    		ASMUtils.getInterface("6cedc69ebf1e997a87dbf1f4725a65d6", 1).accessFunc(1, new Object[] {context,appId,clientId,env }, null );
    		return;
    	}
        // Parameters must be stored first, because initUBTFromParameters reads them back from
        // PushConfig rather than taking these arguments.
        setUBTParameters(appId,clientId,env);
        initUBTFromParameters();
        PushLog.d("UBT", String.format("UBT inited from init.appid:%s,clientid:%s,env:%s",appId,clientId,env.toString()));
        UBT_INIT = true;
    }

    /**
     * In-memory counters for the o_push_hearbeat_key trace: begin is the wall-clock time when the
     * class loaded, and the counts are never reset, so each trace reports totals since then.
     */
    private static String trace_heartbeatBeginTime = "" + System.currentTimeMillis();
    private static int trace_heartbeatSuccessCount = 0;
    private static int trace_heartbeatFailCount = 0;
    public static void traceHeartbeat(String connectStatus){
    	if (ASMUtils.getInterface("6cedc69ebf1e997a87dbf1f4725a65d6", 2) != null) {
    		ASMUtils.getInterface("6cedc69ebf1e997a87dbf1f4725a65d6", 2).accessFunc(2, new Object[] {connectStatus }, null );
    		return;
    	}
        if(!UBT_INIT) {
            PushLog.d("UBT", "UBT not inited.");
            initUBTFromParameters();
        }

        Context context = PushSDK.getContext();

        heartbeatSuccessCount = PushConfig.getHeartbeatSuccessCount(context);
        heartbeatFailCount = PushConfig.getHeartbeatFailCount(context);

        // Case-insensitive match, so "t" or "T" counts as success and any other value as failure;
        // a null status throws here.
        if(connectStatus.toLowerCase().equals("t")) {
            heartbeatSuccessCount++;
            //针对短期内在做统计的ubt
            trace_heartbeatSuccessCount++;
        }else{
            heartbeatFailCount++;
            //针对短期内在做统计的ubt
            trace_heartbeatFailCount ++;
        }

        long now = SystemClock.elapsedRealtime();

        // Example: stored T=3 and F=1, status "T", and at least an hour of uptime since the last
        // upload: the map sends T=4 and F=1, both counts reset, and 0 is stored. Without the hour,
        // 4 and 1 are stored and carried forward.
        if(now - lastTraceHeartbeatTime >= UPLOAD_INTERVAL)
        {
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("T", heartbeatSuccessCount);
            map.put("F", heartbeatFailCount);

            UBTMobileAgent.getInstance().trace(HEARTBEAT_TRACE_KEY,map);

            lastTraceHeartbeatTime = now;
            PushLog.d("UBT",String.format("traceHeartbeat.T:%d,F:%d",heartbeatSuccessCount,heartbeatFailCount));
            heartbeatSuccessCount = 0;
            heartbeatFailCount = 0;
        }
        else
        {
            PushLog.d("UBT", String.format("Heartbeat no trace.T:%d,F:%d", heartbeatSuccessCount, heartbeatFailCount));
        }

        // Persisting after either branch is what lets the counts accumulate across process
        // restarts until the next upload.
        PushConfig.setHeartbeatSuccessCount(context, heartbeatSuccessCount);
        PushConfig.setHeartbeatFailCount(context, heartbeatFailCount);

        // Sent on every call, unlike the hourly T/F upload above.
        Map<String, Object> traceMap = new HashMap<String, Object>();
        traceMap.put("begin", trace_heartbeatBeginTime);
        traceMap.put("success", trace_heartbeatSuccessCount);
        traceMap.put("fail", trace_heartbeatFailCount);
        traceMap.put("current", "" + System.currentTimeMillis());
        traceUBT("o_push_hearbeat_key", traceMap);
    }

    private static final String WEAK_UP_From_KEY = "o_wake_up_from";
    private static final String WEAK_UP_TO_KEY = "o_wake_up_to";

    /**
     * Records where a wake-up came from, sent through the same trace overload with the short
     * argument 99 that traceUBT uses.
     */
    public static void traceWakeUpForm(boolean success, String from){
        if (ASMUtils.getInterface("6cedc69ebf1e997a87dbf1f4725a65d6", 3) != null) {
            ASMUtils.getInterface("6cedc69ebf1e997a87dbf1f4725a65d6", 3).accessFunc(3, new Object[] {new Byte(success ? (byte) 1 : (byte) 0), from }, null );
            return;
        }
        Map<String, Object> traceMap = new HashMap<String, Object>();
        traceMap.put("valid", "" + (success ? "0" : "1"));
        traceMap.put("from",from);
        UBTMobileAgent.getInstance().trace(WEAK_UP_From_KEY, traceMap, (short) 99);
    }

    public static void traceWakeUpTo(boolean success, String to){
        if (ASMUtils.getInterface("6cedc69ebf1e997a87dbf1f4725a65d6", 4) != null) {
            ASMUtils.getInterface("6cedc69ebf1e997a87dbf1f4725a65d6", 4).accessFunc(4, new Object[] {new Byte(success ? (byte) 1 : (byte) 0), to }, null );
            return;
        }
        Map<String, Object> traceMap = new HashMap<String, Object>();
        traceMap.put("valid", "" + (success ? "0" : "1"));
        traceMap.put("to",to);
        UBTMobileAgent.getInstance().trace(WEAK_UP_TO_KEY, traceMap, (short) 99);
    }

    public static void traceDaemon(){
    	if (ASMUtils.getInterface("6cedc69ebf1e997a87dbf1f4725a65d6", 5) != null) {
    		ASMUtils.getInterface("6cedc69ebf1e997a87dbf1f4725a65d6", 5).accessFunc(5, new Object[] {}, null );
    		return;
    	}
        if(!UBT_INIT) {
            PushLog.d("UBT", "UBT not inited.");
            initUBTFromParameters();
        }

        // No attribute map is sent; the event key alone marks the awakening.
        UBTMobileAgent.getInstance().trace(DAEMON_TRACE_KEY,null);
        PushLog.d("UBT","traceDaemon.");
    }

    public static void traceUBT(String ubtKey,Map map){
    	if (ASMUtils.getInterface("6cedc69ebf1e997a87dbf1f4725a65d6", 6) != null) {
    		ASMUtils.getInterface("6cedc69ebf1e997a87dbf1f4725a65d6", 6).accessFunc(6, new Object[] {ubtKey,map }, null );
    		return;
    	}
        UBTMobileAgent.getInstance().trace(ubtKey, map, (short) 99);
    }

    private static void setUBTParameters(String appId, String clientId, Environment env) {
    	if (ASMUtils.getInterface("6cedc69ebf1e997a87dbf1f4725a65d6", 7) != null) {
    		ASMUtils.getInterface("6cedc69ebf1e997a87dbf1f4725a65d6", 7).accessFunc(7, new Object[] {appId,clientId,env }, null );
    		return;
    	}
        Context context = PushSDK.getContext();

        PushConfig.setUBTAppId(context,appId);
        PushConfig.setUBTClientId(context,clientId);
        PushConfig.setUBTEnv(context,env.toString());

        PushLog.d("UBT", String.format("UBT paramters set to local.appid:%s,clientid:%s,env:%s",appId,clientId,env.toString()));
    }

    private static void initUBTFromParameters() {
    	if (ASMUtils.getInterface("6cedc69ebf1e997a87dbf1f4725a65d6", 8) != null) {
    		ASMUtils.getInterface("6cedc69ebf1e997a87dbf1f4725a65d6", 8).accessFunc(8, new Object[] {}, null );
    		return;
    	}
        final Context context = PushSDK.getContext();
        String appId = PushConfig.getUBTAppId(context);
        String clientId = PushConfig.getUBTClientId(context);
        // Reads back the string saved from env.toString() in setUBTParameters; valueOf throws if
        // nothing was saved or if the string is not an Environment constant name.
        Environment env = Environment.valueOf(PushConfig.getUBTEnv(context));

        UBTMobileAgent.getInstance().init(context,appId,clientId,false,env);

        UBT_INIT = true;
        PushLog.d("UBT",String.format("UBT inited from paramters.appid:%s,clientid:%s,env:%s",appId,clientId,env.toString()));
    }
}
