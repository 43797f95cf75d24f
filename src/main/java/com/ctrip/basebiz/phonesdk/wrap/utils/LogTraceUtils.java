/*
 * Builds key/value trace records for a SIP phone SDK and hands each one to
 * LogTraceManager.logTrace under a fixed id string. The entry points commonLogApiInvoke and
 * commonLogEvent turn an API call result or a call event into arguments for one specific log
 * method. Most of those methods start from appendCommonInfo and then add call ids, sip ids, timing
 * and result fields through the other append helpers. Every method first asks
 * ASMUtils.getInterface for a dispatcher under one shared key and its own index, and a non-null
 * dispatcher takes over the call through accessFunc. The static lastNetworkType is the only
 * mutable state: initNetworkType seeds it, commonLogEvent reads it, and logNetworkChangeEvent
 * replaces it after logging a change.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.os.Build;
import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.CallStateChangeEvent;
import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.EventIdType;
import com.ctrip.basebiz.phoneclient.MuteType;
import com.ctrip.basebiz.phoneclient.OperationExceptionEvent;
import com.ctrip.basebiz.phoneclient.PhoneEvent;
import com.ctrip.basebiz.phoneclient.SipSignalReceivedEvent;
import com.ctrip.basebiz.phoneclient.SipSignalSendEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.ntp.TrueTime;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * SDK日志追踪工具
 */
public class LogTraceUtils {

    /**
     * 初始化网络状态
     */
    public static void initNetworkType() {
        // The dispatcher lookup under index 1 runs before any work, and a non-null result takes
        // over the whole call, so lastNetworkType is left untouched in that case. The methods
        // below repeat this check with their own index and box their arguments into an Object
        // array in declaration order.
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 1) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 1).accessFunc(1, new Object[0], null);
            return;
        }
        // Seeds the baseline that logNetworkChangeEvent compares against; until this runs,
        // lastNetworkType keeps its initial value of 0.
        lastNetworkType = getNetworkType();
    }

    /**
     * 接收SDK自定义HOST回调
     * @param url 服务器列表Url
     */
    public static void processURL(String url) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 2) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 2).accessFunc(2, new Object[]{url}, null);
            return;
        }
        // The server list URL is only passed on, and all handling of it happens in
        // LogTraceManager.
        LogTraceManager.getInstance().processURL(url);
    }

    /**
     * 记录接口调用日志
     * @param invokeType 接口类型{@link LogTraceUtils#INVOKE_API_LOGIN}<br>
     *                   {@link LogTraceUtils#INVOKE_API_LOGOUT}<br>
     *                   {@link LogTraceUtils#INVOKE_API_MAKECALL}<br>
     *                   {@link LogTraceUtils#INVOKE_API_ANSWER}<br>
     *                   {@link LogTraceUtils#INVOKE_API_MUTE}<br>
     *                   {@link LogTraceUtils#INVOKE_API_DTMF}<br>
     *                   {@link LogTraceUtils#INVOKE_API_HOLD}<br>
     *                   {@link LogTraceUtils#INVOKE_API_RETRIEVE}<br>
     *                   {@link LogTraceUtils#INVOKE_API_TRANSFER}<br>
     *                   {@link LogTraceUtils#INVOKE_API_CONFERENCE}<br>
     *                   {@link LogTraceUtils#INVOKE_API_IPCHANGE}<br>
     *                   {@link LogTraceUtils#INVOKE_API_HANGUP}
     *
     * @param errorCode 通话返回的错误码
     * @param userDefineCallId 本地UUID
     * @param happenTime API开始调用时间
     * @param params 呼叫方sipId / DTMF参数 / 当前callId
     * @param targetId 被呼叫方sipId / 保持的callId
     * @param sipServerIps 服务器列表
     * @param muteType 是否静音
     */
    public static void commonLogApiInvoke(int invokeType, ErrorCodeType errorCode, String userDefineCallId, long happenTime, String params,
                                          String targetId, String sipServerIps, boolean muteType) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 3) != null) {
            // The boolean travels as a Byte of 1 or 0 and the primitives as Integer and Long, the
            // same boxing the other forwarded calls use.
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 3).accessFunc(3, new Object[]{new Integer(invokeType), errorCode, userDefineCallId, new Long(happenTime), params, targetId, sipServerIps, new Byte(muteType ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // The reason text is computed for success too, so a successful call still carries the
        // reason SUCCESS, because appendInvokeApiInfo keeps any non-empty reason.
        String reason = getInvokeApiReason(errorCode);
        String result;
        long endTime = System.currentTimeMillis();
        // A happenTime of 0 means no start was recorded, so both ends use the same instant. For
        // example, happenTime 0 with a clock of 5000 gives startTime and endTime both 5000, so the
        // logged span is zero instead of reaching back to the epoch.
        if (happenTime == 0) {
            happenTime = endTime;
        }
        // Only ErrorCodeType.SUCCESS counts as success. Every other code, such as
        // DESTROYING_CLIENT or a timeout, is logged with the result FAILED.
        if (errorCode == ErrorCodeType.SUCCESS) {
            result = INVOKE_API_RESULT_SUCCESS;
        } else {
            result = INVOKE_API_RESULT_FAILED;
        }
        // invokeType picks one specific log method, and what params and targetId mean depends on
        // the branch. A value outside 1 to 12 falls to default, and nothing is logged.
        switch (invokeType) {
            case INVOKE_API_LOGIN:
                logLogin(happenTime, endTime, result, reason, sipServerIps);
                break;
            case INVOKE_API_LOGOUT:
                logLogout(happenTime, endTime, result, reason);
                break;
            case INVOKE_API_MAKECALL:
                // For make-call, params is the caller sip id and targetId the callee, so they end
                // up in callingSipId and calledSipId.
                logMakeCall(userDefineCallId, params, targetId, happenTime, endTime, result, reason);
                break;
            case INVOKE_API_ANSWER:
                logAnswer(userDefineCallId, params, targetId, happenTime, endTime, result, reason);
                break;
            case INVOKE_API_MUTE:
                // The boolean is mapped back to the MuteType enum so logMute can write it as the
                // text true or false.
                MuteType type;
                if (muteType) {
                    type = MuteType.MUTE;
                } else {
                    type = MuteType.NOT_MUTE;
                }
                logMute(type, userDefineCallId, happenTime, endTime, result, reason);
                break;
            case INVOKE_API_DTMF:
                // For DTMF, params carries the sent content and is logged under the content key.
                logDTMF(params, userDefineCallId, happenTime, endTime, result, reason);
                break;
            case INVOKE_API_HOLD:
                logHold(userDefineCallId, happenTime, endTime, result, reason);
                break;
            case INVOKE_API_RETRIEVE:
                logRetrieve(userDefineCallId, happenTime, endTime, result, reason);
                break;
            case INVOKE_API_TRANSFER:
                // targetId is passed first, so it becomes holdCallId and params becomes
                // activeCallId. The conference branch below passes them in the same order.
                logTransfer(targetId, params, happenTime, endTime, result, reason);
                break;
            case INVOKE_API_CONFERENCE:
                logConference(targetId, params, happenTime, endTime, result, reason);
                break;
            case INVOKE_API_IPCHANGE:
                // The IP change record takes no call ids, because logIpChange reads the current
                // address itself.
                logIpChange(happenTime, endTime, result, reason);
                break;
            case INVOKE_API_HANGUP:
                logHangup(userDefineCallId, params, targetId, happenTime, endTime, result, reason);
                break;
            default:
                break;
        }

    }

    /**
     * 记录网络相关SDK事件
     * @param event 事件
     * @param phoneEvent 事件内容
     */
    public static void commonLogEvent(int event, IPhoneEvent phoneEvent) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 4) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 4).accessFunc(4, new Object[]{new Integer(event), phoneEvent}, null);
            return;
        }
        // The fields stay empty strings when phoneEvent is null or of another event type.
        // appendCallId and appendCallingAndCalledSipId skip empty values, so such records simply
        // leave out callId, callingSipId and calledSipId.
        String callId = "";
        String callerNo = "";
        String calledNo = "";

        if (phoneEvent != null) {
            CallEventType eventType = phoneEvent.getEventType();
            // Each cast assumes getEventType matches the concrete class, so INCOMING_CALL must
            // come from an IncomingCallEvent. All three branches pull the same three fields, and a
            // null PhoneCallInfo leaves the empty defaults in place.
            switch (eventType) {
                case INCOMING_CALL:
                    IncomingCallEvent incomingCallEvent = (IncomingCallEvent) phoneEvent;
                    PhoneCallInfo phoneCallInfo1 = incomingCallEvent.getPhoneCallInfo();
                    if (phoneCallInfo1 != null) {
                        callId = phoneCallInfo1.getCallId();
                        callerNo = phoneCallInfo1.getCallingNumber();
                        calledNo = phoneCallInfo1.getCalledNumber();
                    }
                    break;
                case ANSWER_CALL:
                    AnswerCallEvent answerCallEvent = (AnswerCallEvent) phoneEvent;
                    PhoneCallInfo phoneCallInfo2 = answerCallEvent.getPhoneCallInfo();
                    if (phoneCallInfo2 != null) {
                        callId = phoneCallInfo2.getCallId();
                        callerNo = phoneCallInfo2.getCallingNumber();
                        calledNo = phoneCallInfo2.getCalledNumber();
                    }
                    break;
                case HANGUP_CALL:
                    HangupCallEvent hangupCallEvent = (HangupCallEvent) phoneEvent;
                    PhoneCallInfo phoneCallInfo = hangupCallEvent.getPhoneCallInfo();
                    if (phoneCallInfo != null) {
                        callId = phoneCallInfo.getCallId();
                        callerNo = phoneCallInfo.getCallingNumber();
                        calledNo = phoneCallInfo.getCalledNumber();
                    }
                    break;
                default:
                    break;
            }
        }
        // Which record is written depends only on the int event, not on the type of phoneEvent, so
        // the fields pulled above and the record chosen are independent of each other.
        switch (event) {
            case EVENT_CONNECT:
                logConnectEvent(callId, callerNo, calledNo);
                break;
            case EVENT_INCOMING:
                logIncomingEvent(callId, callerNo, calledNo);
                break;
            case EVENT_HANGUP:
                logHangupEvent(callId, callerNo, calledNo);
                break;
            case EVENT_NETWORK_CHANGE:
                // Passes the stored baseline. logNetworkChangeEvent decides whether the type
                // changed and moves the baseline itself.
                logNetworkChangeEvent(lastNetworkType);
                break;
            default:
                break;
        }
    }

    /**
     * 获取接口调用状态结果描述
     * @param errorCode 错误码
     * @return 结果描述
     */
    public static String getInvokeApiReason(ErrorCodeType errorCode) {

        // The dispatcher's result is returned as the reason text, cast to String.
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 5) != null) {
            return (String) ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 5).accessFunc(5, new Object[]{errorCode}, null);
        }

        String code;
        // Each listed constant maps to its own name as text. Any other constant falls back to
        // errorCode.toString() in the default branch.
        switch (errorCode) {
            case SUCCESS:
                code = "SUCCESS";
                break;
            case DESTROYING_CLIENT:
                code = "DESTROYING_CLIENT";
                break;

            case RSN_INVALID_STATION_STATE:
                code = "RSN_INVALID_STATION_STATE";
                break;
            case RSN_EXIST_AGENT_LOGIN:
                code = "RSN_EXIST_AGENT_LOGIN";
                break;

            case RSN_EXCEPTION_EXIT:
                code = "RSN_EXCEPTION_EXIT";
                break;
            case RSN_FUNCTION_RESPOND_TIMEOUT:
                code = "RSN_FUNCTION_RESPOND_TIMEOUT";
                break;

            case RSN_LINK_NOT_UP:
                code = "RSN_LINK_NOT_UP";
                break;
            case RSN_CALL_STATE_ERROR:
                code = "RSN_CALL_STATE_ERROR";
                break;
            case RSN_DEVICE_NO_READY:
                code = "RSN_DEVICE_NO_READY";
                break;

            case RSN_INVALID_CALL_ID:
                code = "RSN_INVALID_CALL_ID";
                break;
            case REGISTER_FAILED:
                code = "REGISTER_FAILED";
                break;

            case NULL_PARAM:
                code = "NULL_PARAM";
                break;
            case RSN_SEND_EVENT_ERROR:
                code = "RSN_SEND_EVENT_ERROR";
                break;

            case SWITCHING_NETWORK:
                code = "SWITCHING_NETWORK";
                break;
            case RSN_FUNCTION_TIMEOUT:
                code = "RSN_FUNCTION_TIMEOUT";
                break;
            case RSN_ISNOT_RESPOND:
                code = "RSN_ISNOT_RESPOND";
                break;
            default:
                code = errorCode.toString();
                break;
        }
        return code;
    }

    /**
     * 获取当前SDK状态描述
     * @param state 当前状态
     * @return 状态描述
     */
    public static String getCurrentState(ClientCallStateEnum state) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 6) != null) {
            return (String) ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 6).accessFunc(6, new Object[]{state}, null);
        }
        String currentState = "";
        // A null state returns an empty string before reaching the switch.
        if (state == null){
            return currentState;
        }
        // Most states drop the CLIENT_ prefix, while CLIENT_MULTI_CHANNEL becomes MULTICHANNEL and
        // CLIENT_HOLD becomes HELD. Any state not listed leaves the empty string.
        switch (state) {
            case CLIENT_NOLOGIN:
                currentState = "NOLOGIN";
                break;
            case CLIENT_LOGGED:
                currentState = "LOGGED";
                break;
            case CLIENT_CALLING:
                currentState = "CALLING";
                break;
            case CLIENT_CONNECTED:
                currentState = "CONNECTED";
                break;
            case CLIENT_MULTI_CHANNEL:
                currentState = "MULTICHANNEL";
                break;
            case CLIENT_CONFERENCED:
                currentState = "CONFERENCED";
                break;
            case CLIENT_HOLD:
                currentState = "HELD";
                break;
            case CLIENT_UNDERWAY:
                currentState = "UNDERWAY";
        }

        return currentState;
    }

    /**
     * 获取当前系统时间毫秒数
     * @return 毫秒数
     */
    public static long getCurrentTime() {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 7) != null) {
            // The dispatcher's result is unboxed from Long.
            return (Long) ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 7).accessFunc(7, new Object[0], null);
        }
        // This is plain device wall-clock time in epoch milliseconds. logTimeOffset measures how
        // far this same clock is from an NTP source.
        return System.currentTimeMillis();
    }

    /**
     * 格式化时间
     * e.g. 2018-05-07 15:13:35.456
     * @param timeValue 毫秒数
     * @return 格式化后的时间
     */
    public static String formatTime(long timeValue) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 8) != null) {
            return (String) ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 8).accessFunc(8, new Object[]{new Long(timeValue)}, null);
        }
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // threads such as the one logTimeOffset starts. Formatting uses the default time zone and
        // locale, and SSS prints milliseconds, so a value ending in 456 ms ends in .456.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = new Date(timeValue);
        return format.format(date);
    }

    /**
     * 获取当前时间并格式化
     * @return 格式化后的时间
     */
    public static String getCurrentTimeAndFormat() {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 9) != null) {
            return (String) ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 9).accessFunc(9, new Object[0], null);
        }
        // Uses the same pattern as formatTime, applied to the current instant. appendCommonInfo
        // writes this under the time key.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = new Date();
        return format.format(date);
    }

    /**
     * 设置基本信息
     * @param sipId  sipId
     */
    public static void logBaseInfo(String sipId) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 10) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 10).accessFunc(10, new Object[]{sipId}, null);
            return;
        }
        // Builds the base-info record from client identity, app channel and version, OS release,
        // model and the two device identifiers.
        HashMap<String, String> params = new HashMap<>();
        params.put("sipId", sipId);
        params.put("channel", CommonUtils.getChannel());
        params.put("version", CommonUtils.getVERSION());
        params.put("os", "Android");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL); //手机厂商 + 型号
        //普通日志不追加MAC IMEI
        params.put("MAC", DeviceUtils.getMAC(CommonUtils.getContext()));
        // Both device identifiers are read through DeviceUtils, using the context held by
        // CommonUtils.
        params.put("IMEI", DeviceUtils.getIMEI(CommonUtils.getContext()));

        // appendCommonInfo runs after the puts above and writes its own sipId from CommonUtils.
        // The sipId argument is put again afterwards, so the logged sipId is the one passed in.
        appendCommonInfo(params, true);
        params.put("sipId", sipId);

        // Base info is written under its own id string, apart from the per-action records below.
        LogTraceManager.getInstance().logTrace("101340", params);
    }

    /**
     *  登录日志
     * @param ipList 服务器列表
     */
    public static void logLogin(long startTime, long endTime, String result, String reason, String ipList) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 11) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 11).accessFunc(11, new Object[]{new Long(startTime), new Long(endTime), result, reason, ipList}, null);
            return;
        }
        // Passes false, so no time key is added, and the timing comes from the startTime and
        // endTime that appendInvokeApiInfo writes. The other API-result records follow the same
        // pattern, while event records pass true.
        HashMap<String, String> params = new HashMap<>();
        //基本参数
        appendCommonInfo(params, false);
        //接口调用信息
        appendInvokeApiInfo(params, startTime, endTime, result, reason);

        // ipList is put even when it is null or empty, unlike in the append helpers, which skip
        // empty values.
        params.put("ipList", ipList);

        //写日志
        LogTraceManager.getInstance().logTrace("101341", params);
    }

    /**
     * 登出日志
     */
    public static void logLogout(long startTime, long endTime, String result, String reason) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 12) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 12).accessFunc(12, new Object[]{new Long(startTime), new Long(endTime), result, reason}, null);
            return;
        }
        // The logout record carries only the common fields and the invoke result, with no call or
        // sip ids.
        HashMap<String, String> params = new HashMap<>();
        //基本参数
        appendCommonInfo(params, false);
        //接口调用信息
        appendInvokeApiInfo(params, startTime, endTime, result, reason);

        //写日志
        LogTraceManager.getInstance().logTrace("101342", params);
    }

    /**
     * 呼出
     *
     * @param callId SDK会话ID
     * @param from   呼出sipId
     * @param to     目标sipId
     */
    public static void logMakeCall(String callId, String from, String to, long startTime, long endTime, String result, String reason) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 13) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 13).accessFunc(13, new Object[]{callId, from, to, new Long(startTime), new Long(endTime), result, reason}, null);
            return;
        }
        // appendCommonInfo writes appKey, sipId and networkType, and the later helpers add keys of
        // their own, so no step here overwrites an earlier one.
        HashMap<String, String> params = new HashMap<>();
        //基本参数
        appendCommonInfo(params, false);
        //会话sipId参数
        appendCallingAndCalledSipId(params, from, to);
        //会话callId参数
        appendCallId(params, callId);
        //接口结果信息
        appendInvokeApiInfo(params, startTime, endTime, result, reason);

        //写日志
        LogTraceManager.getInstance().logTrace("101343", params);
    }

    /**
     * 应答
     *
     * @param callId SDK会话ID
     * @param from   呼出sipId
     * @param to     目标sipId
     */
    public static void logAnswer(String callId, String from, String to, long startTime, long endTime, String result, String reason) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 14) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 14).accessFunc(14, new Object[]{callId, from, to, new Long(startTime), new Long(endTime), result, reason}, null);
            return;
        }
        // The answer record carries the same field set as make-call but is written under a
        // different id string.
        HashMap<String, String> params = new HashMap<>();
        //基本参数
        appendCommonInfo(params, false);
        //会话sipId参数
        appendCallingAndCalledSipId(params, from, to);
        //会话callId参数
        appendCallId(params, callId);
        //接口结果信息
        appendInvokeApiInfo(params, startTime, endTime, result, reason);

        //写日志
        LogTraceManager.getInstance().logTrace("101344", params);
    }

    /**
     * 静音日志
     * @param type        静音/取消静音类型
     * @param callId      SDK会话ID
     */
    public static void logMute(MuteType type, String callId, long startTime, long endTime, String result, String reason) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 15) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 15).accessFunc(15, new Object[]{type, callId, new Long(startTime), new Long(endTime), result, reason}, null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        //基本参数
        appendCommonInfo(params, false);
        //会话callId参数
        appendCallId(params, callId);
        //接口调用结果
        appendInvokeApiInfo(params, startTime, endTime, result, reason);
        // A null type writes no muteType key. Only the two known values produce the text true or
        // false.
        if (type == MuteType.NOT_MUTE) {
            params.put("muteType", "false");
        } else if (type == MuteType.MUTE) {
            params.put("muteType", "true");
        }

        //写日志
        LogTraceManager.getInstance().logTrace("101345", params);
    }

    /**
     * DTMF日志
     * @param content 发送字符串
     * @param callId SDK会话ID
     */
    public static void logDTMF(String content, String callId, long startTime, long endTime, String result, String reason) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 16) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 16).accessFunc(16, new Object[]{content, callId, new Long(startTime), new Long(endTime), result, reason}, null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        //基本参数
        appendCommonInfo(params, false);
        //会话callId参数
        appendCallId(params, callId);
        //接口调用信息
        appendInvokeApiInfo(params, startTime, endTime, result, reason);

        // The content is put exactly as given, even when it is null or empty.
        params.put("content", content);

        //写日志
        LogTraceManager.getInstance().logTrace("101346", params);
    }

    /**
     * 保持日志
     *
     * @param callId SDK会话ID
     */
    public static void logHold(String callId, long startTime, long endTime, String result, String reason) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 17) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 17).accessFunc(17, new Object[]{callId, new Long(startTime), new Long(endTime), result, reason}, null);
            return;
        }
        // Hold records carry only callId plus the invoke result. Retrieve below builds the same
        // set under another id string.
        HashMap<String, String> params = new HashMap<>();
        //基本参数
        appendCommonInfo(params, false);
        //会话callId参数
        appendCallId(params, callId);
        //接口调用结果
        appendInvokeApiInfo(params, startTime, endTime, result, reason);

        LogTraceManager.getInstance().logTrace("101347", params);
    }

    /**
     * Retrieve日志
     * @param callId SDK会话ID
     */
    public static void logRetrieve(String callId, long startTime, long endTime, String result, String reason) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 18) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 18).accessFunc(18, new Object[]{callId, new Long(startTime), new Long(endTime), result, reason}, null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        //基本参数
        appendCommonInfo(params, false);
        //会话callId参数
        appendCallId(params, callId);
        //接口调用结果
        appendInvokeApiInfo(params, startTime, endTime, result, reason);

        LogTraceManager.getInstance().logTrace("101348", params);
    }

    /**
     * Transfer日志
     * @param targetCallId 盲转callId
     * @param originCallId 被盲转的callId
     */
    public static void logTransfer(String targetCallId, String originCallId, long startTime, long endTime, String result, String reason) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 19) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 19).accessFunc(19, new Object[]{targetCallId, originCallId, new Long(startTime), new Long(endTime), result, reason}, null);
            return;
        }
        // When called from commonLogApiInvoke, targetCallId comes from targetId and originCallId
        // comes from params.
        HashMap<String, String> params = new HashMap<>();
        //基本参数
        appendCommonInfo(params, false);
        //会话callId参数
        params.put("holdCallId", targetCallId);
        // Both ids are put unconditionally, so a null id becomes a null value rather than a
        // missing key.
        params.put("activeCallId", originCallId);
        //接口调用结果
        appendInvokeApiInfo(params, startTime, endTime, result, reason);

        LogTraceManager.getInstance().logTrace("101349", params);
    }

    /**
     * Conference日志
     * @param targetCallId hold的callId， 目标
     * @param originCallId  正在使用的callId, 源
     */
    public static void logConference(String targetCallId, String originCallId, long startTime, long endTime, String result, String reason) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 20) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 20).accessFunc(20, new Object[]{targetCallId, originCallId, new Long(startTime), new Long(endTime), result, reason}, null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        //基本参数
        appendCommonInfo(params, false);
        //会话callId参数
        params.put("holdCallId", targetCallId);
        // Like transfer, conference writes the held and active ids under the same two keys,
        // unconditionally.
        params.put("activeCallId", originCallId);
        //接口调用结果
        appendInvokeApiInfo(params, startTime, endTime, result, reason);

        LogTraceManager.getInstance().logTrace("101350", params);
    }

    /**
     * 记录IP修改时间和结果
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param result 结果
     * @param reason 原因
     */
    public static void logIpChange(long startTime, long endTime, String result, String reason) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 21) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 21).accessFunc(21, new Object[]{new Long(startTime), new Long(endTime), result, reason}, null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        //基本参数
        appendCommonInfo(params, false);
        //接口结果信息
        params.put("ip", DeviceUtils.getIpAddress());
        // The IP address from DeviceUtils is read when the record is built, after the change has
        // finished, and not at startTime.
        appendInvokeApiInfo(params, startTime, endTime, result, reason);
        //写日志
        LogTraceManager.getInstance().logTrace("101351", params);
    }

    /**
     * 获取SBCServer日志
     * @param startTime 开始时间
     * @param result 结果
     * @param reason 原因
     * @param requestType 请求类型
     */
    public static void logGetSBCServer(long startTime, String result, String reason, String requestType) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 22) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 22).accessFunc(22, new Object[]{new Long(startTime), result, reason, requestType}, null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        //基本参数
        appendCommonInfo(params, false);
        //接口结果信息
        params.put("requestType", requestType);
        // No end time is passed in, so the end is the moment this record is built, and the span
        // runs from startTime to logging.
        appendInvokeApiInfo(params, startTime, System.currentTimeMillis(), result, reason);
        //写日志
        LogTraceManager.getInstance().logTrace("101638", params);
    }

    /**
     * 挂断日志
     * @param callId SDK会话ID
     * @param from 通话发起方sipId
     * @param to 通话接收方sipId
     */
    public static void logHangup(String callId, String from, String to, long startTime, long endTime, String result, String reason) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 23) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 23).accessFunc(23, new Object[]{callId, from, to, new Long(startTime), new Long(endTime), result, reason}, null);
            return;
        }
        // Here callId is added before the sip ids, unlike in make-call and answer. The map keeps
        // no order, so the record ends up with the same content.
        HashMap<String, String> params = new HashMap<>();
        //基本参数
        appendCommonInfo(params, false);
        //会话callId参数
        appendCallId(params, callId);
        //会话sipId参数
        appendCallingAndCalledSipId(params, from, to);
        //接口结果信息
        appendInvokeApiInfo(params, startTime, endTime, result, reason);
        //写日志
        LogTraceManager.getInstance().logTrace("101352", params);
    }

    /**
     * 通话中断日志
     * @param callId SDK会话ID
     * @param reason 原因
     */

    public static void logCallInterupted(String callId, String reason) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 24) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 24).accessFunc(24, new Object[]{callId, reason}, null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        //基本参数
        appendCommonInfo(params, true);
        //会话callId参数
        appendCallId(params, callId);
        //其他参数
        params.put("reason", reason);

        LogTraceManager.getInstance().logTrace("101353", params);
    }

    /**
     * 电话接通事件日志
     * @param callId SDK会话ID
     * @param from 通话发起方
     * @param to 通话接收方
     */
    public static void logConnectEvent(String callId, String from, String to) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 25) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 25).accessFunc(25, new Object[]{callId, from, to}, null);
            return;
        }
        // The connect, incoming and hangup event records build the same field set and differ only
        // in their id string.
        HashMap<String, String> params = new HashMap<>();
        //基本参数
        appendCommonInfo(params, true);
        //会话callId参数
        appendCallId(params, callId);
        //会话sipId参数
        appendCallingAndCalledSipId(params, from, to);

        LogTraceManager.getInstance().logTrace("101354", params);
    }

    /**
     * 来电事件日志
     * @param callId SDK会话ID
     * @param from 通话发起方sipId
     * @param to 通话接收方sipId
     */
    public static void logIncomingEvent(String callId, String from, String to) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 26) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 26).accessFunc(26, new Object[]{callId, from, to}, null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        //基本参数
        appendCommonInfo(params, true);
        //会话callId参数
        appendCallId(params, callId);
        //会话sipId参数
        appendCallingAndCalledSipId(params, from, to);

        LogTraceManager.getInstance().logTrace("101355", params);
    }

    /**
     * 电话挂断事件日志
     * @param callId SDK会话ID
     * @param from 通话发起方sipId
     * @param to 通话接收方sipId
     */
    public static void logHangupEvent(String callId, String from, String to) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 27) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 27).accessFunc(27, new Object[]{callId, from, to}, null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        //基本参数
        appendCommonInfo(params, true);
        //会话callId参数
        appendCallId(params, callId);
        //会话sipId参数
        appendCallingAndCalledSipId(params, from, to);

        LogTraceManager.getInstance().logTrace("101356", params);
    }

    /**
     * 网络变化事件
     * @param apiLastNetworkType 上次网络状态
     */
    public static void logNetworkChangeEvent(int apiLastNetworkType) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 28) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 28).accessFunc(28, new Object[]{new Integer(apiLastNetworkType)}, null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The current type is read before anything is logged. If it is unchanged, the method
        // returns early, so no record is written and lastNetworkType stays as it was.
        int currNetworkType = getNetworkType();
        if (currNetworkType == apiLastNetworkType) {
            return;
        }
        // appendCommonInfo makes its own getNetworkType call for networkType, so the record shows
        // the current type next to lastType. For example, passing 1 while now on 4 logs lastType 1
        // and networkType 4.
        appendCommonInfo(params, true);
        params.put("lastType", String.valueOf(apiLastNetworkType)); //上次网络类型

        LogTraceManager.getInstance().logTrace("101357", params);
        // The baseline moves only after a logged change, so in the example above the next call
        // compares against 4.
        lastNetworkType = currNetworkType;
    }

    /**
     * 写QOS日志
     * @param callQuality 质量结果
     */
    public static void logVoiceQuality(CallQuality callQuality) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 29) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 29).accessFunc(29, new Object[]{callQuality}, null);
            return;
        }
        // callQuality is dereferenced directly, so it must be non-null. Its callId is skipped when
        // empty, and every metric is written through String.valueOf.
        HashMap<String, String> params = new HashMap<>();

        appendCommonInfo(params, true);
        appendCallId(params, callQuality.getCallId());

        params.put("rxSpeed", String.valueOf(callQuality.getRxSpeed()));
        params.put("rxMissed", String.valueOf(callQuality.getRxMissed()));
        params.put("rxLost", String.valueOf(callQuality.getRxLost()));
        params.put("rxAvgLossPeriod", String.valueOf(callQuality.getRxAvgLossPeriod()));
        params.put("rxAvgJitter", String.valueOf(callQuality.getRxAvgJitter()));
        params.put("txSpeed", String.valueOf(callQuality.getTxSpeed()));

        LogTraceManager.getInstance().logTrace("101358", params);
    }

    /**
     * 写一次通话QOS日志
     * @param callStatistics 通话质量
     */
    public static void logCallStatistics(CallStatistics callStatistics) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 30) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 30).accessFunc(30, new Object[]{callStatistics}, null);
            return;
        }
        // The per-call statistics record holds duration, code and samplingRate, followed by the
        // receive-side and then the transmit-side counters.
        HashMap<String, String> params = new HashMap<>();

        appendCommonInfo(params, true);
        appendCallId(params, callStatistics.getCallId());

        params.put("duration", String.valueOf(callStatistics.getDuration()));
        // code is the only value put as it stands; every other statistic goes through
        // String.valueOf.
        params.put("code", callStatistics.getCode());
        params.put("samplingRate", String.valueOf(callStatistics.getSamplingRate()));
        params.put("rxPackages", String.valueOf(callStatistics.getRxPackages()));
        params.put("rxBytes", String.valueOf(callStatistics.getRxBytes()));
        params.put("rxSpeed", String.valueOf(callStatistics.getRxSpeed()));
        params.put("rxMissed", String.valueOf(callStatistics.getRxMissed()));
        params.put("rxLost", String.valueOf(callStatistics.getRxLost()));
        params.put("rxMinLossPeriod", String.valueOf(callStatistics.getRxMinLossPeriod()));
        params.put("rxAvgLossPeriod", String.valueOf(callStatistics.getRxAvgLossPeriod()));
        params.put("rxMaxLossPeriod", String.valueOf(callStatistics.getRxMaxLossPeriod()));
        params.put("rxMinJitter", String.valueOf(callStatistics.getRxMinJitter()));
        params.put("rxAvgJitter", String.valueOf(callStatistics.getRxAvgJitter()));
        params.put("rxMaxJitter", String.valueOf(callStatistics.getRxMaxJitter()));
        params.put("txPackages", String.valueOf(callStatistics.getTxPackages()));
        params.put("txBytes", String.valueOf(callStatistics.getTxBytes()));
        params.put("txSpeed", String.valueOf(callStatistics.getTxSpeed()));
        params.put("txMissed", String.valueOf(callStatistics.getTxMissed()));
        params.put("txLost", String.valueOf(callStatistics.getTxLost()));

        LogTraceManager.getInstance().logTrace("101359", params);
    }

    /**
     * SDK➜服务通信：SIP信令收发日志
     * @param event SIP信令事件
     */
    public static void logNativeCommunication(PhoneEvent event) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 31) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 31).accessFunc(31, new Object[]{event}, null);
            return;
        }
        // A null event is dropped before its id is read.
        if (event == null) {
            return;
        }

        EventIdType eventId = event.getEventId();
        // Defaults are logged for any field a branch does not set. A sent signal leaves receivedIp
        // empty and rport 0, and an event id other than the two handled still writes a record made
        // entirely of defaults.
        String sipMethod = "";
        String clientUUID = "";
        String sipTime = "";
        int sipStatus = 0;
        int sipType = 0; // 0:send | 1:received
        String caller = "";
        int rport = 0;
        int cseq = 0;
        String branch = "";
        switch (eventId) {
            case EVT_SIP_SIGNAL_SEND:
                // typeCastPhoneEvent turns the generic event into the send type, and the send time
                // goes to the time key.
                SipSignalSendEvent sendEvent = SipSignalSendEvent.typeCastPhoneEvent(event);
                sipMethod = sendEvent.getMethod();
                sipStatus = sendEvent.getStatusCode();
                clientUUID = sendEvent.getClientUUID();
                sipTime = sendEvent.getSendTime();
                sipType = 0;
                branch = sendEvent.getBranch();
                cseq = sendEvent.getCSeq();
                break;
            case EVT_SIP_SIGNAL_RECEIVED:
                // Only the received branch fills receivedIp and rport, with rport taken from
                // getReport.
                SipSignalReceivedEvent receivedEvent = SipSignalReceivedEvent.typeCastPhoneEvent(event);
                sipMethod = receivedEvent.getMethod();
                sipStatus = receivedEvent.getStatusCode();
                clientUUID = receivedEvent.getClientUUID();
                sipTime = receivedEvent.getReceiveTime();
                sipType = 1;
                caller = receivedEvent.getReceivedIp();
                branch = receivedEvent.getBranch();
                cseq = receivedEvent.getCSeq();
                rport = receivedEvent.getReport();
                break;

            default:
                break;
        }

        HashMap<String, String> params = new HashMap<>();
        // Passes false, so the time key holds the signal's own sipTime rather than the local time
        // when the record is written.
        appendCommonInfo(params, false);
        // clientUUID is used as the callId and is skipped when empty.
        appendCallId(params, clientUUID);
        params.put("method", sipMethod);
        params.put("statusCode", String.valueOf(sipStatus));
        params.put("branch", branch);
        params.put("cSeq", String.valueOf(cseq));
        params.put("time", sipTime);
        params.put("type", String.valueOf(sipType));
        params.put("receivedIp", caller);
        params.put("rport", String.valueOf(rport));

        LogTraceManager.getInstance().logTrace("101360", params);
    }

    /**
     * 设置连接状态
     * @param statusCode 注册SDK返回状态码
     */
    public static void logConnectStatusChangeEvent(int statusCode, String isFrond) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 32) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 32).accessFunc(32, new Object[]{new Integer(statusCode), isFrond}, null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        appendCommonInfo(params, true);

        // The status code and isFrond are logged as given, and isFrond is put even when null.
        params.put("sipRegisterCode", String.valueOf(statusCode));
        params.put("isFrond", isFrond);

        LogTraceManager.getInstance().logTrace("101639", params);
    }

    /**
     * 连接状态变化日志
     * @param status 连接状态
     */
    public static void logConnectStatusChanged(String status, int reconnectTimes) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 33) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 33).accessFunc(33, new Object[]{status, new Integer(reconnectTimes)}, null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        appendCommonInfo(params, true);

        params.put("userStatus", status);
        // A value of -1 leaves the reconnectTimes key out. A value of 0 or any other count is
        // written.
        if (reconnectTimes != -1) {
            params.put("reconnectTimes", String.valueOf(reconnectTimes));
        }

        LogTraceManager.getInstance().logTrace("101486", params);
    }

    /**
     * SDK接口调用异常日志
     * @param event 事件
     */
    public static void logNativeException(OperationExceptionEvent event) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 34) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 34).accessFunc(34, new Object[]{event}, null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        appendCommonInfo(params, false);
        // The event is dereferenced directly, so it must be non-null. Its client UUID becomes the
        // callId, and operation, happen time and reason are copied straight from it.
        appendCallId(params, event.getClientUUID());

        params.put("type", event.getOperation());
        params.put("time", event.getHappenTime());
        params.put("reason", event.getReason());

        LogTraceManager.getInstance().logTrace("101361", params);
    }

    /**
     * SDK状态变化日志
     * @param event 事件
     */
    public static void logNativeCallStatus(CallStateChangeEvent event) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 35) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 35).accessFunc(35, new Object[]{event}, null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        // Passes false, and time is set below from getStateChageTime, so the local clock is not
        // used for it.
        appendCommonInfo(params, false);

        appendCallId(params, event.getClientUUID());

        params.put("currentState", event.getCurrentState());
        params.put("time", event.getStateChageTime());

        LogTraceManager.getInstance().logTrace("101362", params);
    }

    /**
     * 非法操作监测
     * @param state 当前会话状态
     * @param operation 操作事件
     */
    public static void logIllgealOperation(ClientCallStateEnum state, String operation) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 36) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 36).accessFunc(36, new Object[]{state, operation}, null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();

        appendCommonInfo(params, true);

        // getCurrentState turns the state into short text, so a null state logs an empty
        // currentStatus.
        String currentState = getCurrentState(state);

        params.put("currentStatus", currentState);
        params.put("operation", operation);

        LogTraceManager.getInstance().logTrace("101363", params);
    }

    /**
     * 添加base信息
     * @param params 参数
     * @param appendTime 是否添加当前时间
     */
    public static void appendCommonInfo(HashMap<String, String> params, boolean appendTime) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 37) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 37).accessFunc(37, new Object[]{params, new Byte(appendTime ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // A null map is ignored, and the same guard appears in each append helper below.
        if (params == null) {
            return;
        }
        params.put("appKey", CommonUtils.getAppKey());
        // This replaces any sipId already in the map with the one held by CommonUtils.
        params.put("sipId", CommonUtils.getSipId());
        // The network type is read fresh on each call, so records show the type at log time and
        // not the stored lastNetworkType.
        params.put("networkType", String.valueOf(getNetworkType()));

        // appendTime adds the formatted current time under the time key. Callers that put a time
        // of their own pass false.
        if (appendTime) {
            params.put("time", getCurrentTimeAndFormat());
        }
    }

    /**
     * 获取网络状态
     * @return 网络状态
     */
    public static int getNetworkType() {
        // Unlike the other methods, this one keeps the dispatcher in a local variable before
        // checking it.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 38);
        if (dispatcher != null) {
            return (Integer) ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 38).accessFunc(38, new Object[0], null);
        }
        int networkType = 0;
        // DeviceUtils classifies the network using the app context. Two of its codes are remapped
        // below, and every other code passes through unchanged.
        int localNetwork = DeviceUtils.getNetworkClassByType(CommonUtils.getContext());

        // NETWORK_UNKNOWN becomes -1 and NETWORK_UNAVAILABLE becomes 0. The two checks run in
        // sequence, so the second one sees the result of the first.
        if (localNetwork == DeviceUtils.NETWORK_UNKNOWN) {
            localNetwork = -1;
        }
        if (localNetwork == DeviceUtils.NETWORK_UNAVAILABLE) {
            localNetwork = 0;
        }
        networkType = localNetwork;

        return networkType;
    }

    /**
     * 添加接口调用信息
     * @param params 参数
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param result 结果
     * @param reason 原因
     */
    public static void appendInvokeApiInfo(HashMap<String, String> params, long startTime, long endTime, String result, String reason) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 39) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 39).accessFunc(39, new Object[]{params, new Long(startTime), new Long(endTime), result, reason}, null);
            return;
        }
        if (params == null) {
            return;
        }
        // Both bounds go through formatTime, and result is always put, even when null.
        params.put("startTime", formatTime(startTime));
        params.put("endTime", formatTime(endTime));
        params.put("result", result);

        // TextUtils.isEmpty treats null and an empty string alike, so either one leaves the reason
        // key out.
        if (!TextUtils.isEmpty(reason)) {
            params.put("reason", reason);
        }
    }

    /**
     * 添加呼叫方和被呼叫方参数
     * @param params 参数
     * @param from 呼叫方
     * @param to 被呼叫方
     */
    public static void appendCallingAndCalledSipId(HashMap<String, String> params, String from, String to) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 40) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 40).accessFunc(40, new Object[]{params, from, to}, null);
            return;
        }
        if (params == null) {
            return;
        }
        // Each side is added only when non-empty, so a record may have one, both or neither of the
        // two keys.
        if (!TextUtils.isEmpty(from)) {
            params.put("callingSipId", from);
        }

        if (!TextUtils.isEmpty(to)) {
            params.put("calledSipId", to);
        }
    }

    /**
     * 添加callId参数
     * @param params 参数
     * @param callId 呼叫callId
     */
    public static void appendCallId(HashMap<String, String> params, String callId) {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 41) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 41).accessFunc(41, new Object[]{params, callId}, null);
            return;
        }
        if (params == null) {
            return;
        }
        // A null or empty callId leaves the key out rather than writing an empty value.
        if (!TextUtils.isEmpty(callId)) {
            params.put("callId", callId);
        }
    }

    /**
     * 记录本地时间与NTP时间的偏差
     */
    public static void logTimeOffset() {
        if (ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 42) != null) {
            ASMUtils.getInterface("1a0a33426aae6fe4d2b46b99e7503d6d", 42).accessFunc(42, new Object[0], null);
            return;
        }
        // The NTP query runs on a new thread each time, so the caller is not held up. Nothing
        // joins this thread, and the record is written from it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The Runnable has its own dispatcher check under a separate key and passes itself
                // as the target.
                if (ASMUtils.getInterface("c306e5403974c4617f547ad94ab10df9", 1) != null) {
                    ASMUtils.getInterface("c306e5403974c4617f547ad94ab10df9", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // TrueTime is built with an NTP host and a connection timeout and queried once.
                // Its result is subtracted from System.currentTimeMillis, so it is treated as
                // epoch milliseconds.
                long trueTime = TrueTime.build()
                        .withNtpHost("ntp1.aliyun.com")
                        .withConnectionTimeout(31428)
                        .getTimeNow();
                long localTime = System.currentTimeMillis();

                // A positive offset means the local clock is ahead. For example, local 10500 and
                // NTP 10000 give offsetTime 500, and a local clock that is behind gives a negative
                // value.
                long offsetTime = localTime - trueTime;

                HashMap<String, String> params = new HashMap<>();

                // Passes true, so the local formatted time sits next to the offset in the same
                // record.
                appendCommonInfo(params, true);

                params.put("offsetTime", String.valueOf(offsetTime));

                LogTraceManager.getInstance().logTrace("101336", params);

            }
        }).start();
    }

    /**
     * Holds the last known network type, shared by initNetworkType, commonLogEvent and
     * logNetworkChangeEvent. It starts at 0 and only changes when the first or last of these runs.
     */
    public static int lastNetworkType = 0;

    /**
     * These are the codes commonLogApiInvoke switches on. Each selects one branch there, and any
     * value outside 1 to 12 logs nothing.
     */
    public static final int INVOKE_API_LOGIN = 1;
    public static final int INVOKE_API_LOGOUT = 2;
    public static final int INVOKE_API_MAKECALL = 3;
    public static final int INVOKE_API_ANSWER = 4;
    public static final int INVOKE_API_MUTE = 5;
    public static final int INVOKE_API_DTMF = 6;
    public static final int INVOKE_API_HOLD = 7;
    public static final int INVOKE_API_RETRIEVE = 8;
    public static final int INVOKE_API_TRANSFER = 9;
    public static final int INVOKE_API_CONFERENCE = 10;
    public static final int INVOKE_API_IPCHANGE = 11;
    public static final int INVOKE_API_HANGUP = 12;

    /**
     * These are the codes commonLogEvent switches on, with a branch for each of 20 to 23.
     */
    public static final int EVENT_CONNECT = 20;
    public static final int EVENT_INCOMING = 21;
    public static final int EVENT_HANGUP = 22;
    public static final int EVENT_NETWORK_CHANGE = 23;
    public static final int EVENT_CALL_INTERRUPTED = 24;

    public static final String OPERATION_API_LOGIN = "login";
    public static final String OPERATION_API_LOGOUT = "logout";
    public static final String OPERATION_API_MAKECALL = "makeCall";
    public static final String OPERATION_API_ANSWER = "answer";
    public static final String OPERATION_API_MUTE = "mute";
    public static final String OPERATION_API_DTMF = "dtmf";
    public static final String OPERATION_API_HOLD = "hold";
    public static final String OPERATION_API_RETRIEVE = "retrieve";
    public static final String OPERATION_API_TRANSFER = "transfer";
    public static final String OPERATION_API_CONFERENCE = "confernece";
    public static final String OPERATION_API_HANGUP = "hangup";
    public static final String OPERATION_API_INPUT_VOLUME = "inputVolume";
    public static final String OPERATION_API_OUTPUT_VOLUME = "outputVolume";

    /**
     * These are the two result strings that appendInvokeApiInfo writes. commonLogApiInvoke picks
     * SUCCESS only for ErrorCodeType.SUCCESS.
     */
    public static final String INVOKE_API_RESULT_SUCCESS = "SUCCESS";
    public static final String INVOKE_API_RESULT_FAILED = "FAILED";
}
