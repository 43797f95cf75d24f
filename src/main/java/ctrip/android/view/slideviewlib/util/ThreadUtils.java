/*
 * Schedules runnables on the Android main thread through one lazily created Handler bound to the
 * main Looper. Both runOnUiThread overloads route into internalRunOnUiThread, which makes sure the
 * handler exists before posting.
 */
package ctrip.android.view.slideviewlib.util;

import android.os.Handler;
import android.os.Looper;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 线程辅助类
 */
public class ThreadUtils {
    private static Handler mainHandler;

    public static void runOnUiThread(Runnable runnable) {
        if(ASMUtils.getInterface("0d9683ebae5170203fdc6bfd5846e985", 1) != null){
            ASMUtils.getInterface("0d9683ebae5170203fdc6bfd5846e985", 1).accessFunc(1, new Object[]{runnable}, null);
            return;
        }
        // Even when called on the main thread, the runnable is queued instead of run inline,
        // because it always goes through postDelayed.
        internalRunOnUiThread(runnable, 0L);
    }

    public static void runOnUiThread(Runnable runnable, long delay) {
        if(ASMUtils.getInterface("0d9683ebae5170203fdc6bfd5846e985", 2) != null){
            ASMUtils.getInterface("0d9683ebae5170203fdc6bfd5846e985", 2).accessFunc(2, new Object[]{runnable, new Long(delay)}, null);
            return;
        }
        internalRunOnUiThread(runnable, delay);
    }

    public static Handler getMainHandler() {
        if(ASMUtils.getInterface("0d9683ebae5170203fdc6bfd5846e985", 3) != null){
            return (Handler)ASMUtils.getInterface("0d9683ebae5170203fdc6bfd5846e985", 3).accessFunc(3, new Object[0], null);
        }
        if (mainHandler == null) {
            // The handler is created on first use, and since it is bound to the main Looper it can
            // be built and used from any thread.
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void internalRunOnUiThread(Runnable runnable, long delay) {
        if(ASMUtils.getInterface("0d9683ebae5170203fdc6bfd5846e985", 4) != null){
            ASMUtils.getInterface("0d9683ebae5170203fdc6bfd5846e985", 4).accessFunc(4, new Object[]{runnable, new Long(delay)}, null);
            return;
        }
        // This call is needed for its side effect of creating mainHandler; without it, posting
        // through the field on the first call would throw NullPointerException.
        getMainHandler();
        // delay is in milliseconds, counted from now.
        mainHandler.postDelayed(runnable, delay);
    }

}
