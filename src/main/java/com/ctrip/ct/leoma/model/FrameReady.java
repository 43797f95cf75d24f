/*
 * Holds a single int delay, 0 until set, whose getter and setter each hand the call to an ASMUtils
 * handler for the class key and their own index when one exists, and otherwise use the field
 * directly.
 */
package com.ctrip.ct.leoma.model;

import com.miderel.patchdispatcher.ASMUtils;

public class FrameReady {

    private int delay;

    public int getDelay() {
        if (ASMUtils.getInterface("403779563107bdcdbb68b2f497f048c4", 1) != null) {
            return (int) ASMUtils.getInterface("403779563107bdcdbb68b2f497f048c4", 1).accessFunc(1, new Object[0], this);
        }
        return delay;
    }

    public void setDelay(int delay) {
        if (ASMUtils.getInterface("403779563107bdcdbb68b2f497f048c4", 2) != null) {
            ASMUtils.getInterface("403779563107bdcdbb68b2f497f048c4", 2).accessFunc(2, new Object[]{delay}, this);
            return;
        }
        this.delay = delay;
    }
}
