package ctrip.android.map;

/**
 * One step of a chain of asynchronous steps: its run starts the work, and the work's callback runs
 * next() to start the following step.
 */
public abstract class SyncTask implements Runnable {
    private SyncTask mNext;

    public SyncTask next() {
        return mNext;
    }

    public void setNext(SyncTask next) {
        this.mNext = next;
    }
}
