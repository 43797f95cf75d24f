package ctrip.android.imlib.sdk.thread;

import ctrip.android.imlib.sdk.utils.LogUtils;

/**
 * A task for the IM thread pools. Subclasses call super.run() first: it logs how long the task
 * waited in its queue when that was unusually long.
 */
public class IMRunnable implements Runnable {
    private static final long SLOW_QUEUE_MS = 3000;
    private final long createdAt = System.currentTimeMillis();

    @Override
    public void run() {
        long waited = System.currentTimeMillis() - createdAt;
        if (waited > SLOW_QUEUE_MS) {
            LogUtils.d("IMRunnable", getClass().getName() + " waited " + waited + "ms in " + Thread.currentThread().getName());
        }
    }
}
