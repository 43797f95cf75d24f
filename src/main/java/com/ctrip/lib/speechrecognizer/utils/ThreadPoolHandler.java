/*
 * Lazily builds and hands out shared executors: a three-thread pool for request work and
 * single-thread pools for callbacks and outgoing messages. Each getter creates its pool at most
 * once under the class lock via createThreadPool, naming threads through CustomerThreadFactory.
 * Every method first asks ASMUtils.getInterface for a handler under its own index and, when one
 * exists, returns that handler's accessFunc result instead of running the local body. destory
 * shuts down and clears the work and callback pools, so the next call to their getters builds
 * fresh ones.
 */
package com.ctrip.lib.speechrecognizer.utils;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolHandler {
    /**
     * volatile lets the unlocked first read in getWorkExecutor see a fully constructed pool that
     * another thread published.
     */
    private static volatile Executor workExecutor;
    private static volatile Executor callbackExecutor;
    private static Executor sendMsgExecutor;


    public static Executor getWorkExecutor() {
        if (ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820", 1) != null) {
            return (Executor) ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820", 1).accessFunc(1, new Object[0], null);
        } else {
            // The field is read once into a local for the fast path, and checked again inside the
            // lock so two racing first callers create only one pool.
            Executor executor = workExecutor;
            if (executor == null) {
                synchronized (ThreadPoolHandler.class) {
                    if (workExecutor == null) {
                        // Core and maximum size are both 3, so threads are named RequestTask #1 to
                        // #3 as they start.
                        workExecutor = createThreadPool(3, new CustomerThreadFactory("RequestTask"));
                    }
                    executor = workExecutor;
                }
            }

            return executor;
        }
    }

    public static Executor getCallbackExecutor() {
        if (ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820", 2) != null) {
            return (Executor) ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820", 2).accessFunc(2, new Object[0], null);
        } else {
            Executor executor = callbackExecutor;
            if (executor == null) {
                synchronized (ThreadPoolHandler.class) {
                    if (callbackExecutor == null) {
                        // With one thread and a FIFO queue, callbacks run one at a time in the
                        // order they were submitted.
                        callbackExecutor = createThreadPool(1, new CustomerThreadFactory("CallbackTask"));
                    }
                    executor = callbackExecutor;
                }
            }

            return executor;
        }
    }

    public static Executor getSendMsgExecutor() {
        if (ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820", 3) != null) {
            return (Executor) ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820", 3).accessFunc(3, new Object[0], null);

        } else {
            if (sendMsgExecutor == null) {
                synchronized (ThreadPoolHandler.class) {
                    if (sendMsgExecutor == null) {
                        sendMsgExecutor = createThreadPool(1, new CustomerThreadFactory("SendMsgTask"));
                    }
                }
            }

            return sendMsgExecutor;
        }
    }

    /**
     * Passing a null factory makes createThreadPool use ThreadPoolExecutor's default thread
     * factory, so these threads get no tag-based names.
     */
    static Executor createPoolOfSize(int pool_sz) {
        if (ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820", 4) != null) {
            return (Executor) ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820", 4).accessFunc(4, new Object[]{new Integer(pool_sz)}, null);

        }
        return createThreadPool(pool_sz, null);
    }

    private static Executor createThreadPool(int pool_sz, ThreadFactory factory) {
        if (ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820", 5) != null) {
            return (Executor) ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820", 5).accessFunc(5, new Object[]{new Integer(pool_sz), factory}, null);

        }
        // The queue is unbounded, so while the pool is running new tasks wait here rather than
        // being rejected or adding threads beyond the core size.
        LinkedBlockingQueue<Runnable> mWorkQueue = new LinkedBlockingQueue<Runnable>();

        ThreadPoolExecutor executor;
        if (factory != null) {
            // Keep-alive is 60 * 1000 = 60000 ms, with core and maximum size equal.
            executor = new ThreadPoolExecutor(pool_sz, pool_sz, 60 * 1000, TimeUnit.MILLISECONDS,
                    mWorkQueue, factory);
        } else {
            executor = new ThreadPoolExecutor(pool_sz, pool_sz, 60 * 1000, TimeUnit.MILLISECONDS, mWorkQueue);
        }
        // Core threads also exit after 60 s idle, so an unused pool holds no threads and the next
        // task starts a new one.
        executor.allowCoreThreadTimeOut(true);

        // DiscardPolicy drops rejected tasks without an exception; with the unbounded queue this
        // happens once the pool has been shut down, such as a submit to a pool that destory has
        // just stopped.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        return executor;
    }


    /**
     * Static synchronized, so it takes the same class lock as the getters' creation blocks and
     * cannot interleave with a pool being built.
     */
    public static synchronized void destory() {
        if (ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820", 6) != null) {
            ASMUtils.getInterface("a9f2e6cb48fc40884c37adc201e7b820", 6).accessFunc(6, new Object[0], null);

        } else {
            // shutdownNow interrupts running tasks and discards queued ones; nulling the field
            // afterwards lets getWorkExecutor create a new pool later.
            if (workExecutor != null) {
                ((ThreadPoolExecutor) workExecutor).shutdownNow();
                workExecutor = null;
            }

            if (callbackExecutor != null) {
                ((ThreadPoolExecutor) callbackExecutor).shutdownNow();
                callbackExecutor = null;
            }

        }
    }

    static final class CustomerThreadFactory implements ThreadFactory {
        /**
         * Starts at 1 and is atomic so concurrent newThread calls never hand out the same number,
         * e.g. CallbackTask #1, then CallbackTask #2.
         */
        private final AtomicInteger mCount = new AtomicInteger(1);
        private String tag;

        public CustomerThreadFactory(String _tag) {
            tag = _tag;
        }

        @Override
        public Thread newThread(Runnable r) {
            if (ASMUtils.getInterface("d1f094f02f24ad4f3b7c868d35bd2167", 1) != null) {
                return (Thread) ASMUtils.getInterface("d1f094f02f24ad4f3b7c868d35bd2167", 1).accessFunc(1, new Object[]{r}, this);
            }
            return new Thread(r, tag + " #" + mCount.getAndIncrement());
        }
    }
}
