// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.cpu;

import java.io.Serializable;

/** CPU use, as ratios of 1. */
public class CpuInfo implements Serializable {
    public double totalUseRatio;
    public double appCpuRatio;
}
