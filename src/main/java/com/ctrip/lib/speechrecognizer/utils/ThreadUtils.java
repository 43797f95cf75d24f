/*
 * Runs runnables on the Android main thread through one Handler bound to the main Looper, or on a
 * shared scheduled pool of three core threads, optionally after a delay in milliseconds. The
 * Handler and the pool are both created lazily on first use. Each method first delegates to an
 * ASMUtils.getInterface handler when one is registered under its index.
 */
package com.ctrip.lib.speechrecognizer.utils;

import android.os.Handler;
import android.os.Looper;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    private static ScheduledExecutorService executor;
    private static Handler mainHandler;
    private static Object lock = new Object();

    public static void runOnUiThread(Runnable r) {
        if (ASMUtils.getInterface("c8e1d05f22cca72eb2969412f0fc4864", 1) != null) {
            ASMUtils.getInterface("c8e1d05f22cca72eb2969412f0fc4864", 1).accessFunc(1, new Object[]{r}, null);

        } else {
            // A delay of 0 still posts to the end of the main message queue, so the runnable never
            // runs inline, even when called from the main thread.
            internalRunOnUiThread(r, 0);
        }

    }

    public static void runOnUiThread(Runnable r, long delay) {
        if (ASMUtils.getInterface("c8e1d05f22cca72eb2969412f0fc4864", 2) != null) {
            ASMUtils.getInterface("c8e1d05f22cca72eb2969412f0fc4864", 2).accessFunc(2, new Object[]{r, new Long(delay)}, null);

        } else {
            internalRunOnUiThread(r, delay);
        }

    }

    public static void runOnBackgroundThread(Runnable runnable) {
        if (ASMUtils.getInterface("c8e1d05f22cca72eb2969412f0fc4864", 3) != null) {
            ASMUtils.getInterface("c8e1d05f22cca72eb2969412f0fc4864", 3).accessFunc(3, new Object[]{runnable}, null);

        } else {
            // execute on the scheduled pool runs the task as soon as a thread is free, like a
            // schedule call with zero delay.
            getExecutor().execute(runnable);
        }

    }

    public static void runOnBackgroundThread(Runnable runnable, long delay) {
        if (ASMUtils.getInterface("c8e1d05f22cca72eb2969412f0fc4864", 4) != null) {
            ASMUtils.getInterface("c8e1d05f22cca72eb2969412f0fc4864", 4).accessFunc(4, new Object[]{runnable, new Long(delay)}, null);

        } else {
            // A negative delay is treated as zero by the scheduled executor.
            getExecutor().schedule(runnable, delay, TimeUnit.MILLISECONDS);
        }

    }

    public static Handler getMainHandler() {
        if (ASMUtils.getInterface("c8e1d05f22cca72eb2969412f0fc4864", 5) != null) {
            return (Handler) ASMUtils.getInterface("c8e1d05f22cca72eb2969412f0fc4864", 5).accessFunc(5, new Object[0], null);

        } else {
            // Because it binds to Looper.getMainLooper, the handler posts to the main thread no
            // matter which thread creates it.
            if (mainHandler == null)
                mainHandler = new Handler(Looper.getMainLooper());
            return mainHandler;
        }
    }

    public static boolean isInMainThread() {
        if (ASMUtils.getInterface("c8e1d05f22cca72eb2969412f0fc4864", 6) != null) {
            return (Boolean) ASMUtils.getInterface("c8e1d05f22cca72eb2969412f0fc4864", 6).accessFunc(6, new Object[0], null);

        }
        // myLooper is null on threads without a Looper, so such threads compare unequal and get
        // false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private static void internalRunOnUiThread(Runnable runnable, long delay) {
        if (ASMUtils.getInterface("c8e1d05f22cca72eb2969412f0fc4864", 7) != null) {
            ASMUtils.getInterface("c8e1d05f22cca72eb2969412f0fc4864", 7).accessFunc(7, new Object[]{runnable, new Long(delay)}, null);

        } else {
            // Called only for its side effect of ensuring mainHandler exists, since the next line
            // reads the field directly.
            getMainHandler();
            // The delay is measured in milliseconds on the uptime clock from the moment of
            // posting.
            mainHandler.postDelayed(runnable, delay);
        }

    }

    /**
     * Class-level synchronization makes concurrent first calls create only one pool.
     */
    private static synchronized ScheduledExecutorService getExecutor() {
        if (ASMUtils.getInterface("c8e1d05f22cca72eb2969412f0fc4864", 8) != null) {
            return (ScheduledExecutorService) ASMUtils.getInterface("c8e1d05f22cca72eb2969412f0fc4864", 8).accessFunc(8, new Object[0], null);

        } else {
            if (executor == null)
                executor = Executors.newScheduledThreadPool(3);
            return executor;
        }
    }
}
