// Stand-in for the Tencent Soter SDK wrappers: runs one authentication task at a time.
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

public class SoterTaskManager {
    private static final SoterTaskManager INSTANCE = new SoterTaskManager();
    private TaskAuthentication running;

    public static SoterTaskManager getInstance() {
        return INSTANCE;
    }

    /** Answers false (and leaves result as is) while another task runs. */
    public synchronized boolean addToTask(TaskAuthentication task, SoterProcessAuthenticationResult result) {
        if (task == null || running != null) {
            return false;
        }
        running = task;
        try {
            task.execute();
        } finally {
            running = null;
        }
        return true;
    }

    public synchronized void cancelAllTask() {
        running = null;
    }
}
