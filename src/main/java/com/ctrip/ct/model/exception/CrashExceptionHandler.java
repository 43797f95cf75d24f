/*
 * Replaces the process-wide default handler for uncaught exceptions. When a crash arrives, it logs
 * the message, uploads a fatal exception report built from the stack trace, and then passes the
 * crash on to the handler that was registered before it. getInstance lazily creates one shared
 * instance, and init must run before this class sees any crash. Without an earlier handler, it
 * waits three seconds and ends the process itself. As in the other classes, each method first
 * defers to a non-null ASMUtils.getInterface result for its index.
 */
package com.ctrip.ct.model.exception;

import android.content.Context;
import android.os.Process;

import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.model.log.LogInfo;
import com.ctrip.ct.util.LogUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.lang.Thread.UncaughtExceptionHandler;

public class CrashExceptionHandler implements UncaughtExceptionHandler {

    private static final String TAG = CrashExceptionHandler.class.getName();

    private static final String CRASH_REPORTER_EXTENSION = ".cr";
    private final static String VERSION_CODE = "versionCode";
    private final static String VERSION_NAME = "versionName";
    private final static String STACK_TRACE = "STACK_TRACE";

    /**
     * Set by init. It stays null until then, and also stays null when no default handler had been
     * registered before.
     */
    private UncaughtExceptionHandler mDefaultHandler;

    private static CrashExceptionHandler mCrashHandler;

    private CrashExceptionHandler() {
    }

    public static CrashExceptionHandler getInstance() {
        if (ASMUtils.getInterface("828752afce4458af7f66aa71396473ad", 1) != null) {
            return (CrashExceptionHandler) ASMUtils.getInterface("828752afce4458af7f66aa71396473ad", 1).accessFunc(1, new Object[0], null);
        }
        // Created on the first call and returned on every later call.
        if (mCrashHandler == null) {
            mCrashHandler = new CrashExceptionHandler();
        }
        return mCrashHandler;
    }

    /**
     * Order matters: the current default is read before this object replaces it; reversed,
     * mDefaultHandler would point to this object and uncaughtException would call itself. Call it
     * only once, since a second call would store this instance as the previous handler, with the
     * same result.
     */
    public void init(Context ctx) {
        if (ASMUtils.getInterface("828752afce4458af7f66aa71396473ad", 2) != null) {
            ASMUtils.getInterface("828752afce4458af7f66aa71396473ad", 2).accessFunc(2, new Object[]{ctx}, this);
            return;
        }
        // 获取系统默认的UncaughtException
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        // 设置该CrashHandler为系统默认的
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ASMUtils.getInterface("828752afce4458af7f66aa71396473ad", 3) != null) {
            ASMUtils.getInterface("828752afce4458af7f66aa71396473ad", 3).accessFunc(3, new Object[]{thread, ex}, this);
            return;
        }

        CorpLog.e("uncaughtException",ex.getMessage());
        CorpLog.e("uncaughtException",ex.getLocalizedMessage());

        // The report is built and uploaded before anything else runs, because the earlier handler
        // or the kill below may end the process.
        processException(ex);

        if (null != mDefaultHandler) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            // With no earlier handler, the thread waits 3000 ms and then kills its own pid,
            // followed by exit status 10. An interrupted sleep is only logged, and the kill still
            // happens.
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                CorpLog.e(TAG, "Error : ", e);
            }
            Process.killProcess(Process.myPid());
            System.exit(10);
        }

    }

    private void processException(Throwable ex) {
        if (ASMUtils.getInterface("828752afce4458af7f66aa71396473ad", 4) != null) {
            ASMUtils.getInterface("828752afce4458af7f66aa71396473ad", 4).accessFunc(4, new Object[]{ex}, this);
            return;
        }
        StackTraceElement[] stackTraceElements = ex.getStackTrace();
        StringBuilder exMessage = new StringBuilder();
        // Each frame becomes one line: the class name and method name joined with no separator,
        // then a space and a newline, so frame com.a.B.run gives "com.a.Brun \n". Line numbers and
        // the cause chain are left out, and an empty stack trace gives an empty body.
        for (StackTraceElement element : stackTraceElements){
            String className = element.getClassName();
            String methodName = element.getMethodName();
            exMessage.append(className);
            exMessage.append(methodName);
            exMessage.append(" ");
            exMessage.append("\n");
        }
        // The record uses FATAL level and EXCEPTION type, and its title comes from the exception
        // through LogInfo.getTitleForException.
        LogInfo overallInfo = LogUtils.buildLog(LogInfo.Level.FATAL, LogInfo.Type.EXCEPTION,
                LogInfo.getTitleForException(ex), exMessage.toString());
        LogUtils.uploadLog(overallInfo);
    }
}
