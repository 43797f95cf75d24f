/*
 * Counts HTTP and SOTP outcomes in timed windows and logs a monitor event when one channel's
 * success rate falls below the threshold while the other stays at or above it. The single instance
 * is created lazily through InstanceHolder, and its constructor schedules checkRunnable on
 * TimerHandler only if the reporter switch is on at that moment. reportHTTP and reportSOTP post
 * counter increments to TimerHandler, and each checkRunnable run calls checkNetwork, then reset,
 * then schedules itself again.
 */
package ctrip.android.network.monitors;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.business.comm.CommConfig;
import ctrip.business.util.TimerHandler;
import ctrip.foundation.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class NetworkPerformanceMonitor{

    /**
     * Window length in milliseconds, and each next check is scheduled this long after the previous
     * run.
     */
    private static long NET_MONITOR_INTEVAL = 60 * 1000;
    /**
     * A rate strictly below 0.8 counts as failing, and exactly 0.8 counts as healthy.
     */
    private static float NET_MONITOR_RATE_VALUE = 0.8f;
    /**
     * A channel needs at least this many reports in a window before its rate is computed.
     */
    private static int NET_MONITOR_MIN_RATE_COUNT = 5;

    /**
     * In this code these counters change only inside runnables run from TimerHandler, and reset
     * clears them after each check.
     */
    private volatile int httpSuccessCount;
    private volatile int httpFailCount;
    private volatile int tcpSuccessCount;
    private volatile int tcpFailCount;

    /**
     * Stays null when the switch was off at construction, and then no check ever runs.
     */
    private Runnable checkRunnable;

    private static class InstanceHolder {
        public static final NetworkPerformanceMonitor instance = new NetworkPerformanceMonitor();
    }

    public static NetworkPerformanceMonitor getInstance() {
        if (ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 1) != null) {
            return (NetworkPerformanceMonitor) ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 1)
                    .accessFunc(1, new Object[0], null);
        }
        return InstanceHolder.instance;
    }

    private NetworkPerformanceMonitor() {
        // The switch is read once here, so turning it on later does not start the checks.
        if (CommConfig.getInstance().getSOTPSwitchProvider() == null || !CommConfig.getInstance().getSOTPSwitchProvider().isNetworkReporterOn()) {
            return;
        }

        LogUtil.e("NetworkPerformanceMonitor:true");

        checkRunnable = new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("4a949cbc3e822ec7206cd7d2eefea900", 1) != null) {
                    ASMUtils.getInterface("4a949cbc3e822ec7206cd7d2eefea900", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The check runs before reset so the event reports this window's counts.
                checkNetwork();
                reset();
                TimerHandler.getInstance().postDelayed(checkRunnable, NET_MONITOR_INTEVAL);
            }
        };
        TimerHandler.getInstance().postDelayed(checkRunnable, NET_MONITOR_INTEVAL);
    }

    public void reportHTTP(final boolean success) {
        if (ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 2) != null) {
            ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 2)
                    .accessFunc(2, new Object[]{new Byte((byte) (success ? 1 : 0))}, this);
            return;
        }
        // Reports are dropped only when a provider exists and its switch is off, so with no
        // provider they are still counted.
        if (CommConfig.getInstance().getSOTPSwitchProvider() != null && !CommConfig.getInstance().getSOTPSwitchProvider().isNetworkReporterOn()) {
            return;
        }
        TimerHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("cef32ee3dff142de7ccba10d368933b9", 1) != null) {
                    ASMUtils.getInterface("cef32ee3dff142de7ccba10d368933b9", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (success) {
                    httpSuccessCount++;
                } else {
                    httpFailCount++;
                }
            }
        });
    }

    public void reportSOTP(final boolean success) {
        if (ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 3) != null) {
            ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 3)
                    .accessFunc(3, new Object[]{new Byte((byte) (success ? 1 : 0))}, this);
            return;
        }
        if (CommConfig.getInstance().getSOTPSwitchProvider() != null && !CommConfig.getInstance().getSOTPSwitchProvider().isNetworkReporterOn()) {
            return;
        }
        TimerHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("d05a1c501af6bc93cbea1378b9346bef", 1) != null) {
                    ASMUtils.getInterface("d05a1c501af6bc93cbea1378b9346bef", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if (success) {
                    tcpSuccessCount++;
                } else {
                    tcpFailCount++;
                }
            }
        });
    }

    private void checkNetwork() {
        if (ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 4) != null) {
            ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 4).accessFunc(4, new Object[0], this);
            return;
        }
        float httpRate = -1;
        float tcpRate = -1;
        // A channel with fewer than 5 reports keeps rate -1, and if either rate is -1 nothing is
        // logged; for example, 3 HTTP successes and 2 failures give 0.6, and 9 TCP successes out
        // of 10 give 0.9.
        if (httpSuccessCount + httpFailCount >= NET_MONITOR_MIN_RATE_COUNT) {
            httpRate = httpSuccessCount / (1.f * (httpSuccessCount + httpFailCount));
        }
        if (tcpSuccessCount + tcpFailCount >= NET_MONITOR_MIN_RATE_COUNT) {
            tcpRate = tcpSuccessCount / (1.f * (tcpSuccessCount + tcpFailCount));
        }
        if (httpRate == -1 || tcpRate == -1) {
            return;
        }
        int exceptionType = -1;
        // Only a split is reported: in that example HTTP is below 0.8 and TCP is not, so the type
        // is 1, while both low or both healthy leave -1.
        if (httpRate < NET_MONITOR_RATE_VALUE && tcpRate >= NET_MONITOR_RATE_VALUE) {
            // HTTP异常
            exceptionType = 1;
        } else if (tcpRate < NET_MONITOR_RATE_VALUE && httpRate >= NET_MONITOR_RATE_VALUE) {
            // TCP 异常
            exceptionType = 2;
        }
        if (exceptionType == -1) {
            return;
        }

        // Counts are sent as strings, and the sotp keys carry the tcp counters.
        Map<String, Object> value = new HashMap<String, Object>();
        value.put("type", "" + exceptionType);
        value.put("http_success", "" + httpSuccessCount);
        value.put("http_failure", "" + httpFailCount);
        value.put("sotp_success", "" + tcpSuccessCount);
        value.put("sotp_failure", "" + tcpFailCount);

        LogUtil.logMonitor("o_network_exception", 1, value);
        LogUtil.e("NetworkPerformanceMonitor-checkNetwork:" + httpRate + "/" + tcpRate);

    }

    private void reset(){
        if (ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 5) != null) {
            ASMUtils.getInterface("6bc572e5d7348f595f2a600bb3fd2155", 5).accessFunc(5, new Object[0], this);
            return;
        }
        httpFailCount = 0;
        httpSuccessCount = 0;
        tcpFailCount = 0;
        tcpSuccessCount = 0;
    }
}
