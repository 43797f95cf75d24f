/*
 * Routes Runnables either to the Android main thread through one lazily created Handler or to
 * fixed background executors held in the nested IMExecutors class. Each public method resolves a
 * private getter that picks which executor, and several entry points share one pool: send and
 * receive share coreExecutor, conversation and load share majorExecutor, and threadWork and
 * runOnNetwork share workExecutor. Every method in ThreadUtils, and each thread factory, first
 * asks ASMUtils for an IChangeDispatcher. When one is returned, the call and its boxed arguments
 * go to accessFunc instead of the local body.
 */
package ctrip.android.imlib.sdk.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;
import com.miderel.patchdispatcher.IChangeDispatcher;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    /**
     * Main-looper Handler shared by all UI posting methods, null until getMainHandler first runs.
     */
    private static Handler mainHandler;

    /**
     * Creates the handler on first call and returns the cached instance afterwards; later calls do
     * not rebuild it.
     */
    private static Handler getMainHandler() {
        // A non-null dispatcher for this key and index replaces the whole method, with the same
        // index passed to accessFunc; null means the code below runs as written.
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 1);
        if (null != iasmHotFixPatch) {
            return (Handler) iasmHotFixPatch.accessFunc(1, new Object[]{}, null);
        }
        if (mainHandler == null) {
            // Binding to the main looper rather than the caller's looper makes posted work run on
            // the UI thread whatever thread posts it.
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Shared by both runOnUiThread overloads so the posting logic lives in one place; delay is in
     * milliseconds, as Handler.postDelayed expects.
     */
    private static void internalRunOnUiThread(final Runnable runnable, final long delay) {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 2);
        if (null != iasmHotFixPatch) {
            iasmHotFixPatch.accessFunc(2, new Object[]{runnable, new Long(delay)}, null);
            return;
        }
        // The return value is ignored; the call only makes sure the mainHandler field is set
        // before it is dereferenced on the next line.
        getMainHandler();
        mainHandler.postDelayed(runnable, delay);
    }

    /**
     * Even when called on the main thread, the runnable is queued with a delay of 0 rather than
     * run inline, so it executes after messages already queued.
     */
    public static void runOnUiThread(Runnable runnable) {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 3);
        if (null != iasmHotFixPatch) {
            iasmHotFixPatch.accessFunc(3, new Object[]{runnable}, null);
            return;
        }
        internalRunOnUiThread(runnable, 0);
    }

    /**
     * Same as the one-argument form but waits at least delay milliseconds; for example, 500 queues
     * the runnable to run no earlier than half a second from now.
     */
    public static void runOnUiThread(Runnable runnable, final long delay) {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 4);
        if (null != iasmHotFixPatch) {
            iasmHotFixPatch.accessFunc(4, new Object[]{runnable, new Long(delay)}, null);
            return;
        }
        internalRunOnUiThread(runnable, delay);
    }

    /**
     * postAtFrontOfQueue places the runnable ahead of all pending messages, so it runs before
     * earlier posts from runOnUiThread.
     */
    public static void runOnUiThreadAtFront(Runnable runnable) {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 5);
        if (null != iasmHotFixPatch) {
            iasmHotFixPatch.accessFunc(5, new Object[]{runnable}, null);
            return;
        }
        getMainHandler();
        mainHandler.postAtFrontOfQueue(runnable);
    }

    /**
     * The TCP executor has a single thread, so TCP tasks run one at a time in submission order.
     */
    public static void tcpWork(Runnable r) {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 6);
        if (null != iasmHotFixPatch) {
            iasmHotFixPatch.accessFunc(6, new Object[]{r}, null);
            return;
        }
        getTCPExecutor().execute(r);
    }

    /**
     * HTTP work goes to ThreadPoolUtil, not to any executor in IMExecutors.
     */
    public static void httpWork(Runnable r) {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 7);
        if (null != iasmHotFixPatch) {
            iasmHotFixPatch.accessFunc(7, new Object[]{r}, null);
            return;
        }
        ThreadPoolUtil.execute(r);
    }

    /**
     * Shares majorExecutor with getCovWork, so long message loads compete with conversation work
     * for the same threads.
     */
    public static void getLoadMsgWork(Runnable r) {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 8);
        if (null != iasmHotFixPatch) {
            iasmHotFixPatch.accessFunc(8, new Object[]{r}, null);
            return;
        }
        getLoadMsgExecutor().execute(r);
    }

    /**
     * Shares coreExecutor with sendMsgWork.
     */
    public static void getRecMsgWork(Runnable r) {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 9);
        if (null != iasmHotFixPatch) {
            iasmHotFixPatch.accessFunc(9, new Object[]{r}, null);
            return;
        }
        getRecMsgExecutor().execute(r);
    }

    public static void getCovWork(Runnable r) {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 10);
        if (null != iasmHotFixPatch) {
            iasmHotFixPatch.accessFunc(10, new Object[]{r}, null);
            return;
        }
        getCovExecutor().execute(r);
    }

    public static void sendMsgWork(Runnable r) {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 11);
        if (null != iasmHotFixPatch) {
            iasmHotFixPatch.accessFunc(11, new Object[]{r}, null);
            return;
        }
        getSendMsgExecutor().execute(r);
    }

    /**
     * Runs on workExecutor, the same pool runOnNetwork uses.
     */
    public static void threadWork(Runnable r) {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 12);
        if (null != iasmHotFixPatch) {
            iasmHotFixPatch.accessFunc(12, new Object[]{r}, null);
            return;
        }
        getThreadExecutor().execute(r);
    }

    /**
     * The IO executor is single-threaded, so tasks posted here never run in parallel with each
     * other.
     */
    public static void runOnIO(Runnable r) {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 13);
        if (null != iasmHotFixPatch) {
            iasmHotFixPatch.accessFunc(13, new Object[]{r}, null);
            return;
        }
        getIOExecutor().execute(r);
    }

    /**
     * Uses the general work pool, not the TCP or IO executors.
     */
    public static void runOnNetwork(Runnable r) {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 14);
        if (null != iasmHotFixPatch) {
            iasmHotFixPatch.accessFunc(14, new Object[]{r}, null);
            return;
        }
        getThreadExecutor().execute(r);
    }

    /**
     * Login tasks are serialized on one dedicated thread, apart from all other work.
     */
    public static void loginWork(Runnable r) {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 15);
        if (null != iasmHotFixPatch) {
            iasmHotFixPatch.accessFunc(15, new Object[]{r}, null);
            return;
        }
        getLoginExecutor().execute(r);
    }

    /**
     * The getters below return the IMExecutors fields directly; the first access to any of them
     * triggers IMExecutors class initialization, which builds all six executors at once.
     */
    private static Executor getTCPExecutor() {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 16);
        if (null != iasmHotFixPatch) {
            return (Executor) iasmHotFixPatch.accessFunc(16, new Object[]{}, null);
        }
        return IMExecutors.tcpExecutor;
    }

    private static Executor getLoginExecutor() {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 17);
        if (null != iasmHotFixPatch) {
            return (Executor) iasmHotFixPatch.accessFunc(17, new Object[]{}, null);
        }
        return IMExecutors.loginExecutor;
    }

    private static Executor getCovExecutor() {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 18);
        if (null != iasmHotFixPatch) {
            return (Executor) iasmHotFixPatch.accessFunc(18, new Object[]{}, null);
        }
        return IMExecutors.majorExecutor;
    }

    private static Executor getLoadMsgExecutor() {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 19);
        if (null != iasmHotFixPatch) {
            return (Executor) iasmHotFixPatch.accessFunc(19, new Object[]{}, null);
        }
        return IMExecutors.majorExecutor;
    }

    /**
     * Both this getter and getRecMsgExecutor return coreExecutor.
     */
    private static Executor getSendMsgExecutor() {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 20);
        if (null != iasmHotFixPatch) {
            return (Executor) iasmHotFixPatch.accessFunc(20, new Object[]{}, null);
        }
        return IMExecutors.coreExecutor;
    }

    private static Executor getRecMsgExecutor() {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 21);
        if (null != iasmHotFixPatch) {
            return (Executor) iasmHotFixPatch.accessFunc(21, new Object[]{}, null);
        }
        return IMExecutors.coreExecutor;
    }

    /**
     * Both threadWork and runOnNetwork reach this getter.
     */
    private static Executor getThreadExecutor() {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 22);
        if (null != iasmHotFixPatch) {
            return (Executor) iasmHotFixPatch.accessFunc(22, new Object[]{}, null);
        }
        return IMExecutors.workExecutor;
    }

    private static Executor getIOExecutor() {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 23);
        if (null != iasmHotFixPatch) {
            return (Executor) iasmHotFixPatch.accessFunc(23, new Object[]{}, null);
        }
        return IMExecutors.ioExecutor;
    }

    public static boolean isMainThread() {
        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("6555bf013b919018690d8c5e39e9492f", 24);
        if (null != iasmHotFixPatch) {
            return (boolean) iasmHotFixPatch.accessFunc(24, new Object[]{}, null);
        }
        // Looper.myLooper() is null on a thread without a looper, so such threads compare unequal
        // and report false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Holds the shared pools as public static fields, so code outside ThreadUtils can also submit
     * to or reconfigure them.
     */
    public static class IMExecutors {

        private static final String LOGIN_THREAD_NAME = "imlib_login_thread";
        private static final String TCP_THREAD_NAME = "imlib_tcp_thread";
        private static final String IO_THREAD_NAME = "imlib_io_thread";

        /**
         * Because the LinkedBlockingQueue is unbounded, ThreadPoolExecutor queues tasks once 2
         * core threads exist instead of adding threads. The Integer.MAX_VALUE maximum and the
         * 3-second keep-alive therefore only matter if extra threads are somehow created.
         */
        public static ThreadPoolExecutor coreExecutor = new ThreadPoolExecutor(
                2, Integer.MAX_VALUE, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(@NonNull Runnable r) {
                        // As in the ThreadUtils methods, a dispatcher can supply the Thread,
                        // receiving the factory itself as the target object.
                        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("e4d34212e7d05b61b39e4a9733a902e7", 1);
                        if (null != iasmHotFixPatch) {
                            return (Thread) iasmHotFixPatch.accessFunc(1, new Object[]{r}, this);
                        }
                        // The fixed name lets these threads be picked out in thread dumps; every
                        // thread of this pool gets the same name.
                        return new Thread(r, "IMThreadUtils coreExecutor");
                    }
                }
        );

        /**
         * Same sizing as coreExecutor, so at most 2 threads run while the queue absorbs the rest;
         * only the keep-alive differs, at 1 second.
         */
        public static ThreadPoolExecutor majorExecutor = new ThreadPoolExecutor(
                2, Integer.MAX_VALUE, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(@NonNull Runnable r) {
                        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("5a13a07795d80077e249ca6e14f1a8d5", 1);
                        if (null != iasmHotFixPatch) {
                            return (Thread) iasmHotFixPatch.accessFunc(1, new Object[]{r}, this);
                        }
                        return new Thread(r, "IMThreadUtils majorExecutor");
                    }
                }
        );

        /**
         * Keeps up to 4 core threads; the 0-second keep-alive would only affect threads beyond
         * those 4.
         */
        public static ThreadPoolExecutor workExecutor = new ThreadPoolExecutor(
                4, Integer.MAX_VALUE, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(@NonNull Runnable r) {
                        final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("1ba647ba06c76164cef76daefc34f8b3", 1);
                        if (null != iasmHotFixPatch) {
                            return (Thread) iasmHotFixPatch.accessFunc(1, new Object[]{r}, this);
                        }
                        return new Thread(r, "IMThreadUtils workExecutor");
                    }
                }
        );

        /**
         * Executors.newSingleThreadExecutor runs one thread with an unbounded queue, so login
         * tasks execute strictly in order.
         */
        public static Executor loginExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("c81fcd37a0a8d89a14a94e6fc58f57f0", 1);
                if (null != iasmHotFixPatch) {
                    return (Thread) iasmHotFixPatch.accessFunc(1, new Object[]{r}, this);
                }
                return new Thread(r, LOGIN_THREAD_NAME);
            }
        });

        /**
         * Single-threaded like loginExecutor, but with its own thread, so a blocked TCP task
         * stalls only later TCP tasks.
         */
        public static Executor tcpExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("9a1775dbf3dad2af624f3d7b3d9200fb", 1);
                if (null != iasmHotFixPatch) {
                    return (Thread) iasmHotFixPatch.accessFunc(1, new Object[]{r}, this);
                }
                return new Thread(r, TCP_THREAD_NAME);
            }
        });

        /**
         * Dedicated single IO thread, named IO_THREAD_NAME by the factory below.
         */
        public static Executor ioExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                final IChangeDispatcher iasmHotFixPatch = ASMUtils.getInterface("ca46e01f38d3f17cf2eca32c837992ec", 1);
                if (null != iasmHotFixPatch) {
                    return (Thread) iasmHotFixPatch.accessFunc(1, new Object[]{r}, this);
                }
                return new Thread(r, IO_THREAD_NAME);
            }
        });

    }


}
