/*
 * Builds IM telemetry events and sends them to CtripActionLogUtil.logTripTrace as string maps
 * under an event name. Each event carries either a JSON snapshot of the user and device from
 * logUserInfo or just the current account id. Every public method first asks ASMUtils.getInterface
 * for a handler, using a fixed key and the method's own index from 1 to 16. When a handler is
 * returned, the call goes to its accessFunc with the same index and arguments, and the local body
 * is skipped. Durations are the caller-supplied start time subtracted from
 * System.currentTimeMillis at the moment of the call.
 */
package ctrip.android.imlib.sdk.ubt;

import android.os.Build;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.utils.APPUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.imlib.sdk.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CTChatLogWriteUtil {

    public static final int API_TYPE_REMOTE = 1;
    public static final int API_TYPE_NATIVE = 2;

    /**
     * Read once when the class initializes. The events below read the current account at the time
     * of each call instead.
     */
    private static String CURRENTUID = IMLoginManager.instance().currentAccount();

    /**
     * Serializes uid, network class, the fixed system name, API level, the SDK's HTTP version and
     * device model into one JSON string, read fresh on every call.
     */
    public static String logUserInfo() {
        // Index 1 of the shared key; the handler's result is cast to String and returned in place
        // of the local JSON.
        if (ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 1) != null) {
            return (String) ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 1).accessFunc(1, new Object[]{}, null);
        }


        JSONObject object = null;
        try {
            // The object exists before any put, so if a put throws, the catch keeps the fields
            // added so far and that partial JSON is still returned; the empty string comes back
            // only if construction itself fails.
            object = new JSONObject();
            object.put("uid", IMLoginManager.instance().currentAccount());
            object.put("network", NetworkUtil.getNetworkClassByType(BaseContextUtil.getApplicationContext()));
            object.put("system", "Android");
            // Stored as a JSON number, not a string, because getSDKVersionInt returns an int.
            object.put("systemVersion", getSDKVersionInt());
            object.put("appVersion", IMSDKConfig.currentHttpVersion());
            object.put("model", getDeviceModel());
        } catch (Exception e) {

        }
        return object != null ? object.toString() : "";
    }

    /**
     * Wall-clock milliseconds unless a handler answers; the event methods below read
     * System.currentTimeMillis directly rather than calling this.
     */
    public static long getCurTime() {
        if (ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 2) != null) {
            return (long) ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 2).accessFunc(2, new Object[]{}, null);
        }
        return System.currentTimeMillis();
    }

    public static int getSDKVersionInt() {
        if (ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 3) != null) {
            return (int) ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 3).accessFunc(3, new Object[]{}, null);
        }
        // The platform API level of the running device, as an int.
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel() {
        if (ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 4) != null) {
            return (String) ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 4).accessFunc(4, new Object[]{}, null);
        }

        String model = Build.MODEL;
        // A null model becomes an empty string, so the JSON field never holds null.
        if (model == null) {
            return "";
        }
        return model;
    }

    /**
     * 记录会话同步
     *
     * @param beginTime 发起请求时间
     * @param syncType  场景标识
     */
    public static void logSynchronizetime(long beginTime, String syncType) {
        if (ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 5) != null) {
            ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 5).accessFunc(5, new Object[]{beginTime, syncType}, null);
            return;
        }


        // Any exception while building or sending the event is swallowed, so a logging failure
        // never reaches the caller.
        try {
            long lastTime = System.currentTimeMillis();
            // Example: beginTime 1000 and a clock of 1350 give totalTime "350"; a beginTime later
            // than the clock yields a negative value, which is sent as is.
            long totalTime = lastTime - beginTime;
            Map<String, String> map = new HashMap<>();
            // The key is the result of APPUtil.getGDPRPrefix followed by userInfo, so the final
            // key name depends on that call.
            map.put(APPUtil.getGDPRPrefix() + "userInfo", logUserInfo());
            map.put("syncType", syncType);
            map.put("beginTime", String.valueOf(beginTime));
            map.put("totalTime", String.valueOf(totalTime));
            CtripActionLogUtil.logTripTrace("im_native_synchronizetime", map);

        } catch (Exception e) {

        }
    }

    /**
     * 记录 TCP连接断开
     */
    public static void logTcpDisconnect() {
        if (ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 6) != null) {
            ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 6).accessFunc(6, new Object[]{}, null);
            return;
        }


        try {
            Map<String, String> map = new HashMap<>();
            map.put(APPUtil.getGDPRPrefix() + "userInfo", logUserInfo());
            // Records the clock at this call as the disconnect moment; no caller time is involved.
            map.put("disconectTime", String.valueOf(System.currentTimeMillis()));

            CtripActionLogUtil.logTripTrace("im_native_disconnect", map);
        } catch (Exception e) {

        }

    }

    /**
     * 记录 TCP连接成功
     */
    public static void logTcpReconnect(int retrytime, long disconectTime) {
        if (ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 7) != null) {
            ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 7).accessFunc(7, new Object[]{retrytime, disconectTime}, null);
            return;
        }


        try {
            Map<String, String> map = new HashMap<>();
            map.put(APPUtil.getGDPRPrefix() + "userInfo", logUserInfo());
            map.put("reconnectTime", String.valueOf(System.currentTimeMillis()));
            // retrytime is sent as a decimal string, e.g. 3 becomes "3".
            map.put("retryTime", String.valueOf(retrytime));
            // totalTime is the time since disconectTime: e.g. 5000 and a clock of 9200 give
            // "4200". reconnectTime and this value come from two separate clock reads.
            map.put("totalTime", String.valueOf(System.currentTimeMillis() - disconectTime));

            CtripActionLogUtil.logTripTrace(" im_native_reconnect", map);
        } catch (Exception e) {

        }
    }

    /**
     * 记录异常事件
     *
     * @param conversation 发生的异常
     * @param title        异常情况下正在操作的事件标识
     */
    public static void logExceptionMessage(Exception conversation, String title) {
        if (ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 8) != null) {
            ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 8).accessFunc(8, new Object[]{conversation,title}, null);
            return;
        }


        try {
            long time = System.currentTimeMillis();
            Map<String, String> map = new HashMap<>();
            map.put(APPUtil.getGDPRPrefix() + "userInfo", logUserInfo());
            map.put("optType", title);
            // A null message is kept, since HashMap accepts null values; a null conversation
            // throws here instead, and the catch drops the whole event.
            map.put("errorInfo", conversation.getMessage());
            map.put("happenTime", String.valueOf(time));
            CtripActionLogUtil.logTripTrace("im_native_abnormalinfo", map);
        } catch (Exception e) {

        }
    }

    /**
     * 记录页面性能监控
     *
     * @param pageTag    要记录的页面标识
     * @param pageInTime 进入页面的开始时间
     */
    public static void logPagePerformance(String pageTag, long pageInTime) {
        if (ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 9) != null) {
            ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 9).accessFunc(9, new Object[]{pageTag, pageInTime}, null);
            return;
        }


        try {
            // loadedTime is the raw clock at this call; unlike the API events, no duration is
            // computed, only both timestamps are sent.
            long loadTime = System.currentTimeMillis();
            Map<String, String> map = new HashMap<>();
            map.put(APPUtil.getGDPRPrefix() + "userInfo", logUserInfo());
            map.put("pageTag", pageTag);
            map.put("pageInTime", String.valueOf(pageInTime));
            map.put("loadedTime", String.valueOf(loadTime));
            CtripActionLogUtil.logTripTrace(" im_native_pageperformance", map);
        } catch (Exception e) {

        }
    }

    /**
     * 服务端API耗时
     *
     * @param apiName  接口标识
     * @param begin 请求开始时间
     * @param state  请求返回状态
     */
    public static void logApiPerformance(String apiName, long begin, int state) {
        if (ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 10) != null) {
            ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 10).accessFunc(10, new Object[]{apiName, begin, state}, null);
            return;
        }


        try {
            long end = System.currentTimeMillis();
            Map<String, String> map = new HashMap<>();
            map.put(APPUtil.getGDPRPrefix() + "userInfo", logUserInfo());
            map.put("interfaceName", apiName);
            map.put("beginTime", String.valueOf(begin));
            // Example: begin 2000 and end 2450 give totalTime "450"; state goes out as its decimal
            // string.
            map.put("totalTime", String.valueOf(end - begin));
            map.put("state", String.valueOf(state));
            CtripActionLogUtil.logTripTrace("im_native_apiperformance", map);
        } catch (Exception e) {

        }
    }
    /**
     * 核心SDKAPI耗时
     *
     * @param apiName  接口标识
     * @param begin 请求开始时间
     * @param state  请求返回状态
     */
    public static void logSDKApiPerformance(String apiName, long begin, int state) {
        if (ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 11) != null) {
            ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 11).accessFunc(11, new Object[]{apiName, begin, state}, null);
            return;
        }


        try {
            long end = System.currentTimeMillis();
            Map<String, String> map = new HashMap<>();
            map.put(APPUtil.getGDPRPrefix() + "userInfo", logUserInfo());
            map.put("interfaceName", apiName);
            map.put("beginTime", String.valueOf(begin));
            map.put("totalTime", String.valueOf(end - begin));
            map.put("state", String.valueOf(state));
            // Same fields and timing as logApiPerformance; only the event key differs.
            CtripActionLogUtil.logTripTrace("100308", map);
        } catch (Exception e) {

        }
    }
    /**
     * 记录取未读数
     *
     * @param count  未读数
     * @param status 请求状态
     */
    public static void logApiAllUnreadMessageCount(int count, boolean status) {
        if (ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 12) != null) {
            // The boolean is forwarded as a byte, 1 for true and 0 for false, rather than as a
            // Boolean.
            ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 12).accessFunc(12, new Object[]{count, (byte) (status ? 1 : 0)}, null);
            return;
        }


        try {
            HashMap<String, String> prop = new HashMap<>();
            // Sends the raw account id under the prefixed UID key instead of the logUserInfo JSON.
            prop.put(APPUtil.getGDPRPrefix() + "UID", IMLoginManager.instance().currentAccount());
            prop.put("Amount", String.valueOf(count));
            // String.valueOf gives "true" or "false".
            prop.put("Status", String.valueOf(status));
            CtripActionLogUtil.logTripTrace(" im_api_getunreadamount", prop);
        } catch (Exception e) {

        }
    }/**
     * 记录取未读数
     *
     * @param count  未读数
     * @param status 请求状态
     */
    public static void logApiAllUnreadMessageCountForUnblockConv(int count, boolean status) {
        if (ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 13) != null) {
            ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 13).accessFunc(13, new Object[]{count, (byte) (status ? 1 : 0)}, null);
            return;
        }



        try {
            HashMap<String, String> prop = new HashMap<>();
            prop.put(APPUtil.getGDPRPrefix() + "UID", IMLoginManager.instance().currentAccount());
            prop.put("Amount", String.valueOf(count));
            prop.put("Status", String.valueOf(status));
            // Same payload as logApiAllUnreadMessageCount, sent under a separate event name.
            CtripActionLogUtil.logTripTrace(" im_api_getunreadamountforunblockconv",prop);
        } catch (Exception e) {

        }
    }

    /**
     * 记录删除会话
     *
     * @param type   会话类型
     * @param status 请求状态
     */
    public static void logDeleteConversation(String type, final boolean status) {
        if (ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 14) != null) {
            ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 14).accessFunc(14, new Object[]{type, (byte) (status ? 1 : 0)}, null);
            return;
        }



        // There is no try block here, unlike the methods above, so an exception thrown while
        // building or sending propagates to the caller.
        Map<String, String> prop = new HashMap<>();
        prop.put(APPUtil.getGDPRPrefix() + "uid", IMLoginManager.instance().currentAccount());
        prop.put("Status", String.valueOf(status));
        // The literal's equals is used, so a null type is fine; only the exact string groupchat
        // selects the group event, and anything else goes to the private-chat event.
        if ("groupchat".equals(type)) {
            CtripActionLogUtil.logTripTrace("im_api_deletegroupchat", prop);
        } else {
            CtripActionLogUtil.logTripTrace("im_api_deleteprivatechat",prop);
        }

    }

    /**
     * 记录获取历史消息
     *
     * @param count  拉取条数
     * @param status 请求状态
     * @param type   会话类型
     */
    public static void logGetConversation(int count, boolean status, String type) {
        if (ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 15) != null) {
            ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 15).accessFunc(15, new Object[]{count, (byte) (status ? 1 : 0), type}, null);
            return;
        }


        // Also unguarded by try, so failures here reach the caller.
        Map<String, String> prop = new HashMap<>();
        prop.put(APPUtil.getGDPRPrefix() + "uid", IMLoginManager.instance().currentAccount());
        prop.put("Amount", String.valueOf(count));
        prop.put("Status", String.valueOf(status));
        // type goes under the prefixed Memo key; keys are case-sensitive, so this event uses
        // lowercase uid while the unread-count events use UID.
        prop.put(APPUtil.getGDPRPrefix() + "Memo", type);
        CtripActionLogUtil.logTripTrace("im_api_getconversation", prop);
    }

    /**
     * 记录消息列表刷新状态
     */
    public static void logGetConversationsBrief(boolean status, String memo) {
        if (ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 16) != null) {
            ASMUtils.getInterface("65da082ef4395802b523607e3d9cb32e", 16).accessFunc(16, new Object[]{(byte) (status ? 1 : 0), memo}, null);
            return;
        }



        Map<String, String> prop = new HashMap<>();
        prop.put(APPUtil.getGDPRPrefix() + "uid", IMLoginManager.instance().currentAccount());
        // Sent as "true" or "false", matching the event name chosen below.
        prop.put("Status", String.valueOf(status));
        prop.put(APPUtil.getGDPRPrefix() + "Memo", memo);
        // status alone picks the event: true sends the _success name and false the _fail name,
        // with the same field map in both.
        if (status) {
            CtripActionLogUtil.logTripTrace("o_im_httpservice_GetConversationsBrief_success", prop);
        } else {
            CtripActionLogUtil.logTripTrace("o_im_httpservice_GetConversationsBrief_fail", prop);
        }
    }
}
