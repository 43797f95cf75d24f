/*
 * Runs a stored Runnable once after a delay on a java.util.Timer background thread, and can cancel
 * that pending run at once or after a delay, or cancel it and run the action one second later
 * through an Android Handler. The action lives in a field set by the constructor or setAction and
 * is read only when a run fires, so the run uses whatever action is current at that moment.
 * executeAfterSeconds builds a fresh Timer on every call because a cancelled Timer refuses new
 * schedules. Each public method first asks ASMUtils.getInterface for a handler under its own
 * index; when one is returned, the call goes to it and the body below is skipped.
 */
package com.ctrip.ct.model.navigator;

import android.os.Handler;

import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Timer;
import java.util.TimerTask;

class BaseTimer {
    private Timer timer;
    private TimerTask task;
    private Runnable action;
    public static String PAGEOUT_TIME_OUTER = "PageOutTimer";//页面离开时间标识
    protected BaseTimer(Runnable action) {
        this();
        this.action = action;
    }
    /**
     * Reached only through this() from the Runnable constructor.
     */
    private BaseTimer(){}

    protected void setAction(Runnable callback) {
        if (ASMUtils.getInterface("9ab55ba68d0f3ca39e52df3ed6e5ed13", 1) != null) {
            ASMUtils.getInterface("9ab55ba68d0f3ca39e52df3ed6e5ed13", 1).accessFunc(1, new Object[]{callback}, this);
            return;
        }

        this.action = callback;

    }

    public void executeAfterSeconds(int seconds) {
        if (ASMUtils.getInterface("9ab55ba68d0f3ca39e52df3ed6e5ed13", 2) != null) {
            ASMUtils.getInterface("9ab55ba68d0f3ca39e52df3ed6e5ed13", 2).accessFunc(2, new Object[]{new Integer(seconds)}, this);
            return;
        }

        if (timer != null) {
            cancelExecuting();
        }

        // The timer is captured in the final local t so the task stops the timer it was scheduled
        // on, even if a later call has already replaced the timer field.
        final Timer t = new Timer();
        timer = t;
        task = new TimerTask() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("d15930aef7ee878ea0fdc152ab688c23", 1) != null) {
                    ASMUtils.getInterface("d15930aef7ee878ea0fdc152ab688c23", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // A null action means the run does nothing, but the timer is still stopped below.
                if (action != null) {
                    action.run();
                    CorpLog.e("BaseTimer", "executed");
                }
                // Cancelling after the single run lets the timer's background thread end instead
                // of idling.
                t.cancel();
            }
        };
        // Seconds are converted to milliseconds as an int, so 5 becomes 5000; seconds must be
        // non-negative, because Timer.schedule rejects a negative delay, and at most 2147483, so
        // that the product stays within int range.
        timer.schedule(task, seconds*1000);
    }

    public void cancelExecuting() {
        if (ASMUtils.getInterface("9ab55ba68d0f3ca39e52df3ed6e5ed13", 3) != null) {
            ASMUtils.getInterface("9ab55ba68d0f3ca39e52df3ed6e5ed13", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // The timer field is left set after cancelling, so a later executeAfterSeconds cancels it
        // again; repeated Timer.cancel calls have no further effect.
        if (timer!=null) {
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * delay to cancel the timer task
     * @param delay delay in milliseconds
     */
    public void cancelExecuting(long delay) {
        if (ASMUtils.getInterface("9ab55ba68d0f3ca39e52df3ed6e5ed13", 4) != null) {
            ASMUtils.getInterface("9ab55ba68d0f3ca39e52df3ed6e5ed13", 4).accessFunc(4, new Object[]{new Long(delay)}, this);
            return;
        }

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the delay is in milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("d90e63bcd193518561cb3e43b8fee6b7", 1) != null) {
                    ASMUtils.getInterface("d90e63bcd193518561cb3e43b8fee6b7", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                cancelExecuting();
            }
        },delay);

    }

    /**
     * cancel the timer and run the action after one second
     */
    public void execteNow() {
        if (ASMUtils.getInterface("9ab55ba68d0f3ca39e52df3ed6e5ed13", 5) != null) {
            ASMUtils.getInterface("9ab55ba68d0f3ca39e52df3ed6e5ed13", 5).accessFunc(5, new Object[0], this);
            return;
        }

        // The pending timer run is dropped first, so the action runs once here rather than twice.
        cancelExecuting();
        // The one-second run goes through a Handler, not the Timer, so cancelExecuting cannot stop
        // it once posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("5080d8b2be9290bc084bb083e75bae40", 1) != null) {
                    ASMUtils.getInterface("5080d8b2be9290bc084bb083e75bae40", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                if (action!=null) {
                    action.run();
                }
            }
        },1000);
    }


}
