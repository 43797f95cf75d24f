/*
 * Builds a string-keyed map for each speech SDK event and hands it to the LogTraceManager
 * singleton under a fixed event id per method. Every method first asks ASMUtils.getInterface for a
 * handler under this class's key and the method's own index, 1 through 10. If a handler exists,
 * the method passes its arguments to that handler's accessFunc and skips its own body. Otherwise
 * each map starts with uid and bizType read from CommonUtils, then adds the fields specific to
 * that event.
 */
package com.ctrip.lib.speechrecognizer.logtrace;

import com.ctrip.lib.speechrecognizer.utils.CommonUtils;
import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.ctrip.lib.speechrecognizer.utils.StringUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Logtrace 上报打点
 */
public class LogTraceUtils {

    /**
     * Values written to the result field: logWebSocketReConnect picks one of these from its
     * boolean, while the other methods take result as a caller-supplied string.
     */
    public static final String RESULT_FAILED = "Failed";
    public static final String RESULT_SUCCESS = "Success";

    /**
     * 初始化log trace
     * @param version
     */
    public static void logInit(String version,String result, ErrorCode code) {
        // A non-null handler for index 1 receives version, result and code in that order, and the
        // map is never built; the index passed to accessFunc matches the one looked up.
        if (ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 1) != null) {
            ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 1).accessFunc(1, new Object[]{version,result,code}, null);
            return;
        }
        // A fresh HashMap per call, so no map is shared between events; HashMap accepts null
        // values, so a null version or result is stored as null rather than rejected.
        Map<String, String> logTraceMap = new HashMap<>();
        logTraceMap.put("uid", CommonUtils.getUid());
        logTraceMap.put("bizType",CommonUtils.getBizType());
        logTraceMap.put("version",version);
        logTraceMap.put("result",result);
        // reason is added only for a non-null code, as code.toString(); with null the key is
        // absent rather than mapped to null.
        if (code != null) {
            logTraceMap.put("reason", code.toString());
        }
        // Sent under event id 102592; each of the other methods uses its own id.
        LogTraceManager.getInstance().logTrace("102592", logTraceMap);
    }

    /**
     * 注销LogTrace
     * @param code
     */
    public static void logDestory(ErrorCode code) {
        // Index 2 forwards only the code.
        if (ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 2) != null) {
            ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 2).accessFunc(2, new Object[]{code}, null);
            return;
        }
        // The destroy event carries only uid, bizType and an optional reason, with no version or
        // result.
        Map<String, String> logTraceMap = new HashMap<>();
        logTraceMap.put("uid", CommonUtils.getUid());
        logTraceMap.put("bizType",CommonUtils.getBizType());
        if (code != null) {
            logTraceMap.put("reason", code.toString());
        }
        LogTraceManager.getInstance().logTrace("102593", logTraceMap);
    }

    /**
     * 启动录音LogTrace
     * @param result
     * @param code
     */
    public static void logStartRecord(String result, ErrorCode code) {
        // logStartRecord and logStopRecord build identical maps and differ only in handler index
        // (3 vs 4) and event id (102594 vs 102595).
        if (ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 3) != null) {
            ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 3).accessFunc(3, new Object[]{result, code}, null);
            return;
        }
        Map<String, String> logTraceMap = new HashMap<>();
        logTraceMap.put("uid", CommonUtils.getUid());
        logTraceMap.put("bizType",CommonUtils.getBizType());
        logTraceMap.put("result", result);
        if (code != null) {
            logTraceMap.put("reason", code.toString());
        }
        LogTraceManager.getInstance().logTrace("102594", logTraceMap);
    }

    /**
     * 停止录音LogTrace
     * @param result
     * @param code
     */
    public static void logStopRecord(String result, ErrorCode code) {
        if (ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 4) != null) {
            ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 4).accessFunc(4, new Object[]{result, code}, null);
            return;
        }
        Map<String, String> logTraceMap = new HashMap<>();
        logTraceMap.put("uid", CommonUtils.getUid());
        logTraceMap.put("bizType",CommonUtils.getBizType());
        logTraceMap.put("result", result);
        if (code != null) {
            logTraceMap.put("reason", code.toString());
        }
        LogTraceManager.getInstance().logTrace("102595", logTraceMap);
    }

    /**
     * SDK与服务端：开始说话LogTrace
     * @param sessionId
     */
    public static void logOnBeginOfSpeech(String sessionId) {
        // Index 5 forwards the session id alone.
        if (ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 5) != null) {
            ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 5).accessFunc(5, new Object[]{sessionId}, null);
            return;
        }
        Map<String, String> logTraceMap = new HashMap<>();
        logTraceMap.put("uid", CommonUtils.getUid());
        logTraceMap.put("bizType",CommonUtils.getBizType());
        // sessionId is put unconditionally, so a null id is stored as a null value.
        logTraceMap.put("sessionId", sessionId);
        LogTraceManager.getInstance().logTrace("102596", logTraceMap);
    }

    /**
     * SDK与服务端：结束说话LogTrace
     * @param sessionId
     * @param filePath
     */
    public static void logOnEndOfSpeech(String sessionId, String filePath) {
        if (ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 6) != null) {
            ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 6).accessFunc(6, new Object[]{sessionId, filePath}, null);
            return;
        }
        Map<String, String> logTraceMap = new HashMap<>();
        logTraceMap.put("uid", CommonUtils.getUid());
        logTraceMap.put("bizType",CommonUtils.getBizType());
        logTraceMap.put("sessionId", sessionId);
        // filePath is recorded exactly as given; nothing here checks that it names an existing
        // file.
        logTraceMap.put("filePath", filePath);
        LogTraceManager.getInstance().logTrace("102597", logTraceMap);
    }

    /**
     * SDK与服务端：识别过程error 结束LogTrace
     * @param sessionId
     * @param code
     */
    public static void logOnError(String sessionId, ErrorCode code) {
        if (ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 7) != null) {
            ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 7).accessFunc(7, new Object[]{sessionId, code}, null);
            return;
        }
        Map<String, String> logTraceMap = new HashMap<>();
        logTraceMap.put("uid", CommonUtils.getUid());
        logTraceMap.put("bizType",CommonUtils.getBizType());
        logTraceMap.put("sessionId", sessionId);
        // Same optional-reason rule as the other ErrorCode-based methods: no reason key when code
        // is null.
        if (code != null) {
            logTraceMap.put("reason", code.toString());
        }
        LogTraceManager.getInstance().logTrace("102598", logTraceMap);
    }

    /**
     * SDK与服务端：WebSocketError LogTrace
     * @param reason
     */
    public static void logWebSocketError(String reason) {
        if (ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 8) != null) {
            ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 8).accessFunc(8, new Object[]{reason}, null);
            return;
        }
        Map<String, String> logTraceMap = new HashMap<>();
        logTraceMap.put("uid", CommonUtils.getUid());
        logTraceMap.put("bizType",CommonUtils.getBizType());
        // Here reason is a raw string rather than an ErrorCode, and it is left out unless
        // StringUtils.isNotEmpty accepts it.
        if (StringUtils.isNotEmpty(reason)) {
            logTraceMap.put("reason", reason);
        }
        LogTraceManager.getInstance().logTrace("102599", logTraceMap);
    }

    /**
     * SDK与服务端：webSocket 重连LogTrace
     * @param reconnectTimes
     * @param isSuccess
     */
    public static void logWebSocketReConnect(int reconnectTimes, boolean isSuccess) {
        if (ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 9) != null) {
            // Primitives are boxed for accessFunc: the count as an Integer and the flag as a Byte,
            // 1 for true and 0 for false; for example (3, true) is forwarded as {3, (byte) 1}.
            ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 9).accessFunc(9, new Object[]{new Integer(reconnectTimes), new Byte(isSuccess ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Map<String, String> logTraceMap = new HashMap<>();
        logTraceMap.put("uid", CommonUtils.getUid());
        logTraceMap.put("bizType",CommonUtils.getBizType());
        // The boolean becomes Success or Failed and the count a decimal string, so reconnectTimes
        // 3 with isSuccess false records result=Failed and reconnectTimes="3".
        logTraceMap.put("result", isSuccess ? RESULT_SUCCESS : RESULT_FAILED);
        logTraceMap.put("reconnectTimes",String.valueOf(reconnectTimes));
        LogTraceManager.getInstance().logTrace("102600",logTraceMap);
    }


    /**
     * SDK与服务端：数据识别完成LogTrace
     * @param sessionId
     * @param recognizeResult
     * @param isFinal
     * @param isTimeout
     */
    public static void logOnResult(String sessionId, String recognizeResult, boolean isFinal,
                                   boolean isTimeout) {
        if (ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 10) != null) {
            // sessionId and recognizeResult are forwarded as they are, followed by both flags as
            // Bytes (1 for true, 0 for false).
            ASMUtils.getInterface("949849ca2962fd278b55456f3758c984", 10).accessFunc(10, new Object[]{sessionId, recognizeResult, new Byte(isFinal ? (byte) 1 : (byte) 0), new Byte(isTimeout ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        Map<String, String> logTraceMap = new HashMap<>();
        logTraceMap.put("uid",  CommonUtils.getUid());
        logTraceMap.put("sessionId",sessionId);
        logTraceMap.put("bizType",CommonUtils.getBizType());
        logTraceMap.put("result",recognizeResult);
        // Flags are stored as the literal strings true or false.
        logTraceMap.put("isFinal", isFinal? "true": "false");
        // isTimeOut is recorded only for a final result, so isTimeout is ignored when isFinal is
        // false; for example (false, true) yields isFinal=false and no isTimeOut key.
        if (isFinal) {
            logTraceMap.put("isTimeOut",isTimeout? "true": "false");
        }
        // Uses event id 103276, outside the consecutive 102592 to 102600 range used by the other
        // methods.
        LogTraceManager.getInstance().logTrace("103276", logTraceMap);
    }

}
