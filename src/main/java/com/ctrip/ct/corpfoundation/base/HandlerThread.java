/*
 * Provides named background threads that each run an Android Looper, held in a static map so each
 * name has one live thread at a time. Looper(key) returns the pooled thread or creates and starts
 * a new one. run() prepares the Looper and wakes any caller blocked in getLooper(), and
 * loopHandler() wraps that Looper in a Handler so posted work runs on this thread. quit() and
 * quitSafeLy() stop the loop and drop the name from the map. Each method defers to an ASMUtils
 * handler when one is returned.
 */
package com.ctrip.ct.corpfoundation.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.foundation.util.StringUtil;

import java.util.HashMap;

public class HandlerThread extends Thread {
    /**
     * Name of the thread created eagerly in the static block below, and its key in threadPool.
     */
    public static String UPLOAD_LOOPER = "upload";


    /**
     * Maps each name to its thread. Looper(), quit() and quitSafeLy() synchronize on the map
     * itself.
     */
    private static HashMap<String, HandlerThread> threadPool = new HashMap<>();


    static {
        // Runs at class load after UPLOAD_LOOPER and threadPool are set, which relies on their
        // declarations coming first. If they came later, threadPool would still be null here.
        threadPool.put(UPLOAD_LOOPER, Looper(UPLOAD_LOOPER));
    }

    /**
     * Returns null for a blank key. Otherwise it reuses the pooled thread for the key while that
     * thread is alive, and replaces a missing or finished one with a newly started thread.
     */
    public static HandlerThread Looper(@NonNull String threadKey) {



if (ASMUtils.getInterface("db8d476af6c9832b1e52e32a2c9d80d9", 1) != null) {return (HandlerThread) ASMUtils.getInterface("db8d476af6c9832b1e52e32a2c9d80d9", 1).accessFunc(1, new Object[]{threadKey}, null);}
        if (StringUtil.isBlank(threadKey)) return null;
        synchronized (threadPool) {
            HandlerThread thread = threadPool.get(threadKey);
            if (thread == null || !thread.isAlive()) {
                thread = new HandlerThread(threadKey);
                threadPool.put(threadKey, thread);
            }
            return thread;
        }
    }


    private HandlerThread(String threadKey) {
        super(threadKey);
        // The thread starts during construction, so run() may already be preparing its Looper by
        // the time Looper() returns it.
        start();
    }


    /*
     * 获取当前线程的 Looper 对象必须先调用 Looper.prepare();
     * 当调用 Looper.loop() 后，整个线程将进入死循环 除非调用 quit() 方法
     * Looper.myLooper() 为 thread local
     * */
    @Override
    public void run() {



if (ASMUtils.getInterface("db8d476af6c9832b1e52e32a2c9d80d9", 2) != null) {ASMUtils.getInterface("db8d476af6c9832b1e52e32a2c9d80d9", 2).accessFunc(2, new Object[]{}, this); return;}
        Looper.prepare();
        synchronized (this) {
            // Setting the Looper and notifying under this monitor wakes callers waiting in
            // getLooper().
            mLooper = Looper.myLooper();
            notifyAll();
        }
        // Blocks here handling messages until the Looper is quit, after which the thread ends.
        Looper.loop();
    }


    public Looper getLooper() {


if (ASMUtils.getInterface("db8d476af6c9832b1e52e32a2c9d80d9", 3) != null) {return (Looper) ASMUtils.getInterface("db8d476af6c9832b1e52e32a2c9d80d9", 3).accessFunc(3, new Object[]{}, this);}
        // 判断存活
        if (!isAlive()) {
            return null;
        }
        // Looper 已就绪则直接返回
        if (mLooper != null) {
            return mLooper;
        }

        // 等待 run() 中创建 Looper
        synchronized (this) {
            // The loop re-checks after each wakeup and exits if the thread dies before creating
            // its Looper, in which case null is returned. An interrupt is logged and the wait
            // resumes.
            while (isAlive() && mLooper == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return mLooper;
    }

    private Looper mLooper;


    /*
     * 这个方法可用来切换线程
     * loopHandler 使用本线程的 Looper，任务会在本线程中执行
     */
    private Handler handler;

    public Handler loopHandler() {


if (ASMUtils.getInterface("db8d476af6c9832b1e52e32a2c9d80d9", 4) != null) {return (Handler) ASMUtils.getInterface("db8d476af6c9832b1e52e32a2c9d80d9", 4).accessFunc(4, new Object[]{}, this);}
        if (handler == null) {
            // Created on first call. It may block in getLooper() until this thread's Looper
            // exists.
            handler = new Handler(getLooper());
        }
        return handler;
    }


    public void quit() {


if (ASMUtils.getInterface("db8d476af6c9832b1e52e32a2c9d80d9", 5) != null) {ASMUtils.getInterface("db8d476af6c9832b1e52e32a2c9d80d9", 5).accessFunc(5, new Object[]{}, this); return;}
        // Does nothing until run() has set mLooper. Looper.quit() drops pending messages. Removing
        // the name, which is the key given to the constructor, lets the next Looper(name) call
        // build a new thread.
        if (null != mLooper) {
            mLooper.quit();
            handler = null;
            synchronized (threadPool) {
                threadPool.remove(getName());
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void quitSafeLy() {


if (ASMUtils.getInterface("db8d476af6c9832b1e52e32a2c9d80d9", 6) != null) {ASMUtils.getInterface("db8d476af6c9832b1e52e32a2c9d80d9", 6).accessFunc(6, new Object[]{}, this); return;}
        if (null != mLooper) {
            // quitSafely() still delivers messages that are already due before the loop ends, and
            // needs API level 18, as the annotation marks.
            mLooper.quitSafely();
            handler = null;
            synchronized (threadPool) {
                threadPool.remove(getName());
            }
        }
    }


}
