package ctrip.foundation.util.threadUtils;

/**
 * Process-wide entry point for running tasks off the main thread.
 */
public class TaskController {

    private static final TaskController instance = new TaskController();

    public static TaskController get() {
        return instance;
    }

    public void executeRunnableOnThread(Runnable runnable) {
        ThreadUtils.runOnBackgroundThread(runnable);
    }
}
