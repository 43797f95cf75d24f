/*
 * Thread helpers with lazily created shared state. UI work is posted to one Handler bound to the
 * main looper, with an optional delay. Background work goes to one single-thread executor, so
 * runOnIO tasks run one at a time in submission order. Both objects are created on first use and
 * then kept in static fields.
 */
package com.ctrip.ct.corpvoip.android.call.util;

import android.os.Handler;
import android.os.Looper;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static Handler mainHandler;
    /**
     * Guards only the creation of ioExecutor, so that concurrent first calls build a single
     * executor.
     */
    private static Object ioLock = new Object();
    private static Executor ioExecutor;

    public static void runOnUiThread(Runnable runnable) {
        if (ASMUtils.getInterface("85eade7288d184183e72912bd03ca42f", 1) != null) {
            ASMUtils.getInterface("85eade7288d184183e72912bd03ca42f", 1).accessFunc(1, new Object[]{runnable}, null);
            return;
        }
        // A zero delay still posts to the main queue, so the runnable runs later, never inline,
        // even when called from the main thread.
        internalRunOnUiThread(runnable, 0l);
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        if (ASMUtils.getInterface("85eade7288d184183e72912bd03ca42f", 2) != null) {
            ASMUtils.getInterface("85eade7288d184183e72912bd03ca42f", 2).accessFunc(2, new Object[]{runnable, new Long(delayMillis)}, null);
            return;
        }
        internalRunOnUiThread(runnable, delayMillis);
    }

    public static Handler getMainHandler() {
        if (ASMUtils.getInterface("85eade7288d184183e72912bd03ca42f", 3) != null) {
            return (Handler) ASMUtils.getInterface("85eade7288d184183e72912bd03ca42f", 3).accessFunc(3, new Object[0], null);
        }
        // Created on the first call and reused afterwards.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void internalRunOnUiThread(Runnable runnable, long delayMillis) {
        if (ASMUtils.getInterface("85eade7288d184183e72912bd03ca42f", 4) != null) {
            ASMUtils.getInterface("85eade7288d184183e72912bd03ca42f", 4).accessFunc(4, new Object[]{runnable, new Long(delayMillis)}, null);
            return;
        }
        // Called for its side effect of filling mainHandler, which the next line reads directly.
        getMainHandler();
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void runOnIO(Runnable runnable) {
        if (ASMUtils.getInterface("85eade7288d184183e72912bd03ca42f", 5) != null) {
            ASMUtils.getInterface("85eade7288d184183e72912bd03ca42f", 5).accessFunc(5, new Object[]{runnable}, null);
            return;
        }
        getIOExecutor().execute(runnable);
    }

    private static Executor getIOExecutor() {
        if (ASMUtils.getInterface("85eade7288d184183e72912bd03ca42f", 6) != null) {
            return (Executor) ASMUtils.getInterface("85eade7288d184183e72912bd03ca42f", 6).accessFunc(6, new Object[0], null);
        }
        synchronized (ioLock) {
            if (ioExecutor == null) {
                // A single worker thread means a long task delays every task queued after it.
                ioExecutor = Executors.newSingleThreadExecutor();
            }
        }
        return ioExecutor;
    }
}
