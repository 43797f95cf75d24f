package ctrip.android.http;

import android.annotation.TargetApi;
import android.os.Looper;
import android.os.Process;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * A thread that runs its own Looper. Other threads get that looper through getLooper and stop it
 * with quit or quitSafely.
 */
public class CtripHTTPThread extends Thread {
    int mPriority;
    /**
     * Holds -1 until run starts, and again after the loop has returned.
     */
    int mTid = -1;
    Looper mLooper;

    public CtripHTTPThread(String name) {
        super(name);
        mPriority = Process.THREAD_PRIORITY_DEFAULT;
    }

    public CtripHTTPThread(String name, int priority) {
        super(name);
        mPriority = priority;
    }

    /**
     * Call back method that can be explicitly overridden if needed to execute some
     * setup before Looper loops.
     */
    protected void onLooperPrepared() {
        // When ASMUtils supplies a replacement for this method, the replacement handles the call
        // and the body below is skipped. Every method in these files begins this way.
        if (ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 1) != null) {
             ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 1).accessFunc(1, new Object[]{}, this);
            return;
        }
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 2) != null) {
            ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 2).accessFunc(2, new Object[]{}, this);
            return;
        }
        mTid = Process.myTid();
        // Looper.prepare throws if the thread already has a looper, so it is called only when none
        // exists.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // The field is set and notifyAll is called under the same monitor getLooper waits on, so
        // waiters wake and find the looper. If the notify came before the assignment, they would
        // wait again.
        synchronized (this) {
            mLooper = Looper.myLooper();
            notifyAll();
        }
        // The priority is applied only after the looper is published, so waiting callers are
        // released first.
        Process.setThreadPriority(mPriority);
        onLooperPrepared();
        // Blocks until quit or quitSafely; only then is the thread id cleared.
        Looper.loop();
        mTid = -1;
    }

    /**
     * This method returns the Looper associated with this thread. If this thread not been started
     * or for any reason is isAlive() returns false, this method will return null. If this thread
     * has been started, this method will block until the looper has been initialized.
     * @return The looper.
     */
    public Looper getLooper() {
        if (ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 3) != null) {
            return (Looper)ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 3).accessFunc(3, new Object[]{}, this);
        }
        // Returns null without waiting, both before start and after the thread has ended.
        if (!isAlive()) {
            return null;
        }

        // If the thread has been started, wait until the looper has been created.
        synchronized (this) {
            // isAlive is rechecked because a thread that ends without publishing a looper still
            // wakes waiters: Java calls notifyAll on a Thread when it terminates. An interrupt
            // only repeats the wait.
            while (isAlive() && mLooper == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
        }
        return mLooper;
    }

    /**
     * Ask the currently running looper to quit.  If the thread has not
     * been started or has finished (that is if {@link #getLooper} returns
     * null), then false is returned.  Otherwise the looper is asked to
     * quit and true is returned.
     */
    public boolean quit() {
        if (ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 4) != null) {
            return (boolean)ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 4).accessFunc(4, new Object[]{}, this);
        }
        // quit drops every pending message, even ones already due. getLooper may block here until
        // the looper exists.
        Looper looper = getLooper();
        if (looper != null) {
            looper.quit();
            return true;
        }
        return false;
    }

    /**
     * Ask the currently running looper to quit safely. If the thread has not
     * been started or has finished (that is if {@link #getLooper} returns
     * null), then false is returned. Otherwise asks the looper to quit by calling
     * its {@link android.os.Looper#quitSafely quitSafely} method, and returns true afterwards.
     */
    @TargetApi(18)
    public boolean quitSafely() {
        if (ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 5) != null) {
            return (boolean)ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 5).accessFunc(5, new Object[]{}, this);
        }
        // Unlike quit, quitSafely still delivers messages already due before the loop ends. It
        // needs API 18.
        Looper looper = getLooper();
        if (looper != null) {
            looper.quitSafely();
            return true;
        }
        return false;
    }

    /**
     * Returns the identifier of this thread. See Process.myTid().
     */
    public int getThreadId() {
        if (ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 6) != null) {
            return (int)ASMUtils.getInterface("1cc80334a7e3666a4bc458057346f6c1", 6).accessFunc(6, new Object[]{}, this);
        }
        return mTid;
    }

}
