// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.memory;

import java.io.Serializable;

/** Device RAM, in KB, as ActivityManager reports it. */
public class RamInfo implements Serializable {
    public long availMemKb;
    public long totalMemKb;
    public long lowMemThresholdKb;
    public boolean isLowMemory;
}
