/*
 * Holds three parts, of types WaitReplyDateInfo, WaitReplyDepartInfo and WaitReplyArriveInfo,
 * behind getters, setters and a toString that prints all three.
 */
package com.ctrip.ct.ride.model;

import com.miderel.patchdispatcher.ASMUtils;

// Each member first defers to a hotfix patch when one is registered for it.
public class WaitReplyInfo {
    private WaitReplyDateInfo data;
    private WaitReplyDepartInfo depart;
    private WaitReplyArriveInfo arrive;

    public WaitReplyDateInfo getData() {
        // Every member looks up the same class key with its own index, 1 through 7, and performs
        // the lookup twice: once to test for null and again to invoke it.
        if (ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 1) != null) {
            // Getters pass an empty argument array and cast whatever the patch returns to the
            // field's type.
            return (WaitReplyDateInfo) ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 1).accessFunc(1, new Object[0], this);
        }
        return this.data;
    }

    public void setData(WaitReplyDateInfo waitReplyDateInfo) {
        if (ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 2) != null) {
            // The new value travels as the only element of the argument array, and the early
            // return skips the field write, so under a patch this object's field is not assigned
            // here.
            ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 2).accessFunc(2, new Object[]{waitReplyDateInfo}, this);
            return;
        }
        // Null is accepted without a check.
        this.data = waitReplyDateInfo;
    }

    public WaitReplyDepartInfo getDepart() {
        if (ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 3) != null) {
            return (WaitReplyDepartInfo) ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 3).accessFunc(3, new Object[0], this);
        }
        return this.depart;
    }

    public void setDepart(WaitReplyDepartInfo waitReplyDepartInfo) {
        if (ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 4) != null) {
            ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 4).accessFunc(4, new Object[]{waitReplyDepartInfo}, this);
            return;
        }
        this.depart = waitReplyDepartInfo;
    }

    public WaitReplyArriveInfo getArrive() {
        if (ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 5) != null) {
            return (WaitReplyArriveInfo) ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 5).accessFunc(5, new Object[0], this);
        }
        return this.arrive;
    }

    public void setArrive(WaitReplyArriveInfo waitReplyArriveInfo) {
        if (ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 6) != null) {
            ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 6).accessFunc(6, new Object[]{waitReplyArriveInfo}, this);
            return;
        }
        this.arrive = waitReplyArriveInfo;
    }

    public String toString() {
        if (ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 7) != null) {
            return (String) ASMUtils.getInterface("de50a8acca1d684342ee35e2113de941", 7).accessFunc(7, new Object[0], this);
        }
        // String concatenation prints a null part as "null"; non-null parts print through their
        // own toString.
        return "WaitReplyInfo{data=" + this.data + ", depart=" + this.depart + ", arrive=" + this.arrive + '}';
    }
}
