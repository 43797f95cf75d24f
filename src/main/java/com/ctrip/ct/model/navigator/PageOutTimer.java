/*
 * Keeps one process-wide BaseTimer and swaps its action rather than making new timers.
 * prepareTimer cancels any pending run and installs a new callback, getInstance returns the
 * existing timer or creates one with no action, and destory cancels the timer and drops it. The
 * overrides of executeAfterSeconds and cancelExecuting add a log line around the inherited
 * behaviour.
 */
package com.ctrip.ct.model.navigator;

import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.miderel.patchdispatcher.ASMUtils;

public class PageOutTimer extends BaseTimer{
    /**
     * Shared timer, replaced only when destory clears it.
     */
    private static PageOutTimer instance;

    protected PageOutTimer(Runnable action) {
        super(action);
    }

    public static PageOutTimer prepareTimer(Runnable callback) {
        if (ASMUtils.getInterface("a4062be9400ac435788f2e372be946fc", 1) != null) {
            return (PageOutTimer) ASMUtils.getInterface("a4062be9400ac435788f2e372be946fc", 1).accessFunc(1, new Object[]{callback}, null);
        }

        // Cancelling before swapping matters because the action is read when a run fires: without
        // it, a countdown started for the old callback would run the new one.
        if (instance != null ) {
            instance.cancelExecuting();
            instance.setAction(callback);
        } else {
            instance = new PageOutTimer(callback);
        }
        return instance;
    }

    public static PageOutTimer getInstance () {
        if (ASMUtils.getInterface("a4062be9400ac435788f2e372be946fc", 2) != null) {
            return (PageOutTimer) ASMUtils.getInterface("a4062be9400ac435788f2e372be946fc", 2).accessFunc(2, new Object[]{}, null);
        }

        if (instance == null) {
            // A timer with a null action counts down but runs nothing until prepareTimer installs
            // a callback.
            instance = new PageOutTimer(null);
        }
        return instance;
    }

    public static void destory() {
        if (ASMUtils.getInterface("a4062be9400ac435788f2e372be946fc", 3) != null) {
            ASMUtils.getInterface("a4062be9400ac435788f2e372be946fc", 3).accessFunc(3, new Object[]{}, null);
            return;
        }

        if(instance!=null)
            instance.cancelExecuting();
        // The next prepareTimer or getInstance call creates a fresh instance; references already
        // handed out still point to the old one.
        instance = null;
    }

    @Override
    public void executeAfterSeconds(int seconds) {
        if (ASMUtils.getInterface("a4062be9400ac435788f2e372be946fc", 4) != null) {
            ASMUtils.getInterface("a4062be9400ac435788f2e372be946fc", 4).accessFunc(4, new Object[]{new Integer(seconds)}, this);
            return;
        }

        // When a timer already exists, the inherited method calls cancelExecuting through this
        // override, so a restart logs "counting down canceled" before "start counting down".
        super.executeAfterSeconds(seconds);
        CorpLog.e("PagOut","start counting down");
    }

    @Override
    public void cancelExecuting() {
        if (ASMUtils.getInterface("a4062be9400ac435788f2e372be946fc", 5) != null) {
            ASMUtils.getInterface("a4062be9400ac435788f2e372be946fc", 5).accessFunc(5, new Object[]{}, this);
            return;
        }

        // Stops the pending countdown through BaseTimer.cancelExecuting before logging.
        super.cancelExecuting();
        CorpLog.e("PagOut","counting down canceled");
    }
}
