/*
 * Serializable holder for one page's load metrics, filled in stages by the page-load module.
 * `startHeap` is set at create or attach, `drawTime`/`drawHeap` at draw, `loadTime`/`loadHeap` at
 * load, and `pageInfo` just before the record is emitted.
 */
package com.ctrip.apm.lib.core.pageload;

import androidx.annotation.Keep;

import cn.hikyson.godeye.core.internal.modules.pageload.PageInfo;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.Serializable;

@Keep
public class CTPageLoadInfo implements Serializable {
    public PageInfo pageInfo;
    public long drawTime;
    public long loadTime;
    public int actualFrames;
    public int expectFrames;
    /**
     * Heap values are in KB. `startHeap` is an absolute reading, while `drawHeap` and `loadHeap`
     * are stored as differences from it, so they can be negative.
     */
    public long startHeap;
    public long drawHeap;
    public long loadHeap;

    @Override
    public String toString() {
        if (ASMUtils.getInterface("2602d7db031b1c79272d21a19ebcb050", 1) != null) {
            return (String) ASMUtils.getInterface("2602d7db031b1c79272d21a19ebcb050", 1).accessFunc(1, new Object[0], this);

        }

        return "CTPageLoadInfo{" +
                "pageInfo=" + pageInfo +
                ", drawTime=" + drawTime +
                ", loadTime=" + loadTime +
                ", actualFrames=" + actualFrames +
                ", expectFrames=" + expectFrames +
                ", startHeap=" + startHeap +
                ", drawHeap=" + drawHeap +
                ", loadHeap=" + loadHeap +
                '}';
    }
}
