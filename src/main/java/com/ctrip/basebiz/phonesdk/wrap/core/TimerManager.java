/*
 * Counts call time in whole seconds and hands each new count to one listener. getInstance returns
 * one shared object; startTimer starts a java.util.Timer that adds one each second, and stopTimer
 * cancels it and sets the count back to zero. The count, the current Timer and the running flag
 * change only under the TimerManager.class lock, which is also used to create the instance. Each
 * method first asks ASMUtils.getInterface for a handler under the class key and its own index and,
 * when one exists, calls its accessFunc in place of the body.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phonesdk.wrap.listener.OnDurationChangedListener;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;
import com.miderel.patchdispatcher.ASMUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 通话计时器管理类,每秒累加一次时长并回调监听
 */
public class TimerManager {


    private static TimerManager mInstance;

    /**
     * Volatile so getDuration can read it without taking the lock that the tick and stopTimer
     * write it under.
     */
    private volatile long duration = 0;//已计时的秒数

    private OnDurationChangedListener mOnDurationChangedListener;
    private Timer timer;
    private boolean isTimerRunning = false;


    public static TimerManager getInstance(){
        if(ASMUtils.getInterface("0c9544c82e38fa9d13e6219f88d7872b",1) != null){
            return (TimerManager) ASMUtils.getInterface("0c9544c82e38fa9d13e6219f88d7872b",1).accessFunc(1,new Object[]{},null);
        }
        if(mInstance==null){
            synchronized (TimerManager.class){
                if(mInstance==null)
                    mInstance = new TimerManager();
            }
        }
        return mInstance;
    }

    private TimerManager(){}

    public long getDuration(){
        if(ASMUtils.getInterface("0c9544c82e38fa9d13e6219f88d7872b",2) != null){
            return (long) ASMUtils.getInterface("0c9544c82e38fa9d13e6219f88d7872b",2).accessFunc(2,new Object[]{},this);
        }
        return duration;
    }

    /**
     * 设置计时时长变化的监听
     * @param listener
     */
    public void setOnDurationChangedListener(OnDurationChangedListener listener){
        if(ASMUtils.getInterface("0c9544c82e38fa9d13e6219f88d7872b",3) != null){
            ASMUtils.getInterface("0c9544c82e38fa9d13e6219f88d7872b",3).accessFunc(3,new Object[]{listener},this);
            return;
        }
        mOnDurationChangedListener = listener;
    }

    public void startTimer(){
        if(ASMUtils.getInterface("0c9544c82e38fa9d13e6219f88d7872b",4) != null){
            ASMUtils.getInterface("0c9544c82e38fa9d13e6219f88d7872b",4).accessFunc(4,new Object[]{},this);
            return;
        }
        synchronized (TimerManager.class) {
            // When call quality reporting is off nothing starts and isTimerRunning stays false.
            if (!CommonUtils.isEnableCallQualityReport()) {
                return;
            }
            // A second call while a timer runs returns here, so only one Timer ticks at a time.
            if (isTimerRunning) {
                return;
            }
            CommonUtils.setNotifyRtpTimeout(false);
            final Timer currentTimer = new Timer();
            timer = currentTimer;
            // Delay 0 and period 1000 ms make the first tick immediate, so the ticks at 0, 1000
            // and 2000 ms report 1, 2 and 3 to the listener.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(ASMUtils.getInterface("afb869cad40ca8dc893359e9f4713939",1) != null){
                        ASMUtils.getInterface("afb869cad40ca8dc893359e9f4713939",1).accessFunc(1,new Object[]{},this);
                        return;
                    }
                    LogWriter.d("schedule timer task start");
                    long current;
                    synchronized (TimerManager.class) {
                        // A tick from a Timer that a later start replaced, or that stopTimer
                        // cleared, exits here without counting.
                        if (timer != currentTimer) {
                            return;
                        }
                        duration += 1;
                        current = duration;
                    }
                    // Runs on the Timer's thread, outside the lock.
                    if (mOnDurationChangedListener != null) {
                        mOnDurationChangedListener.onChanged(current);
                    }
                }
            },0,1000);
            isTimerRunning = true;
        }
    }

    public void stopTimer(){
        if(ASMUtils.getInterface("0c9544c82e38fa9d13e6219f88d7872b",5) != null){
            ASMUtils.getInterface("0c9544c82e38fa9d13e6219f88d7872b",5).accessFunc(5,new Object[]{},this);
            return;
        }
        synchronized (TimerManager.class){
            if(timer!=null){
                timer.cancel();
                timer.purge();
                timer = null;
            }
            isTimerRunning = false;
            // Because of this reset, the next startTimer counts from 1 again.
            duration = 0;
        }
    }

}
