// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.battery;

import java.io.Serializable;

/** The sticky battery broadcast, as read. */
public class BatteryInfo implements Serializable {
    public int status;
    public int level;
    public int scale;
    public int temperature;
    public int voltage;
}
