package ctrip.android.view.slideviewlib.commhttpclient;

import android.annotation.TargetApi;
import android.os.Looper;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * This is a thread that runs its own Looper so Handlers can post to it. Callers get the Looper
 * through getLooper, which waits until it exists.
 */
public class CtripHTTPThread extends Thread {
	int tid = -1;
	Looper looper;
	int priority = android.os.Process.THREAD_PRIORITY_DEFAULT;

	public CtripHTTPThread(String name) {
		super(name);
	}

	public CtripHTTPThread(String name, int nPriority) {
		super(name);
		priority = nPriority;
	}

	@Override
	public void run() {
        if (ASMUtils.getInterface("4c97c6050495f1ae06b0ea6611c684fe", 2) != null) {
            ASMUtils.getInterface("4c97c6050495f1ae06b0ea6611c684fe", 2).accessFunc(2, new Object[0], this);
            return;
        }

		// tid is valid only while the loop runs. It is -1 before start and again after the Looper
		// quits.
		tid = android.os.Process.myTid();

		if (Looper.myLooper() == null) {
			Looper.prepare();
		}

		// The Looper is published under the lock, and notifyAll wakes any getLooper callers
		// waiting for it.
		synchronized (this) {
			looper = Looper.myLooper();
			notifyAll();
		}

        android.os.Process.setThreadPriority(priority);
        onLooperPrepared();
        // This blocks until quit or quitSafely is called, and only then does tid reset.
        Looper.loop();
		
		tid = -1;
	}

	/**
	 *  This method returns the Looper associated with this thread.
	 * If this thread not been started or for any reason is isAlive() returns false,
	 * this method will return null.  If this thread has been started,
	 * this method will block until the looper has been initialized.
	 * @return The looper.
	 */
	public Looper getLooper() {
        if (ASMUtils.getInterface("4c97c6050495f1ae06b0ea6611c684fe", 3) != null) {
            return (Looper) ASMUtils.getInterface("4c97c6050495f1ae06b0ea6611c684fe", 3).accessFunc(3, new Object[0], this);
        }

		// A thread that has not started, or has already ended, has no Looper to wait for.
		if (!isAlive()) {
			return null;
		}

		// If the thread has been started, wait until the looper has been created.
		synchronized (this) {
			// The loop rechecks after each wake-up and stops if the thread has died. Interrupts
			// are ignored, so the wait goes on.
			while (isAlive() && looper == null) {
				try {
					wait();
				} catch (InterruptedException e) {
				}
			}
		}
		return looper;
	}

	/**
	 * Ask the currently running looper to quit.
	 *
	 * @return true if a looper was found and asked to quit, false otherwise.
	 */
	public boolean quit() {
        if (ASMUtils.getInterface("4c97c6050495f1ae06b0ea6611c684fe", 4) != null) {
            return (Boolean) ASMUtils.getInterface("4c97c6050495f1ae06b0ea6611c684fe", 4).accessFunc(4, new Object[0], this);
        }
		Looper looper1 = getLooper();
		if (looper1 != null) {
			// Looper.quit discards every pending message, including delayed ones that are not yet
			// due.
			looper1.quit();
			return true;
		}

		return false;
	}

	/**
	 * Ask the currently running looper to quit safely, letting already due messages be dispatched first.
	 *
	 *@return true if a looper was found and asked to quit, false otherwise.
	 */
	@TargetApi(18)
	public boolean quitSafely() {
        if (ASMUtils.getInterface("4c97c6050495f1ae06b0ea6611c684fe", 5) != null) {
            return (Boolean) ASMUtils.getInterface("4c97c6050495f1ae06b0ea6611c684fe", 5).accessFunc(5, new Object[0], this);
        }
		Looper looper1 = getLooper();
		if (looper1 != null) {
			looper1.quitSafely();
			return true;
		}

		return false;
	}

	public int getThreadId() {
        if (ASMUtils.getInterface("4c97c6050495f1ae06b0ea6611c684fe", 6) != null) {
            return (Integer) ASMUtils.getInterface("4c97c6050495f1ae06b0ea6611c684fe", 6).accessFunc(6, new Object[0], this);
        }
		return tid;
	}

	/**
	 * This method is called before the thread starts its loop.
	 * Sub-classes can override it to do work once the looper is prepared.
	 */
	protected void onLooperPrepared() {
        if (ASMUtils.getInterface("4c97c6050495f1ae06b0ea6611c684fe", 1) != null) {
            ASMUtils.getInterface("4c97c6050495f1ae06b0ea6611c684fe", 1).accessFunc(1, new Object[0], this);
            return;
        }
	}
}
