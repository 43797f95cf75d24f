package ctrip.android.httpv2.badnetwork;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class BadNetworkUtils {

    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "BadNetworkUtils");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Runs the task at once when the network is up; otherwise checks again up to retryCount
     * times, retryDelay ms apart, and runs it as soon as the network is back, or after the last
     * check when sendFinally is set.
     */
    public static void doUntilNetworkAvailable(final Runnable task, final int retryCount, final long retryDelay, final boolean sendFinally, final String url) {
        if (NetworkStateUtil.checkNetworkState() || retryCount <= 0) {
            if (NetworkStateUtil.checkNetworkState() || sendFinally) {
                task.run();
            } else {
                LogUtil.e("BadNetworkUtils", "no network, dropped: " + url);
            }
            return;
        }
        timer.schedule(new Runnable() {
            @Override
            public void run() {
                doUntilNetworkAvailable(task, retryCount - 1, retryDelay, sendFinally, url);
            }
        }, retryDelay, TimeUnit.MILLISECONDS);
    }
}
