/*
 * Keeps process-wide static references to the Application, a Context and a Handler on the main
 * looper, so other code can reach them without passing them around. Each method first asks
 * ASMUtils.getInterface for an object keyed by this class's string and the method's own index. If
 * one is returned, the call goes to its accessFunc with that index and the arguments in an Object
 * array, and the local body is skipped. setContext must run before initMainHandler, and
 * getUIHandler returns null until initMainHandler has run.
 */
package com.ctrip.ct.corpfoundation.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.miderel.patchdispatcher.ASMUtils;

public class CorpContextHolder {

    private static Application mainApplication;

    private static Context mContext;

    private static Handler mainHandler;

    public static Application getApplication() {
        if (ASMUtils.getInterface("2dfb1243f0dccf558e8e25c17cff5f2e", 1) != null) {
            return (Application) ASMUtils.getInterface("2dfb1243f0dccf558e8e25c17cff5f2e", 1)
                    .accessFunc(1, new Object[0], null);
        }
        return mainApplication;
    }

    public static void setApplication(Application application) {
        if (ASMUtils.getInterface("2dfb1243f0dccf558e8e25c17cff5f2e", 2) != null) {
            ASMUtils.getInterface("2dfb1243f0dccf558e8e25c17cff5f2e", 2)
                    .accessFunc(2, new Object[]{application}, null);
        } else {
            CorpContextHolder.mainApplication = application;
        }
    }

    public static void setContext(Context context) {
        if (ASMUtils.getInterface("2dfb1243f0dccf558e8e25c17cff5f2e", 3) != null) {
            ASMUtils.getInterface("2dfb1243f0dccf558e8e25c17cff5f2e", 3)
                    .accessFunc(3, new Object[]{context}, null);
        } else {
            CorpContextHolder.mContext = context;
        }
    }

    public static Context getContext() {
        if (ASMUtils.getInterface("2dfb1243f0dccf558e8e25c17cff5f2e", 4) != null) {
            return (Context) ASMUtils.getInterface("2dfb1243f0dccf558e8e25c17cff5f2e", 4)
                    .accessFunc(4, new Object[0], null);
        }
        return mContext;
    }

    public static void initMainHandler() {
        if (ASMUtils.getInterface("2dfb1243f0dccf558e8e25c17cff5f2e", 5) != null) {
            ASMUtils.getInterface("2dfb1243f0dccf558e8e25c17cff5f2e", 5)
                    .accessFunc(5, new Object[0], null);
        } else {
            Context context = CorpContextHolder.mContext;
            if (context == null) {
                // Fails fast when setContext has not stored a context yet, since the looper is
                // taken from it.
                throw new IllegalArgumentException("Context must be init");
            }
            // Any Context gives the app's main looper, so this handler posts work to the UI
            // thread.
            mainHandler = new Handler(context.getMainLooper());
        }
    }

    public static Handler getUIHandler() {
        if (ASMUtils.getInterface("2dfb1243f0dccf558e8e25c17cff5f2e", 6) != null) {
            return (Handler) ASMUtils.getInterface("2dfb1243f0dccf558e8e25c17cff5f2e", 6)
                    .accessFunc(6, new Object[0], null);
        }
        return mainHandler;
    }
}
