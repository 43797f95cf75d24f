/*
 * Runs the library's background work on a shared ThreadPoolExecutor, or on a fresh thread when
 * asked, and reports the pool's queue length and whether the caller is on the main thread. The
 * pool is built once in the static initializer from the CPU count, and its work queue is an
 * unbounded LinkedBlockingDeque. Each method first forwards to an ASMUtils handler when one is
 * registered for it.
 */
package com.ctrip.ubt.mobile.util;

import android.os.Looper;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class UBTThreadPool {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For 8 CPUs, min(7, 4) = 4 and max(2, 4) = 4, plus 3 gives 7 core threads; for 2 CPUs, min(1,
     * 4) = 1 and max(2, 1) = 2, plus 3 gives 5.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4)) + 3;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2;
    private static final int KEEP_ALIVE_SECONDS = 0;
    private static final BlockingQueue<Runnable> sPoolWorkQueue =
            new LinkedBlockingDeque<Runnable>();
    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            if (ASMUtils.getInterface("2002043ca0a05f96cf6a632081237c6e", 1) != null) {
                return (Thread) ASMUtils.getInterface("2002043ca0a05f96cf6a632081237c6e", 1).accessFunc(1, new Object[]{r}, this);
            }
            // Threads are named "UBTThreadPool #1", "#2" and so on, in creation order.
            return new Thread(r, "UBTThreadPool #" + mCount.getAndIncrement());
        }
    };
    private static final ThreadPoolExecutor THREAD_POOL_EXECUTOR;

    static {
        // The maximum is the larger of CPU_COUNT * 2 and the core size, plus one: 17 for 8 CPUs
        // and 6 for 2 CPUs. Because the queue is unbounded, ThreadPoolExecutor adds threads beyond
        // the core size only when a queue offer fails, so excess tasks wait in the queue behind
        // the core threads.
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
                (MAXIMUM_POOL_SIZE < CORE_POOL_SIZE ? CORE_POOL_SIZE : MAXIMUM_POOL_SIZE) + 1, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                sPoolWorkQueue, sThreadFactory);
    }

    public static void execute(Runnable r) {
        if (ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 1) != null) {
            ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 1).accessFunc(1, new Object[]{r}, null);
            return;
        }
        execute(r, false);
    }

    public synchronized static void execute(Runnable r, boolean aSeparateThread) {
        if (ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 2) != null) {
            ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 2).accessFunc(2, new Object[]{r, new Byte(aSeparateThread ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // A separate thread bypasses the pool and its queue, so the task starts at once even when
        // every pool thread is busy.
        if (aSeparateThread) {
            Thread t = new Thread(r);
            t.start();
        } else {
            THREAD_POOL_EXECUTOR.execute(r);
        }
    }

    public static int log() {
        if (ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 3) != null) {
            return (Integer) ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 3).accessFunc(3, new Object[0], null);
        }
        // Counts only tasks waiting in the queue, not those already running.
        return THREAD_POOL_EXECUTOR.getQueue().size();
    }

    public static boolean isMainThread() {
        if (ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 4) != null) {
            return (Boolean) ASMUtils.getInterface("be0538a9af79d15ab4fc09e945602d8a", 4).accessFunc(4, new Object[0], null);
        }
        // A thread without a Looper has a null myLooper and so reports false.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
