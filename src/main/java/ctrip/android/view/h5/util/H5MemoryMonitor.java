package ctrip.android.view.h5.util;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import ctrip.foundation.util.LogUtil;

/**
 * While H5 pages are open, samples the app's heap every few seconds and logs a metric when it
 * nears the limit.
 */
public class H5MemoryMonitor {

    private static final long INTERVAL_MS = 5000;
    private static final double WARNING_RATIO = 0.8;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static final Runnable sample = new Runnable() {
        @Override
        public void run() {
            if (H5MemMonitorState.getState() != H5MemMonitorState.RUNNING) {
                return;
            }
            Runtime runtime = Runtime.getRuntime();
            long used = runtime.totalMemory() - runtime.freeMemory();
            long max = runtime.maxMemory();
            if (max > 0 && used >= max * WARNING_RATIO) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("used", used);
                params.put("max", max);
                LogUtil.logMetrics("o_h5_memory_warning", used * 1.0 / max, params);
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public static void startMemoryProcess() {
        if (H5MemMonitorState.getState() == H5MemMonitorState.RUNNING) {
            return;
        }
        H5MemMonitorState.setState(H5MemMonitorState.RUNNING);
        handler.removeCallbacks(sample);
        handler.postDelayed(sample, INTERVAL_MS);
    }

    public static void stopMemoryProcess() {
        handler.removeCallbacks(sample);
        H5MemMonitorState.setState(H5MemMonitorState.STOPED);
    }
}
