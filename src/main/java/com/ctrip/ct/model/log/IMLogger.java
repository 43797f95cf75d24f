/*
 * Builds a text record for instant-messaging login, conversation and push events and uploads it
 * through LogUtils, skipping a record that matches the previous upload. sendPushLog formats the
 * text with getMessage, wraps it with LogUtils.buildLog at ERROR level, compares the result with
 * lastLog and uploads only when something differs. Each method first asks ASMUtils for a
 * dispatcher under its own index and, when one exists, hands the call to it and skips its own
 * body. The shared instance is created on the first getInstance call.
 */
package com.ctrip.ct.model.log;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.util.LogUtils;
import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import ctrip.android.imlib.sdk.model.IMMessage;

import java.text.SimpleDateFormat;

public class IMLogger {

    /**
     * Created on the first getInstance call that finds no dispatcher, then returned by every later
     * call.
     */
    private static IMLogger instance;
    /**
     * The last record this logger uploaded. Only one step of history is kept, so the sequence A,
     * B, A uploads all three records.
     */
    private LogInfo lastLog;

    public static IMLogger getInstance() {
        // When ASMUtils yields a dispatcher for index 1, its result replaces the local singleton.
        // The same check-and-delegate step opens every method below, each with its own index.
        if (ASMUtils.getInterface("1ed010cc8758893eb1f2121674889ae2", 1) != null) {
            return (IMLogger) ASMUtils.getInterface("1ed010cc8758893eb1f2121674889ae2", 1).accessFunc(1, new Object[]{}, null);
        }

        if (instance == null) {
            instance = new IMLogger();
        }
        return instance;
    }

    public void sendPushLog(IMStatus status, Object obj) {
        if (ASMUtils.getInterface("1ed010cc8758893eb1f2121674889ae2", 2) != null) {
            ASMUtils.getInterface("1ed010cc8758893eb1f2121674889ae2", 2).accessFunc(2, new Object[]{status, obj}, this);
            return;
        }

        // Every push record is built at ERROR level with MESSAGE type, and its text comes from
        // getMessage, which stamps the time to the second.
        LogInfo logInfo = LogUtils.buildLog(LogInfo.Level.ERROR, LogInfo.Type.MESSAGE, "o_im_push", getMessage(status, obj));
        // A record counts as a repeat only when its level, type tag, value and title all equal
        // those of lastLog. These four getters are dereferenced on the stored record, so each must
        // be non-null there.
        if (lastLog != null
                && lastLog.getLevel().equals(logInfo.getLevel())
                && lastLog.getTag_type().equals(logInfo.getTag_type())
                && lastLog.getValue().equals(logInfo.getValue()) //加上时间戳了，实际相同不会判定成重复日志
                && lastLog.getTitle().equals(logInfo.getTitle())) {
            //过滤重复日志
        } else {
            // lastLog is replaced before the upload, so a repeat of this record is suppressed even
            // if uploadLog throws.
            lastLog = logInfo;
            LogUtils.uploadLog(logInfo);
        }
    }

    private String getMessage(IMStatus status, Object obj) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("1ed010cc8758893eb1f2121674889ae2", 3);
        if (dispatcher != null) {
            return (String) ASMUtils.getInterface("1ed010cc8758893eb1f2121674889ae2", 3).accessFunc(3, new Object[]{status, obj}, this);
        }

        // Only an IMMessage adds the push token to the header and its fields below. A String adds
        // itself on a new line, and any other object, or null, adds nothing.
        boolean isMessage = (obj != null && obj instanceof IMMessage);
        StringBuilder builder = new StringBuilder();
        // status.toString() goes through the enum's own dispatcher check before falling back to
        // its text. A null status throws here.
        builder.append("[").append(status.toString()).append(" ");
        if (isMessage) {
            builder.append("pushToken : ").append(CorpConfig.PUSH_TOKEN);
        }
        // A fresh formatter is made per call, so no formatter is shared between threads; it uses
        // the default time zone. For the String obj "abc", the result is "[<status text> ] -
        // <yyyy-MM-dd HH:mm:ss>\nabc". The space before the bracket comes from the separator
        // appended after the status.
        builder.append("]")
                .append(" - ")
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));

        if (obj != null) {
            if (obj instanceof IMMessage) {
                builder.append("\n");
                IMMessage message = (IMMessage) obj;
                builder.append("biztype : ").append(message.getBizType()).append("\n")
                    .append("from : ").append(message.getSenderJId()).append("\n")
                    .append("to : ").append(message.getPartnerJId()).append("\n")
                    .append("threadid : ").append(message.getThreadId());
            } else if (obj instanceof String) {
                builder.append("\n");
                builder.append(obj);
            }

        }
        return builder.toString();
    }

    /**
     * Event kinds passed to sendPushLog. Each constant's text, not its Java name, is what appears
     * inside the record's brackets.
     */
    public enum IMStatus {
        LOGIN_IM("IM开始登录"),
        LOGIN_IM_INFO_INVALID("IM登录信息无效"),
        LOGIN_IM_SUCCESS("IM登录成功"),
        LOGIN_IM_RETRY("IM登录重试"),
        LOGIN_IM_FAILED("IM登录失败"),

        LOGOUT_IM("IM登出"),

        START_CONVERSATION_LOGIN_SUCCESS("开启IM会话登录成功"),
        START_CONVERSATION_LOGIN_FAILED("开启IM会话登录失败"),
        START_CONVERSATION("开始开启IM会话"),
        START_CONVERSATION_SUCCESS("开启IM会话成功"),
        START_CONVERSATION_FAILED("开启IM会话失败"),

        RECEIVE_ONLINE_PUSH("收到在线推送"),
        RECEIVE_OFFLINE_PUSH("收到离线推送");

        private String name;

        IMStatus(String name) {
            this.name = name;
        }

        /**
         * Returns the dispatcher's string when ASMUtils has one for index 3; otherwise returns the
         * constant's text.
         */
        @Override
        public String toString() {
            if (ASMUtils.getInterface("5d18e886c21b8d8e56f0b75988b9b34c", 3) != null) {
                return (String) ASMUtils.getInterface("5d18e886c21b8d8e56f0b75988b9b34c", 3).accessFunc(3, new Object[]{}, this);
            } else {
                return name;
            }
        }
    }
}
