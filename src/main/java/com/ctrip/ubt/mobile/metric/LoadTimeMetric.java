/*
 * Measures app launch time as the span from this class's static initialization to the first task
 * the main looper runs, then reports it as a metric. init posts that measurement. Five seconds
 * after it runs, init also sends the time since the previous user action, when one is given. It
 * also starts an IPv6 check and traces the carrier info. loadTime stays -1 until the posted task
 * has run.
 */
package com.ctrip.ubt.mobile.metric;

import android.content.Context;
import android.os.Handler;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.ctrip.ubt.mobile.util.LogCatUtil;

import java.util.Map;

public class LoadTimeMetric {

    private static final String LOG_TAG = "UBTMobileAgent-" + LoadTimeMetric.class.getSimpleName();

    /**
     * Fixed when the class is initialized, so launch is counted from the first use of this class,
     * not from the start of the process.
     */
    private static final long loadStartTime = System.currentTimeMillis();

    private static long loadTime = -1;

    private boolean isInited = false;

    private static LoadTimeMetric INSTANCE = new LoadTimeMetric();

    private Context mContext;

    private LoadTimeMetric() {
    }

    public static LoadTimeMetric getInstance() {
        return INSTANCE;
    }

    public void init(Context context, final long lastActionTime) {
        try {
            if (!isInited) {
                mContext = context;

                // The task is queued behind work already posted to the main thread, so loadTime
                // includes that pending startup work.
                final Handler handler = new Handler(mContext.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadTime = System.currentTimeMillis() - loadStartTime;
                        LogCatUtil.d(LOG_TAG, "loadTime:" + loadTime);

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UBTMobileAgent.getInstance().sendMetric("fx.ubt.mobile.launch", loadTime, null);
                                // A lastActionTime of 0 or less is treated as having no previous
                                // action, so the reuse metric is skipped.
                                if (lastActionTime > 0) {
                                    long intervals = System.currentTimeMillis() - lastActionTime;
                                    UBTMobileAgent.getInstance().sendMetric("fx.ubt.mobile.visitor.reuse", intervals, null);
                                }
                            }
                        }, 5000);
                    }
                });

                UBTMobileAgent.getInstance().ipv6Check();
                Map<String, String> info = SystemInfoMetric.getRoamingInfo(mContext);
                UBTMobileAgent.getInstance().trace("$app.user.carrier", info);
                isInited = true;
            }
        } catch (Exception e) {
            // Any exception leaves isInited false, so a later init call tries again.
            e.printStackTrace();
        }
    }

    public void loadMetrics() {
        if (isInited) {
        }
    }

    /**
     * Returns -1 until the task posted by init has run on the main thread.
     */
    public long getLoadTime() {
        return loadTime;
    }
}
