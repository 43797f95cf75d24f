/*
 * Wraps UBTMobileAgent for analytics logging. initAppEnvironment works out whether the app runs in
 * multi-process mode and picks the environment. It then starts the agent and records this app's
 * cumulative network byte counts from TrafficStats, first as a baseline and then as a first
 * report. The other static methods pass page views, click codes, metrics, monitors, traces, order
 * events and global variables to the agent singleton; the two-argument logPage also reports the
 * byte counts again each time. Every method first asks ASMUtils for a handler keyed by its own
 * index, and when one exists the call and its arguments go to that handler and the body is
 * skipped.
 */
package com.ctrip.ct.corpfoundation.ubt;

import android.app.ActivityManager;
import android.content.Context;
import android.net.TrafficStats;

import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ubt.mobile.Environment;
import com.ctrip.ubt.mobile.UBTInitiator;
import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.service.clientinfo.ClientID;
import ctrip.foundation.FoundationContextHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class CtripActionLogUtil {
    /**
     * Fixed app id, passed unchanged to both the debug and the release init call.
     */
    private static final String AppID = "5112";
    public static void initAppEnvironment(String clientID, boolean isDebug) {
        // When ASMUtils returns a handler for index 1, the client id and the debug flag go to it
        // instead, with the flag boxed as a Byte of 1 or 0, and none of the initialisation below
        // happens.
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 1) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 1).accessFunc(1, new Object[]{clientID, new Byte(isDebug ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        CorpLog.d("initAppEnvironment", "clientID = " + clientID);
        // The current pid is matched against the running-process list to find this process's name.
        int pid = android.os.Process.myPid();

        Context context = FoundationContextHolder.getContext();
        ActivityManager mActivityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "";
        // getRunningAppProcesses can return null, hence the check. If no entry matches the pid,
        // processName stays empty and the process is treated as single-process.
        List<ActivityManager.RunningAppProcessInfo> pids = mActivityManager.getRunningAppProcesses();

        if(pids != null){
            for(ActivityManager.RunningAppProcessInfo info : pids){
                // There is no break, so if several entries shared the pid the last one would win.
                if(info.pid == pid){
                    processName = info.processName;
                }
            }
        }

        // running in the ":business" process means multi-process mode
        boolean isMultiple = false;
        // For example, with package "com.example.app", the process "com.example.app:business" sets
        // multi-process mode, while the main process "com.example.app" does not.
        if(processName.equals(context.getPackageName() + ":business")){
            isMultiple = true;
        }

        // Only the environment differs: a debug build uses Environment.FAT, otherwise
        // Environment.PRD.
        if (isDebug) {
            UBTMobileAgent.getInstance().init(context, AppID, clientID, isMultiple,  Environment.FAT);
        } else {
            UBTMobileAgent.getInstance().init(context,  AppID, clientID, isMultiple, Environment.PRD);
        }

        // Debug logging in the initiator is turned off in both environments.
        UBTInitiator.getInstance().setNeedDebugLog(false);
        // Both calls use the agent, so they must follow init. The baseline is set before the first
        // report is sent.
        initNativeDataFlow();
        logNativeDataFlow();
    }

    public static int createPageviewIdentify() {
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 2) != null) {
            // The cast unboxes whatever the handler returns, so a null or non-Integer result would
            // throw here.
            return (int) ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 2).accessFunc(2, new Object[0], null);
        }
        return UBTMobileAgent.getInstance().createPageviewIdentify();
    }

    //初始化Native层的流量
    private static void initNativeDataFlow() {
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 3) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 3).accessFunc(3, new Object[0], null);
            return;
        }
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        // Sets the current totals as the starting values for these two metric names.
        // logNativeDataFlow and logHybridDataFlowWithTags later send readings under the same
        // names.
        UBTMobileAgent.getInstance().initDeltaMetric("fx.ubt.mobile.pv.receivedBytes", receivedBytes);
        UBTMobileAgent.getInstance().initDeltaMetric("fx.ubt.mobile.pv.sentBytes", sentBytes);
    }


    public static void logNativeDataFlow(){
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 4) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 4).accessFunc(4, new Object[0], null);
            return;
        }
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        // These readings are sent with null tags; logHybridDataFlowWithTags sends the same
        // readings with the caller's tags.
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.receivedBytes", receivedBytes, null);
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.sentBytes", sentBytes, null);
    }

    private static long getReceivedBytes(){
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 5) != null) {
            return (long) ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 5).accessFunc(5, new Object[0], null);
        }
        int uid = android.os.Process.myUid();
        // The value is the total bytes received by this app's uid since device boot.
        // TrafficStats.UNSUPPORTED is turned into 0, so a device without per-uid stats reports 0
        // rather than the sentinel. The counter is read twice, and the second reading is the one
        // returned.
        return (TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED) ? 0 : (TrafficStats.getUidRxBytes(uid));
    }

    private static long getSentBytes(){
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 6) != null) {
            return (long) ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 6).accessFunc(6, new Object[0], null);
        }
        int uid = android.os.Process.myUid();
        // Same pattern for bytes sent: UNSUPPORTED becomes 0, and otherwise the second reading is
        // returned.
        return (TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED) ? 0 : (TrafficStats.getUidTxBytes(uid));
    }

    public static void logHybridDataFlowWithTags(HashMap<String, String> tags){
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 7) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 7).accessFunc(7, new Object[]{tags}, null);
            return;
        }
        long receivedBytes = getReceivedBytes();
        long sentBytes = getSentBytes();
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.receivedBytes", receivedBytes, tags);
        UBTMobileAgent.getInstance().sendDeltaMetric("fx.ubt.mobile.pv.sentBytes", sentBytes, tags);
    }

    public static void freeUBTEnv() {
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 8) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 8).accessFunc(8, new Object[0], null);
            return;
        }
        UBTMobileAgent.getInstance().appTerminated();
    }

    public static void setEnvironmentWithParams(Map<String, Object> map) {
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 9) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 9).accessFunc(9, new Object[]{map}, null);
            return;
        }
        UBTMobileAgent.getInstance().setGlobalVars(map);
    }

    public static void logPage(String pageCode) {
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 10) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 10).accessFunc(10, new Object[]{pageCode}, null);
            return;
        }
        // Delegates with null params, so the empty-code check and the byte-count report below
        // still apply.
        logPage(pageCode, null);
    }


    public static void logPage(String pageCode, Map<String, Object> params) {
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 11) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 11).accessFunc(11, new Object[]{pageCode, params}, null);
            return;
        }
        // A null or empty page code logs nothing at all, not even the byte counts.
        if (pageCode == null || pageCode.length() == 0) {
            return;
        }
        // A traffic reading is sent before each page view starts.
        logNativeDataFlow();
        UBTMobileAgent.getInstance().startPageView(pageCode, params);
    }

    public static void logPage(String pageCode, Map<String, Object> map, Map<String, String> customTags) {
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 12) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 12).accessFunc(12, new Object[]{pageCode, map, customTags}, null);
            return;
        }
        if (pageCode == null || pageCode.length() == 0) {
            return;
        }
        // Unlike the two-argument overload, this one sends no byte-count reading.
        UBTMobileAgent.getInstance().startPageView(pageCode, map, customTags);
    }


    public static void logCode(String code) {
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 13) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 13).accessFunc(13, new Object[]{code}, null);
            return;
        }
        // Delegates with null params.
        logCode(code, null);
    }

    public static void logCode(String code, Map<String, Object> params) {
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 14) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 14).accessFunc(14, new Object[]{code, params}, null);
            return;
        }
        try {
            // Every code is sent with the fixed values "control" and "click". Any exception is
            // printed and not rethrown.
            UBTMobileAgent.getInstance().sendEvent(code, "control", "click", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logMetrics(String name, Double value, Map<String, String> tags){
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 15) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 15).accessFunc(15, new Object[]{name, value, tags}, null);
            return;
        }
        try{
            // Exceptions here are dropped without any output.
            UBTMobileAgent.getInstance().sendMetric(name,value,tags);
        }catch(Exception e){

        }

    }


    public static void logMonitor(String name, Double value, Map<String, String> tags){
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 16) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 16).accessFunc(16, new Object[]{name, value, tags}, null);
            return;
        }
        try {
            UBTMobileAgent.getInstance().trackMonitor(name, value, tags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logTrace(String traceName, Object traceMsg){
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 17) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 17).accessFunc(17, new Object[]{traceName, traceMsg}, null);
            return;
        }
        try{
            UBTMobileAgent.getInstance().trace(traceName, traceMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logTrace(String traceName, Object traceMsg, Map<String, String> tags){
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 18) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 18).accessFunc(18, new Object[]{traceName, traceMsg, tags}, null);
            return;
        }
        // There is no try block, so exceptions from the agent reach the caller, unlike in the
        // two-argument overload.
        UBTMobileAgent.getInstance().trace(traceName, traceMsg, tags);
    }

    public static void logOrder(String orderID,String key,Map<String, Object> message){
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 19) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 19).accessFunc(19, new Object[]{orderID, key, message}, null);
            return;
        }
        // A null message is replaced by a new map so orderID can still be added.
        if (message == null){
            message = new HashMap<>();
        }
        // This writes into the caller's map and replaces any existing orderID. The map is then
        // logged as a page with key as the page code. An empty key therefore sends nothing but
        // still leaves the map changed, while a non-empty key also triggers a byte-count report.
        message.put("orderID",orderID);
        logPage(key, message);
    }

    public static void addGlobalVars(String code,String deviceNo){
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 20) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 20).accessFunc(20, new Object[]{code, deviceNo}, null);
            return;
        }
        // A new two-entry map is built on every call, and channel takes the code argument.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceNo",deviceNo);
        map.put("channel",code);
        UBTMobileAgent.getInstance().setGlobalVars(map);
    }

    /**
     * 更新UBTClientID
     */
    public static void updateUBTClientID(){
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 21) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 21).accessFunc(21, new Object[0], null);
            return;
        }
        // The client id is read at call time and handed to the agent.
        UBTMobileAgent.getInstance().updateClientCode(ClientID.getClientID());
    }

    /**
     * 更新UBT global 的UserID
     */
    public static void updateUBTUserID(String uid){
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 22) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 22).accessFunc(22, new Object[]{uid}, null);
            return;
        }
        // Capacity 1, since the map holds only the UID entry.
        Map<String, Object> map = new HashMap<>(1);
        map.put("UID", uid);

        UBTMobileAgent.getInstance().setGlobalVars(map);
    }

    public static void handleUBTQRScanUrl(String url)
    {
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 23) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 23).accessFunc(23, new Object[]{url}, null);
            return;
        }
        UBTMobileAgent.getInstance().processURL(url);
    }

    public static void sendTraceLog(final Map<String, Object> traceData, final String traceName){
        if (ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 24) != null) {
            ASMUtils.getInterface("27192858fb1e341c6d7ad6e42b20c3f4", 24).accessFunc(24, new Object[]{traceData, traceName}, null);
            return;
        }
        // The trace is sent on a background thread, so this method returns before anything is
        // logged. The parameters are final so that the anonymous Runnable can capture them.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // The Runnable has its own handler key and passes itself as the target, so its
                // body can be replaced separately from sendTraceLog.
                if (ASMUtils.getInterface("48576fb976242d1c942dfd94156b361b", 1) != null) {
                    ASMUtils.getInterface("48576fb976242d1c942dfd94156b361b", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The argument order is swapped here: the name goes first and the whole map
                // becomes the trace message. This uses the two-argument logTrace, which catches
                // and prints exceptions.
                CtripActionLogUtil.logTrace(traceName, traceData);
            }
        });
    }

}
