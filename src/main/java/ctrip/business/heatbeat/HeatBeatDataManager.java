package ctrip.business.heatbeat;

import ctrip.business.comm.CommConfig;

import java.util.concurrent.atomic.AtomicInteger;

public class HeatBeatDataManager {

    private static final long DEFAULT_INTERVAL = 30 * 1000L;
    private static final AtomicInteger sequence = new AtomicInteger();

    public static boolean heatBeatEnable() {
        CommConfig.SOTPSwitchProvider provider = CommConfig.getInstance().getSOTPSwitchProvider();
        return provider != null && provider.isHeatBeatOpen();
    }

    /** Milliseconds between heartbeats on an idle connection. */
    public static long heatBeatInteval() {
        CommConfig.SOTPSwitchProvider provider = CommConfig.getInstance().getSOTPSwitchProvider();
        long interval = provider == null ? 0 : provider.heatBeatInteval();
        return interval > 0 ? interval : DEFAULT_INTERVAL;
    }

    public static HeatBeatData createHeatBeatData() {
        return new HeatBeatData(sequence.incrementAndGet());
    }

    /** The heartbeat a 6-byte packet holds, or null when it is not one. */
    public static HeatBeatData parseHeatBeatData(byte[] bytes) {
        if (bytes == null || bytes.length != HeatBeatData.LENGTH || bytes[0] != 'H' || bytes[1] != 'B') {
            return null;
        }
        int id = 0;
        for (int i = 2; i < HeatBeatData.LENGTH; i++) {
            if (bytes[i] < '0' || bytes[i] > '9') {
                return null;
            }
            id = id * 10 + (bytes[i] - '0');
        }
        return new HeatBeatData(id);
    }
}
