/*
 * Sleep and join helpers that ignore InterruptedException, so callers need not handle it; each
 * forwards to the ASMUtils handler for its index when one is present.
 */
package com.ctrip.ubt.mobile.util;

import com.miderel.patchdispatcher.ASMUtils;

public class TimeUtil {

    private TimeUtil() {
    }

    public static void safeSleep(long ms) {
        if (ASMUtils.getInterface("769831861e8a0c4d814a9d3be4bcbcaa", 1) != null) {
            ASMUtils.getInterface("769831861e8a0c4d814a9d3be4bcbcaa", 1).accessFunc(1, new Object[]{new Long(ms)}, null);
            return;
        }
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt is swallowed, so an interrupted sleep simply returns early.
            ;
        }
    }

    public static void safeSleepExactly(long ms) {
        if (ASMUtils.getInterface("769831861e8a0c4d814a9d3be4bcbcaa", 2) != null) {
            ASMUtils.getInterface("769831861e8a0c4d814a9d3be4bcbcaa", 2).accessFunc(2, new Object[]{new Long(ms)}, null);
            return;
        }
        long start = System.currentTimeMillis();
        long rest = ms;
        while (rest > 0) {
            try {
                Thread.sleep(rest);
            } catch (InterruptedException e) {
                ;
            }
            // The remaining time is recomputed from the start after every wake-up, so an
            // interruption only cuts one sleep short; with ms = 1000 and an interrupt after 300
            // ms, the loop sleeps again for about 700 ms.
            rest = ms - (System.currentTimeMillis() - start);
        }
    }

    public static void safeJoin(Thread t) {
        if (ASMUtils.getInterface("769831861e8a0c4d814a9d3be4bcbcaa", 3) != null) {
            ASMUtils.getInterface("769831861e8a0c4d814a9d3be4bcbcaa", 3).accessFunc(3, new Object[]{t}, null);
            return;
        }
        // Joins again after each interrupt until the thread is no longer alive, so this returns
        // only once t has finished.
        while (t.isAlive()) {
            try {
                t.join();
            } catch (InterruptedException e) {
                ;
            }
        }
    }

}
