/*
 * Runs VoIP work on a single background thread named voip_thread. runOnSipThread runs a Runnable
 * at once when called on that thread. Otherwise it starts the worker on first use and queues the
 * Runnable for it, so tasks from any caller run one at a time in the order they were queued. The
 * delayed overload waits on a Timer and then takes the same path.
 */
package com.ctrip.ct.corpvoip.android.call.util;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

public class VoIPThreadUtils
{

    /**
     * This name both labels the worker and identifies it: runOnSipThread compares the current
     * thread's name with it, so any thread carrying this name runs tasks inline.
     */
    public static final String THREAD_NAME = "voip_thread";

    private static Thread thread;

    /**
     * Unbounded FIFO shared by all callers and the single worker, which takes from it in the order
     * the put calls completed.
     */
    private static LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();

    public static void runOnSipThread(Runnable runnable)
    {
        // When ASMUtils.getInterface returns a handler for this key and index, the arguments go to
        // its accessFunc and the body below is skipped; each method in this class starts with the
        // same check.
        if (ASMUtils.getInterface("74d2caa3b2bbfcb48e2ada0568c09a30", 1) != null) {
            ASMUtils.getInterface("74d2caa3b2bbfcb48e2ada0568c09a30", 1).accessFunc(1, new Object[]{runnable}, null);
            return;
        }
        // On the worker itself the task runs immediately, nested inside the current task, rather
        // than waiting behind everything already queued.
        if (TextUtils.equals(THREAD_NAME, Thread.currentThread().getName()))
        {
            runnable.run();
        } else
        {
            // Starting the worker before put ensures something will drain the queue; after the
            // first call this only returns the existing thread.
            startWorkThread();
            try
            {
                queue.put(runnable);
            } catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void runOnSipThread(final Runnable runnable, long delay)
    {
        if (ASMUtils.getInterface("74d2caa3b2bbfcb48e2ada0568c09a30", 2) != null) {
            ASMUtils.getInterface("74d2caa3b2bbfcb48e2ada0568c09a30", 2).accessFunc(2, new Object[]{runnable, new Long(delay)}, null);
            return;
        }
        // Each call gets its own Timer, which fires once after delay milliseconds, queues the task
        // and then cancels itself so its thread ends. For example, delay 500 runs the task on the
        // worker no sooner than 500 ms later, behind whatever is queued at that moment.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                if (ASMUtils.getInterface("0bb3abb566887be8bdf73bd6bec6be27", 1) != null) {
                    ASMUtils.getInterface("0bb3abb566887be8bdf73bd6bec6be27", 1).accessFunc(1, new Object[]{}, this);
                    return;
                }
                runOnSipThread(runnable);
                timer.cancel();
            }
        }, delay);
    }

    /**
     * Synchronized so that concurrent first calls create exactly one worker; thread is assigned
     * only here.
     */
    private static synchronized Thread startWorkThread()
    {
        if (ASMUtils.getInterface("74d2caa3b2bbfcb48e2ada0568c09a30", 3) != null) {
            return (Thread)ASMUtils.getInterface("74d2caa3b2bbfcb48e2ada0568c09a30", 3).accessFunc(3, new Object[]{}, null);
        }
        if (thread == null)
        {
            thread = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (ASMUtils.getInterface("18c307996e1cc9e91dd8f80c5520ca88", 1) != null) {
                        ASMUtils.getInterface("18c307996e1cc9e91dd8f80c5520ca88", 1).accessFunc(1, new Object[]{}, this);
                        return;
                    }
                    // take blocks while the queue is empty. Catching RuntimeException keeps one
                    // failing task from ending the loop, so later tasks still run.
                    while (true)
                    {
                        try
                        {
                            queue.take().run();
                        } catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        } catch (RuntimeException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }, THREAD_NAME);
            thread.start();
        }
        return thread;
    }
}
