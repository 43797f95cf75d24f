/*
 * Lazily creates and caches three shared executors, each built by createThreadPool with a named
 * thread factory: a three-thread request pool and two single-thread callback pools. The getters
 * use double-checked locking on volatile fields under the class monitor. destory holds the same
 * monitor while it shuts down the request and inner callback pools and clears their fields, so the
 * next getter builds fresh ones. Each method first offers the call to ASMUtils.getInterface with
 * this class's key and the method index, and returns the handler's result when one exists.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * description 线程池类
 */
public class ThreadPoolHandler {
    /**
     * Volatile so that a pool published inside the synchronized block is seen fully built by
     * threads that read the field without taking the lock.
     */
    private static volatile Executor requestExecutor;
    private static volatile Executor callbackExecutor;
    private static volatile Executor innerCallbackExecutor;

    /**
     * 获取请求线程
     *
     * @return executor
     */
    static Executor getRequestExecutor() {
        if (ASMUtils.getInterface("9c35411a3468aae813d5509f7b15fc56", 1) != null) {
            return (Executor) ASMUtils.getInterface("9c35411a3468aae813d5509f7b15fc56", 1).accessFunc(1, new Object[0], null);
        }
        // Reading the volatile field once into a local keeps the fast path to a single volatile
        // read. The second check inside the lock catches a pool another thread created in the
        // meantime.
        Executor executor = requestExecutor;
        if (executor == null) {
            synchronized (ThreadPoolHandler.class) {
                executor = requestExecutor;
                if (executor == null) {
                    // 初始化线程池
                    executor = createThreadPool(3, new CustomerThreadFactory("RequestTask"));
                    requestExecutor = executor;
                }
            }
        }
        return executor;
    }

    /**
     * 获取回调线程
     *
     * @return executor
     */
    static Executor getCallbackExecutor() {
        if (ASMUtils.getInterface("9c35411a3468aae813d5509f7b15fc56", 2) != null) {
            return (Executor) ASMUtils.getInterface("9c35411a3468aae813d5509f7b15fc56", 2).accessFunc(2, new Object[0], null);
        }
        // Same double-checked pattern, but it reads the volatile field directly, including once
        // more on return.
        if (callbackExecutor == null) {
            synchronized (ThreadPoolHandler.class) {
                if (callbackExecutor == null) {
                    // With one thread, callbacks run one at a time in the order they were
                    // submitted.
                    callbackExecutor = createThreadPool(1, new CustomerThreadFactory("CallbackTask"));
                }
            }
        }
        return callbackExecutor;
    }

    /**
     * 获取内部回调线程
     *
     * @return executor
     */
    static Executor getInnerCallbackExecutor() {
        if (ASMUtils.getInterface("9c35411a3468aae813d5509f7b15fc56", 3) != null) {
            return (Executor) ASMUtils.getInterface("9c35411a3468aae813d5509f7b15fc56", 3).accessFunc(3, new Object[0], null);
        }
        Executor executor = innerCallbackExecutor;
        if (executor == null) {
            synchronized (ThreadPoolHandler.class) {
                executor = innerCallbackExecutor;
                if (executor == null) {
                    executor = createThreadPool(1, new CustomerThreadFactory("InnerCallbackTask"));
                    innerCallbackExecutor = executor;
                }
            }
        }
        return executor;
    }

    static Executor createThreadPool(int n) {
        if (ASMUtils.getInterface("9c35411a3468aae813d5509f7b15fc56", 4) != null) {
            return (Executor) ASMUtils.getInterface("9c35411a3468aae813d5509f7b15fc56", 4).accessFunc(4, new Object[]{n}, null);
        }
        // A null factory makes ThreadPoolExecutor fall back to its default thread factory.
        return createThreadPool(n, null);
    }

    private static Executor createThreadPool(int n, ThreadFactory factory) {
        if (ASMUtils.getInterface("9c35411a3468aae813d5509f7b15fc56", 5) != null) {
            return (Executor) ASMUtils.getInterface("9c35411a3468aae813d5509f7b15fc56", 5).accessFunc(5, new Object[]{n,factory}, null);
        }
        ThreadPoolExecutor pool;
        // Core and maximum size are both n and the queue is unbounded, so at most n threads run
        // and extra tasks wait in the queue. DiscardPolicy therefore drops tasks silently only
        // once the pool is shut down or the queue reaches Integer.MAX_VALUE entries.
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
        try {
            if (factory != null) {
                pool = new ThreadPoolExecutor(n, n,
                        60000, TimeUnit.MILLISECONDS, queue, factory, new ThreadPoolExecutor.DiscardPolicy());
            } else {
                pool = new ThreadPoolExecutor(n, n,
                        60000, TimeUnit.MILLISECONDS, queue, new ThreadPoolExecutor.DiscardPolicy());
            }

            // With core timeout on, idle threads exit after 60000 ms (60 s), so an unused pool
            // ends up with no threads and starts new ones on the next task.
            pool.allowCoreThreadTimeOut(true);
        } catch (Exception e) {
            // On an exception, the pool is rebuilt with the same settings and the core timeout is
            // tried again; a second timeout failure is only logged, and the pool is returned
            // without it.
            LogWriter.e("createThreadPool exception." + e);
            if (factory != null) {
                pool = new ThreadPoolExecutor(n, n,
                        60000, TimeUnit.MILLISECONDS, queue, factory, new ThreadPoolExecutor.DiscardPolicy());
            } else {
                pool = new ThreadPoolExecutor(n, n,
                        60000, TimeUnit.MILLISECONDS, queue, new ThreadPoolExecutor.DiscardPolicy());
            }
            try {
                pool.allowCoreThreadTimeOut(true);
            } catch (Exception e1) {
                LogWriter.e("createThreadPool exception." + e1);
            }
        }

        return pool;
    }

    static synchronized void destory() {
        if (ASMUtils.getInterface("9c35411a3468aae813d5509f7b15fc56", 6) != null) {
            ASMUtils.getInterface("9c35411a3468aae813d5509f7b15fc56", 6).accessFunc(6, new Object[0], null);
            return;
        }
        // shutdownNow interrupts running tasks and drops queued ones; the cast holds for any pool
        // made by createThreadPool. A caller still holding the old reference has later tasks
        // discarded by DiscardPolicy. callbackExecutor is left running by this method.
        if (requestExecutor != null) {
            ((ThreadPoolExecutor) requestExecutor).shutdownNow();
            requestExecutor = null;
        }

        if (innerCallbackExecutor != null) {
            ((ThreadPoolExecutor) innerCallbackExecutor).shutdownNow();
            innerCallbackExecutor = null;
        }
    }

    static final class CustomerThreadFactory implements ThreadFactory {
        /**
         * Counter per factory starting at 1, so threads are named "RequestTask #1", "RequestTask
         * #2" and so on. It is atomic because newThread can be reached from several submitting
         * threads at once.
         */
        private final AtomicInteger mCount = new AtomicInteger(1);
        private String tag;

        public CustomerThreadFactory(String tag) {
            this.tag = tag;
        }

        @Override
        public Thread newThread(Runnable runnalbe) {
            if (ASMUtils.getInterface("996d4a8a3b9b92e99ac59f7e3a2e62f5", 1) != null) {
                return (Thread) ASMUtils.getInterface("996d4a8a3b9b92e99ac59f7e3a2e62f5", 1).accessFunc(1, new Object[]{runnalbe}, this);
            }
            return new Thread(runnalbe, tag + " #" + mCount.getAndIncrement());
        }
    }
}
