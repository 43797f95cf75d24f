/*
 * Forwards log calls from the React Native logging interface to the app's own log outputs, keeping
 * only calls whose tag begins with "ReactNative". Each accepted call goes to LogUtil (or
 * android.util.Log for errors) under one of three fixed tags, then to CRNLogClient through the
 * print helpers, which build the text with getPrintInfo; verbose and error calls also reach
 * CRNErrorHandler. Every method first asks ASMUtils.getInterface with this class's key and its own
 * index; when that returns non-null, the arguments are packed into an Object array and handed to
 * accessFunc, whose result replaces the local body.
 */
package ctrip.android.reactnative.tools;

import android.util.Log;

import com.facebook.common.logging.LoggingDelegate;
import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.reactnative.handler.CRNErrorHandler;
import ctrip.foundation.util.LogUtil;

/**
 * React Native输出日志代理
 *
 */

public class CRNLoggingDelegate implements LoggingDelegate {

    /**
     * Fixed tags used in place of the caller's tag for LogUtil output; the caller's tag only
     * decides filtering, except in e(String, String), which logs under it.
     */
    private String TAG_INFO = "RNLogInfo";
    private String TAG_WARNING = "RNLogWarn";
    private String TAG_ERROR = "RNLogError";

    /**
     * Without a handler this always reports VERBOSE, so a level check against it passes every
     * priority; the setter below never changes this.
     */
    @Override
    public int getMinimumLoggingLevel() {
        /**你可以通过以下修改添加的日志的输出级别*/

        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 2) != null) {
            return ((Integer) ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 2).accessFunc(2, new Object[]{}, this)).intValue();
        }

        return Log.VERBOSE;
    }

    /**
     * Without a handler the requested level is neither stored nor applied.
     */
    @Override
    public void setMinimumLoggingLevel(int level) {
        /**不支持修改日志输出级别*/

        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 1) != null) {
            ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 1).accessFunc(1, new Object[]{new Integer(level)}, this);
        }
    }

    /**
     * The local answer depends only on LogUtil.xlgEnabled(), not on the level, so either all
     * priorities are logged or none are.
     */
    @Override
    public boolean isLoggable(int level) {
        /**是否输出*/

        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 3).accessFunc(3, new Object[]{new Integer(level)}, this)).booleanValue();
        }

        return LogUtil.xlgEnabled();
    }

    /**
     * A verbose message is logged to LogUtil, passed to CRNErrorHandler.handleFBLogVerbose, then
     * sent to CRNLogClient as info.
     */
    @Override
    public void v(String tag, String msg) {
        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 4) != null) {
            ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 4).accessFunc(4, new Object[]{tag, msg}, this);
            return;
        }

        if (rnLogFilter(tag)) {
            LogUtil.v(TAG_INFO, msg);
            CRNErrorHandler.handleFBLogVerbose(msg);
            printInfoWithThrowable(null, msg);
        }
    }

    @Override
    public void v(String tag, String msg, Throwable tr) {

        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 5) != null) {
            ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 5).accessFunc(5, new Object[]{tag, msg, tr}, this);
            return;
        }

        if (rnLogFilter(tag)) {
            // LogUtil receives only the throwable here; the message text reaches CRNErrorHandler
            // and, joined with the stack trace, CRNLogClient.
            LogUtil.v(TAG_INFO, tr);
            CRNErrorHandler.handleFBLogVerbose(msg);
            printInfoWithThrowable(tr, msg);
        }
    }

    @Override
    public void d(String tag, String msg) {
        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 6) != null) {
            ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 6).accessFunc(6, new Object[]{tag, msg}, this);
            return;
        }

        if (rnLogFilter(tag)) {
            LogUtil.d(TAG_INFO, msg);
            printInfoWithThrowable(null, msg);
        }
    }

    @Override
    public void d(String tag, String msg, Throwable tr) {
        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 7) != null) {
            ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 7).accessFunc(7, new Object[]{tag, msg, tr}, this);
            return;
        }

        if (rnLogFilter(tag)) {
            LogUtil.d(TAG_INFO, tr);
            printInfoWithThrowable(tr, msg);
        }
    }

    /**
     * Info follows the same path as debug: LogUtil.d under TAG_INFO, then CRNLogClient.log.
     */
    @Override
    public void i(String tag, String msg) {

        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 8) != null) {
            ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 8).accessFunc(8, new Object[]{tag, msg}, this);
            return;
        }

        if (rnLogFilter(tag)) {
            LogUtil.d(TAG_INFO, msg);
            printInfoWithThrowable(null, msg);
        }
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {

        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 9) != null) {
            ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 9).accessFunc(9, new Object[]{tag, msg, tr}, this);
            return;
        }

        if (rnLogFilter(tag)) {
            LogUtil.d(TAG_INFO, tr);
            printInfoWithThrowable(tr, msg);
        }
    }

    /**
     * Warnings go to LogUtil.d under TAG_WARNING and to CRNLogClient.logWarning.
     */
    @Override
    public void w(String tag, String msg) {

        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 10) != null) {
            ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 10).accessFunc(10, new Object[]{tag, msg}, this);
            return;
        }

        if (rnLogFilter(tag)) {
            LogUtil.d(TAG_WARNING, msg);
            printWarnWithThrowable(null, msg);
        }
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {

        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 11) != null) {
            ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 11).accessFunc(11, new Object[]{tag, msg, tr}, this);
            return;
        }

        if (rnLogFilter(tag)) {
            LogUtil.d(TAG_WARNING, tr);
            printWarnWithThrowable(tr, msg);
        }
    }

    /**
     * Errors go to android.util.Log.e under the caller's own tag, to
     * CRNErrorHandler.handleFBLogError, and to CRNLogClient.logError.
     */
    @Override
    public void e(String tag, String msg) {

        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 12) != null) {
            ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 12).accessFunc(12, new Object[]{tag, msg}, this);
            return;
        }

        if (rnLogFilter(tag)) {
            Log.e(tag, TAG_ERROR + ": " + msg);
            // getPrintInfo adds a trailing space, so "boom" reaches the handler as "boom ".
            CRNErrorHandler.handleFBLogError(tag, getPrintInfo(msg));
            printErrorWithThrowable(null, msg);
        }
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {

        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 13) != null) {
            ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 13).accessFunc(13, new Object[]{tag, msg, tr}, this);
            return;
        }

        if (rnLogFilter(tag)) {
            // Log.e gets the fixed TAG_ERROR as its message plus the throwable; the caller's
            // message reaches only the handler and the log client, joined with the stack trace.
            Log.e(tag, TAG_ERROR, tr);
            CRNErrorHandler.handleFBLogError(tag, getPrintInfo(tr, msg));
            printErrorWithThrowable(tr, msg);
        }
    }

    /**
     * wtf goes to LogUtil under TAG_WARNING but reaches CRNLogClient as info, through log rather
     * than logWarning.
     */
    @Override
    public void wtf(String tag, String msg) {

        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 14) != null) {
            ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 14).accessFunc(14, new Object[]{tag, msg}, this);
            return;
        }

        if (rnLogFilter(tag)) {
            LogUtil.d(TAG_WARNING, msg);
            printInfoWithThrowable(null, msg);
        }
    }

    @Override
    public void wtf(String tag, String msg, Throwable tr) {

        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 15) != null) {
            ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 15).accessFunc(15, new Object[]{tag, msg, tr}, this);
            return;
        }

        if (rnLogFilter(tag)) {
            LogUtil.d(TAG_WARNING, tr);
            printInfoWithThrowable(tr, msg);
        }
    }

    /**
     * The priority is not consulted locally; every accepted call is logged as info.
     */
    @Override
    public void log(int priority, String tag, String msg) {
        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 16) != null) {
            ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 16).accessFunc(16, new Object[]{new Integer(priority), tag, msg}, this);
            return;
        }

        if (rnLogFilter(tag)) {
            LogUtil.d(TAG_INFO, msg);
            printInfoWithThrowable(null, msg);
        }
    }

    /**
     * Joins the parts with a space after each one, e.g. {"a","b"} gives "a b " and an empty array
     * gives ""; each call also writes the joined text to LogUtil.d.
     */
    private String getPrintInfo(String... msg) {

        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 17) != null) {
            return (String) ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 17).accessFunc(17, new Object[]{msg}, this);
        }

        // A null array, possible when a caller passes (String[]) null, returns "" instead of
        // failing on msg.length.
        if (msg == null) {
            return "";
        }

        String logInfo = "";
        for (int i = 0; i < msg.length; i++) {
            logInfo += msg[i] + " ";
        }

        LogUtil.d("getPrintInfo:" + logInfo);
        return logInfo;
    }

    /**
     * Without a throwable this is the plain join; with one, the joined message and
     * Log.getStackTraceString(tr) are joined again, so {"a","b"} with trace T gives "a b  T " and
     * LogUtil.d is written twice.
     */
    private String getPrintInfo(Throwable tr, String... msg) {
        /**获得全部添加的日志信息*/

        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 18) != null) {
            return (String) ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 18).accessFunc(18, new Object[]{tr, msg}, this);
        }

        if (tr == null) {
            return getPrintInfo(msg);
        } else {
            // Both arguments are Strings, so this resolves to the String varargs overload, not
            // back to this method.
            return getPrintInfo(getPrintInfo(msg), Log.getStackTraceString(tr));
        }
    }

    /**
     * The three print helpers differ only in which CRNLogClient method receives the combined text:
     * log, logError or logWarning.
     */
    private void printInfoWithThrowable(Throwable tr, String... msg) {
        /**记录info类型日志*/

        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 19) != null) {
            ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 19).accessFunc(19, new Object[]{tr, msg}, this);
            return;
        }

        CRNLogClient.instance().log(getPrintInfo(tr, msg));
    }

    private void printErrorWithThrowable(Throwable tr, String... msg) {
        /**记录error类型日志*/

        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 20) != null) {
            ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 20).accessFunc(20, new Object[]{tr, msg}, this);
            return;
        }

        CRNLogClient.instance().logError(getPrintInfo(tr, msg));
    }

    private void printWarnWithThrowable(Throwable tr, String... msg) {
        /**记录warning类型日志*/

        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 21) != null) {
            ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 21).accessFunc(21, new Object[]{tr, msg}, this);
            return;
        }

        CRNLogClient.instance().logWarning(getPrintInfo(tr, msg));
    }

    /**
     * Case-sensitive prefix test: "ReactNativeJS" passes, while "Fresco" or a null tag is dropped
     * by every logging method.
     */
    private boolean rnLogFilter(String tag) {
        /**过滤*/

        if (ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 22) != null) {
            return ((Boolean) ASMUtils.getInterface("9908dc9c7ce3acf350ef5c0219b30c08", 22).accessFunc(22, new Object[]{tag}, this)).booleanValue();
        }

        return (tag != null && tag.startsWith("ReactNative"));
    }
}
