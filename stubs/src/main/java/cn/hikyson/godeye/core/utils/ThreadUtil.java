// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.utils;

import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class ThreadUtil {
    public static final Scheduler sComputationScheduler = Schedulers.computation();

    /** Logs an error when tag's work runs on the main thread. */
    public static void ensureWorkThread(String tag) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            L.e(tag + " must run on a work thread, but runs on main.");
        }
    }
}
