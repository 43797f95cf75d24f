package ctrip.android.imlib.sdk.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Single-threaded lanes of the IM SDK: one for connection I/O (connect/disconnect stay ordered)
 * and one for computing over the local store (sync merges).
 */
public class IMThreadController {
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(named("im-io-lane"));
    private static final ExecutorService CALC = Executors.newSingleThreadExecutor(named("im-calc-lane"));

    private static ThreadFactory named(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, name);
                t.setDaemon(true);
                return t;
            }
        };
    }

    public static void runOnIOThread(Runnable runnable) {
        if (runnable != null) {
            IO.execute(runnable);
        }
    }

    public static void runOnCalcThread(Runnable runnable) {
        if (runnable != null) {
            CALC.execute(runnable);
        }
    }
}
