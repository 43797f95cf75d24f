/*
 * Runs Runnables on a background executor, either at once or after a delay in milliseconds, and
 * can take queued tasks back out. A lazily created singleton owns one ScheduledThreadPoolExecutor,
 * which post, postDelayed and removeCallbacks all share. Every method first defers to an ASMUtils
 * handler if one is registered for its key and index.
 */
package ctrip.business.util;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class TimerHandler {
    ScheduledThreadPoolExecutor executor;

    private TimerHandler() {
        // Core size 0 means no thread is kept permanently: with the 60-second keep-alive set
        // below, an idle worker thread can exit.
        executor = new ScheduledThreadPoolExecutor(0, new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                if (ASMUtils.getInterface("698451ec7996d9adb362528a19b04457", 1) != null) {
                    return (Thread) ASMUtils.getInterface("698451ec7996d9adb362528a19b04457", 1).accessFunc(1, new Object[]{
                                                                r
                                                            }, this);
                }
                // Thread names include this TimerHandler's toString, so its workers can be told
                // apart in thread dumps.
                return new Thread(r, "TimerHandler:" + TimerHandler.this);
            }
        });
        executor.setMaximumPoolSize(1);
        executor.setKeepAliveTime(60, TimeUnit.SECONDS);
    }

    public static TimerHandler getInstance() {
        if (ASMUtils.getInterface("980a23e8e40d8394aef547f3209c1027", 1) != null) {
            return (TimerHandler) ASMUtils.getInterface("980a23e8e40d8394aef547f3209c1027", 1).accessFunc(1, new Object[]{}, null);
        }
        // The holder class delays construction until the first call, and JVM class initialization
        // builds the instance only once, even with concurrent callers.
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final TimerHandler instance = new TimerHandler();
    }

    public void post(Runnable r) {
        if (ASMUtils.getInterface("980a23e8e40d8394aef547f3209c1027", 2) != null) {
            ASMUtils.getInterface("980a23e8e40d8394aef547f3209c1027", 2).accessFunc(2, new Object[]{
                                    r
                                }, this);
            return;
        }
        // submit wraps r in a Future that is discarded here, so an exception thrown by r is stored
        // in that Future and does not reach the thread.
        executor.submit(r);
    }

    public void postDelayed(Runnable r, long delay) {
        if (ASMUtils.getInterface("980a23e8e40d8394aef547f3209c1027", 3) != null) {
            ASMUtils.getInterface("980a23e8e40d8394aef547f3209c1027", 3).accessFunc(3, new Object[]{
                                    r, new Long(delay)
                                }, this);
            return;
        }
        executor.schedule(r, delay, TimeUnit.MILLISECONDS);
    }

    public void removeCallbacks(Runnable r) {
        if (ASMUtils.getInterface("980a23e8e40d8394aef547f3209c1027", 4) != null) {
            ASMUtils.getInterface("980a23e8e40d8394aef547f3209c1027", 4).accessFunc(4, new Object[]{
                                    r
                                }, this);
            return;
        }
        // Only affects tasks still waiting in the queue; a task that is already running is not
        // interrupted.
        executor.remove(r);
    }
}
