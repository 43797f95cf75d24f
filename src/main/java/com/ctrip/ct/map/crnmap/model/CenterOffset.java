/*
 * Holds a mutable pair of integer offsets, x and y. Each getter and setter first asks ASMUtils for
 * a handler under this class's key and the method's index, and passes the call to that handler
 * instead of using the field when one exists.
 */
package com.ctrip.ct.map.crnmap.model;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 中心点偏移Model
 */
public class CenterOffset {

    private int x; // 左右偏移

    private int y; // 上下偏移

    /**
     * Leaves both offsets at the int default of 0.
     */
    public CenterOffset() {

    }

    public CenterOffset(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        // getInterface is looked up twice, and the second result is the one invoked. Its Object
        // result is cast to Integer and unboxed, so a null result would throw
        // NullPointerException.
        if (ASMUtils.getInterface("c70db3ba5ec3226ea4d75ac1fae30005", 1) != null) {
            return (Integer) ASMUtils.getInterface("c70db3ba5ec3226ea4d75ac1fae30005", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return x;
    }

    public void setX(int x) {
        if (ASMUtils.getInterface("c70db3ba5ec3226ea4d75ac1fae30005", 2) != null) {
            ASMUtils.getInterface("c70db3ba5ec3226ea4d75ac1fae30005", 2)
                    .accessFunc(2, new Object[]{Integer.valueOf(x)}, this);
            // The method returns before the assignment, so when a handler takes the call the field
            // keeps its old value.
            return;
        }
        this.x = x;
    }

    public int getY() {
        if (ASMUtils.getInterface("c70db3ba5ec3226ea4d75ac1fae30005", 3) != null) {
            return (Integer) ASMUtils.getInterface("c70db3ba5ec3226ea4d75ac1fae30005", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return y;
    }

    public void setY(int y) {
        if (ASMUtils.getInterface("c70db3ba5ec3226ea4d75ac1fae30005", 4) != null) {
            ASMUtils.getInterface("c70db3ba5ec3226ea4d75ac1fae30005", 4)
                    .accessFunc(4, new Object[]{Integer.valueOf(y)}, this);
            return;
        }
        this.y = y;
    }
}
