package ctrip.foundation.util.threadUtils;

/**
 * Queues work on the main thread.
 */
public class UiHandler {

    public static void post(Runnable runnable) {
        ThreadUtils.post(runnable);
    }
}
