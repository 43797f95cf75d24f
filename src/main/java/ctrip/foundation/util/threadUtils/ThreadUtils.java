package ctrip.foundation.util.threadUtils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on the main thread (through one main-looper Handler) or on shared background pools:
 * a pool for short tasks that grows past its core threads (a task may keep its thread), a
 * scheduler for delayed ones and a growing pool for blocking IO.
 */
public class ThreadUtils {

    private static volatile Handler mainHandler;

    private static final int CORE_COUNT = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors(), 4));

    private static final ThreadPoolExecutor backgroundExecutor = new ThreadPoolExecutor(CORE_COUNT, Integer.MAX_VALUE,
            30L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new NamedFactory("ctrip-bg"));

    private static final ScheduledExecutorService delayExecutor =
            Executors.newScheduledThreadPool(2, new NamedFactory("ctrip-delay"));

    private static final ExecutorService ioExecutor = Executors.newCachedThreadPool(new NamedFactory("ctrip-io"));

    static {
        backgroundExecutor.allowCoreThreadTimeOut(true);
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (ThreadUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs at once when already on the main thread, otherwise posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    /** Always queues on the main thread, even when called from it. */
    public static void post(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        getMainHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeCallback(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        getMainHandler().removeCallbacks(runnable);
    }

    public static void runOnBackgroundThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        backgroundExecutor.execute(runnable);
    }

    /** Waits on the scheduler, then hands the task to the background pool. */
    public static void runOnBackgroundThread(final Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        if (delayMillis <= 0) {
            runOnBackgroundThread(runnable);
            return;
        }
        delayExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                backgroundExecutor.execute(runnable);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    /** For blocking work (files, sockets): the pool grows instead of queueing. */
    public static void runOnIOThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        ioExecutor.execute(runnable);
    }

    private static class NamedFactory implements ThreadFactory {
        private final String prefix;
        private final AtomicInteger count = new AtomicInteger(1);

        NamedFactory(String prefix) {
            this.prefix = prefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, prefix + "-" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    }
}
