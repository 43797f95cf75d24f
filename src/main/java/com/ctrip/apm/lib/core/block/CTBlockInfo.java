/*
 * Converts a block record into a flat, serializable value. `create` reads `blockType` to pick the
 * short-block or long-block source and copies its four timings. For a long block it also keeps the
 * first CPU sample and the first non-null thread stack, turned into strings. Each method first
 * asks `ASMUtils` for a handler under its own index; when one exists, the call is passed to it and
 * its result is returned instead of running the local body.
 */
package com.ctrip.apm.lib.core.block;

import androidx.annotation.Keep;

import cn.hikyson.godeye.core.internal.modules.cpu.CpuInfo;
import cn.hikyson.godeye.core.internal.modules.sm.BlockInfo;

import com.miderel.patchdispatcher.ASMUtils;

import io.reactivex.annotations.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public class CTBlockInfo implements Serializable {
    public long timeStartMillis;
    public long timeEndMillis;
    public long blockTimeMillis;
    public long blockThreadTimeMillis;

    /**
     * Null for short blocks, and for long blocks whose CPU sample list is null or empty or starts
     * with a null element.
     */
    @Nullable
    public CpuInfo cpuRatio;
    /**
     * Null for short blocks; for long blocks it is never null, because `getStack` turns a missing
     * stack into an empty list.
     */
    @Nullable
    public List<String> threadStackEntries;
    /**
     * True only when `blockType` was exactly "LongBlock"; no getter exposes it, so it shows up
     * only in `toString`.
     */
    private boolean isLongBlock;

    public static CTBlockInfo create(BlockInfo src){
        // A non-null handler replaces the whole conversion, so none of the field mapping below
        // runs in that case.
        if (ASMUtils.getInterface("b6188196506579cddb287f2e0d02a1c1", 1) != null) {
            return (CTBlockInfo) ASMUtils.getInterface("b6188196506579cddb287f2e0d02a1c1", 1).accessFunc(1, new Object[]{src}, null);

        }

        CTBlockInfo dst = new CTBlockInfo();

        // If `blockType` matches neither string (including null), the defaults stay: zero times,
        // null lists and `isLongBlock` false. The matching branch reads its source field without a
        // null check.
        if ("ShortBlock".equals(src.blockType)) {
            dst.timeStartMillis = src.shortBlockInfo.timeStart;
            dst.timeEndMillis = src.shortBlockInfo.timeEnd;
            dst.blockTimeMillis = src.shortBlockInfo.blockTime;
            dst.blockThreadTimeMillis = src.shortBlockInfo.threadTimeCost;
            dst.cpuRatio = null;
            dst.threadStackEntries = null;
            dst.isLongBlock = false;
        } else if ("LongBlock".equals(src.blockType)) {
            dst.timeStartMillis = src.longBlockInfo.timeStart;
            dst.timeEndMillis = src.longBlockInfo.timeEnd;
            dst.blockTimeMillis = src.longBlockInfo.blockTime;
            dst.blockThreadTimeMillis = src.longBlockInfo.threadTimeCost;
            dst.cpuRatio = parseFirstCpuRatio(src.longBlockInfo.cpuRateInfos);
            // `parseFirstStacktrace` may return null, and `getStack` maps that to an empty list,
            // so a long block without a usable stack gets `[]` here.
            dst.threadStackEntries = getStack(parseFirstStacktrace(src.longBlockInfo.mThreadStackEntries));
            dst.isLongBlock = true;
        }

        return dst;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("b6188196506579cddb287f2e0d02a1c1", 2) != null) {
            return (String) ASMUtils.getInterface("b6188196506579cddb287f2e0d02a1c1", 2).accessFunc(2, new Object[0], this);

        }

        return "CTBlockInfo{" +
                "timeStartMillis=" + timeStartMillis +
                ", timeEndMillis=" + timeEndMillis +
                ", blockTimeMillis=" + blockTimeMillis +
                ", blockThreadTimeMillis=" + blockThreadTimeMillis +
                ", cpuRatio=" + cpuRatio +
                ", threadStackEntries=" + threadStackEntries +
                ", isLongBlock=" + isLongBlock +
                '}';
    }

    /**
     * "First" means first in the map's own iteration order, skipping entries whose list is null.
     * For example, if `{5 -> null, 9 -> [a, b]}` iterates 5 then 9, the result is `[a, b]`. It
     * returns null if the map is null, empty, or has only null lists.
     */
    private static List<StackTraceElement> parseFirstStacktrace(Map<Long, List<StackTraceElement>> threadStackEntries) {
        if (ASMUtils.getInterface("b6188196506579cddb287f2e0d02a1c1", 3) != null) {
            return (List<StackTraceElement>) ASMUtils.getInterface("b6188196506579cddb287f2e0d02a1c1", 3).accessFunc(3, new Object[]{threadStackEntries}, null);

        }

        if (threadStackEntries == null || threadStackEntries.isEmpty()) {
            return null;
        }
        for (Map.Entry<Long, List<StackTraceElement>> entry : threadStackEntries.entrySet()) {
            if (entry == null || entry.getValue() == null) {
                continue;
            }
            return entry.getValue();
        }
        return null;
    }

    /**
     * Never returns null: missing input gives an empty list. `String.valueOf` turns each element
     * into its text, and a null element becomes the string "null".
     */
    private static List<String> getStack(@Nullable List<StackTraceElement> els) {
        if (ASMUtils.getInterface("b6188196506579cddb287f2e0d02a1c1", 4) != null) {
            return (List<String>) ASMUtils.getInterface("b6188196506579cddb287f2e0d02a1c1", 4).accessFunc(4, new Object[]{els}, null);

        }

        List<String> stackTrace = new ArrayList<>();
        if (els == null || els.isEmpty()) {
            return stackTrace;
        }
        for (StackTraceElement el : els) {
            stackTrace.add(String.valueOf(el));
        }
        return stackTrace;
    }

    /**
     * Returns element 0 of the list, or null when the list is null or empty; a null element 0 also
     * yields null.
     */
    private static CpuInfo parseFirstCpuRatio(List<CpuInfo> cpuInfos) {
        if (ASMUtils.getInterface("b6188196506579cddb287f2e0d02a1c1", 5) != null) {
            return (CpuInfo) ASMUtils.getInterface("b6188196506579cddb287f2e0d02a1c1", 5).accessFunc(5, new Object[]{cpuInfos}, null);

        }

        if (cpuInfos == null || cpuInfos.isEmpty()) {
            return null;
        }
        CpuInfo cpuInfo = cpuInfos.get(0);
        if (cpuInfo == null) {
            return null;
        }
        return cpuInfo;
    }
}
