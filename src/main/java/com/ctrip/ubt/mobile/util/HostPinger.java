package com.ctrip.ubt.mobile.util;

import java.net.InetAddress;

/**
 * Measures the round trip to a host with InetAddress.isReachable (ICMP echo when allowed, else a
 * TCP echo probe) and reports it in milliseconds, or -1 when the host does not answer.
 */
public class HostPinger {

    private static final int TIMEOUT = 1000;
    private static final int TRIES = 4;

    public interface HostPingFinishedListener {
        void onHostPingFinished(String hostName, float latencyMs);
    }

    private final HostPingFinishedListener listener;

    public HostPinger(HostPingFinishedListener listener) {
        this.listener = listener;
    }

    /** Runs on the calling thread; the listener gets the mean latency of the answered tries. */
    public void pingHost(String hostName) {
        float latency = -1;
        try {
            InetAddress address = InetAddress.getByName(hostName);
            long total = 0;
            int answered = 0;
            for (int i = 0; i < TRIES; i++) {
                long start = System.nanoTime();
                if (address.isReachable(TIMEOUT)) {
                    total += System.nanoTime() - start;
                    answered++;
                }
            }
            if (answered > 0) {
                latency = total / (float) answered / 1000000f;
            }
        } catch (Throwable e) {
            LogCatUtil.e("UBTMobileAgent-HostPinger", "ping " + hostName + " failed: " + e.getMessage());
        }
        if (listener != null) {
            listener.onHostPingFinished(hostName, latency);
        }
    }
}
