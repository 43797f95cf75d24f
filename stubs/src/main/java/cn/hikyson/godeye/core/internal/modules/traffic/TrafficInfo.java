// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.traffic;

import java.io.Serializable;

/** Bytes per second moved, by the device and by this uid. */
public class TrafficInfo implements Serializable {
    public long rxTotalRate;
    public long txTotalRate;
    public long rxUidRate;
    public long txUidRate;
}
