// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
package cn.hikyson.godeye.core.internal.modules.sm;

import cn.hikyson.godeye.core.internal.modules.cpu.CpuInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** A main-thread message that ran longer than a threshold: blockType "ShortBlock" or "LongBlock". */
public class BlockInfo implements Serializable {
    public String blockType;
    public ShortBlockInfo shortBlockInfo;
    public LongBlockInfo longBlockInfo;

    public static class ShortBlockInfo implements Serializable {
        public long timeStart;
        public long timeEnd;
        public long blockTime;
        public long threadTimeCost;
    }

    public static class LongBlockInfo implements Serializable {
        public long timeStart;
        public long timeEnd;
        public long blockTime;
        public long threadTimeCost;
        public List<CpuInfo> cpuRateInfos;
        /** Main-thread stacks taken while the message ran, by capture time. */
        public Map<Long, List<StackTraceElement>> mThreadStackEntries;
    }
}
