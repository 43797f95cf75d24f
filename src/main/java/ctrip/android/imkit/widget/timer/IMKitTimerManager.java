/*
 * Keeps one shared java.util.Timer that fires about once a second and passes each tick to a list
 * of TimerListener objects. start adds a listener, and it builds and schedules the timer only when
 * none exists. Each timer run hands callBack to ThreadUtils.runOnUiThread, which ticks each
 * listener still registered. stop removes one listener and tears the timer down once the list is
 * empty, while stopAnyway tears it down at once and drops every listener; all callers of
 * getInstance share this state.
 */
package ctrip.android.imkit.widget.timer;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.Utils;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IMKitTimerManager {

    private static final String TAG = "IMKitTimerManager";
    private static final long mMillsPerSecond = 1000;

    public interface TimerListener {
        void onTick();
    }

    private static IMKitTimerManager instance;

    /**
     * Builds the instance on the first call and returns that same object afterwards, so every
     * caller shares one timer and one listener list.
     */
    public static IMKitTimerManager getInstance() {

        // When ASMUtils returns a handler for this key and index, the call goes to that handler
        // and the body below is skipped; most methods here open with the same kind of check.
        if (ASMUtils.getInterface("125fec032400f0b51b3d5457f19ca675", 1) != null)
           return (IMKitTimerManager) ASMUtils.getInterface("125fec032400f0b51b3d5457f19ca675", 1).accessFunc(1, new Object[]{}, null);

        if (instance == null) {
            synchronized (IMKitTimerManager.class) {
                instance = new IMKitTimerManager();
            }
        }
        return instance;
    }

    private IMKitTimerManager() {
        LogUtil.d(TAG, "instance");
    }

    private Timer mTimer; //定时器
    private TimerTask mTimerTask; //定时任务
    /**
     * Kept in insertion order and may hold duplicates; it is null until the first add and null
     * again after stopAnyway.
     */
    private List<TimerListener> listeners;

    public void start(TimerListener listener) {
        if (ASMUtils.getInterface("125fec032400f0b51b3d5457f19ca675", 2) != null)
        { ASMUtils.getInterface("125fec032400f0b51b3d5457f19ca675", 2).accessFunc(2, new Object[]{listener}, this );return;}


        LogUtil.d(TAG, "start");
        addListener(listener);
        // Only a start with no timer builds one; later starts just join it, so all listeners share
        // one cadence.
        if (mTimer == null || mTimerTask == null) {
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {

                    if (ASMUtils.getInterface("9d24dde43ac505949af72f6fc52092eb", 1) != null)
                    { ASMUtils.getInterface("9d24dde43ac505949af72f6fc52092eb", 1).accessFunc(1, new Object[]{}, this);return; }


                    // A TimerTask runs on the Timer's own background thread, so the tick is handed
                    // to ThreadUtils.runOnUiThread before any listener runs.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("201cbca0fbc3042ea0b7f66682dd9a0f", 1) != null)
                            { ASMUtils.getInterface("201cbca0fbc3042ea0b7f66682dd9a0f", 1).accessFunc(1, new Object[]{}, this);return; }



                            callBack();
                        }
                    });

                }
            };

            // With delay 0 and period 1000 ms, the first tick comes at once and then about every
            // second.
            mTimer.schedule(mTimerTask, 0, mMillsPerSecond);
            LogUtil.d(TAG, "startInternal");
        }
    }

    private void addListener(TimerListener listener) {
        if (ASMUtils.getInterface("125fec032400f0b51b3d5457f19ca675", 3) != null)
        { ASMUtils.getInterface("125fec032400f0b51b3d5457f19ca675", 3).accessFunc(3, new Object[]{listener}, this );return;}


        if (listener == null)
            return;
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // A listener added twice is ticked twice per round and must be stopped twice, because stop
        // removes only one occurrence.
        listeners.add(listener);
    }

    private void callBack() {
        if (ASMUtils.getInterface("125fec032400f0b51b3d5457f19ca675", 4) != null)
        { ASMUtils.getInterface("125fec032400f0b51b3d5457f19ca675", 4).accessFunc(4, new Object[]{}, this);return; }


        if (listeners == null) return;
        // A copy is walked because onTick may call stop. That can shrink the list or null it
        // through stopAnyway, so each listener is checked against the live list before its tick.
        List<TimerListener> snapshot = new ArrayList<>(listeners);
        for (TimerListener listener : snapshot) {
            if (listener != null && listeners != null && listeners.contains(listener))
                listener.onTick();
        }
    }

    public void stop(TimerListener listener) {
        if (ASMUtils.getInterface("125fec032400f0b51b3d5457f19ca675", 5) != null)
        { ASMUtils.getInterface("125fec032400f0b51b3d5457f19ca675", 5).accessFunc(5, new Object[]{listener}, this);return; }


        LogUtil.d(TAG, "stop");
        if (listener != null && listeners != null) {
            if (listeners.contains(listener))
                listeners.remove(listener);
        }
        // Once the last listener is gone the timer is cancelled, so its thread stops.
        if (Utils.emptyList(listeners))
            stopAnyway();
    }

    public void stopAnyway() {
        if (ASMUtils.getInterface("125fec032400f0b51b3d5457f19ca675", 6) != null)
        { ASMUtils.getInterface("125fec032400f0b51b3d5457f19ca675", 6).accessFunc(6, new Object[]{}, this);return; }


        LogUtil.d(TAG, "stopAnyway");
        if (mTimerTask != null)
            mTimerTask.cancel();
        if (mTimer != null)
            mTimer.cancel();
        if (listeners != null)
            listeners.clear();
        // Nulling the fields makes the next start build a fresh Timer, because a cancelled Timer
        // cannot be scheduled again.
        mTimer = null;
        mTimerTask = null;
        listeners = null;
    }
}
