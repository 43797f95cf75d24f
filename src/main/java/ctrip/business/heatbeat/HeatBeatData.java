package ctrip.business.heatbeat;

/**
 * One heartbeat packet: "HB" and a 4-digit sequence number, 6 bytes; the gateway echoes it.
 */
public class HeatBeatData {

    public static final int LENGTH = 6;

    public final int heatBeatId;
    public final byte[] data;

    public HeatBeatData(int heatBeatId) {
        this.heatBeatId = heatBeatId % 10000;
        this.data = String.format("HB%04d", this.heatBeatId).getBytes();
    }
}
