/*
 * Lists hangup outcomes with integer codes assigned in declaration order, and converts between
 * constants and codes the same way as EventIdType. swigValue returns a constant's code and
 * swigToEnum finds the constant for a code. Each first defers to ASMUtils.getInterface with this
 * class's key whenever that returns non-null.
 */
package com.ctrip.basebiz.phoneclient;

public enum  HangupStatus {
    /**
     * No constant passes a code, so the no-argument constructor numbers them from 0: REJECT=0,
     * BUSY=1, and so on up to OTHER=7.
     */
    REJECT,
    BUSY,
    NOANSWER,
    CANCEL,
    NORMAL,
    REQUEST_TIMEOUT,
    NOT_FOUND,
    OTHER;

    public final int swigValue() {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("a07f107863a21056b2b43cf7daca33f2", 1) != null) {
            return ((Integer) com.miderel.patchdispatcher.ASMUtils.getInterface("a07f107863a21056b2b43cf7daca33f2", 1).accessFunc(1, new Object[0], this)).intValue();
        }
        return this.swigValue;
    }

    public static HangupStatus swigToEnum(int swigValue) {
        if (com.miderel.patchdispatcher.ASMUtils.getInterface("a07f107863a21056b2b43cf7daca33f2", 2) != null) {
            return (HangupStatus) com.miderel.patchdispatcher.ASMUtils.getInterface("a07f107863a21056b2b43cf7daca33f2", 2).accessFunc(2, new Object[]{new Integer(swigValue)}, null);
        }
        HangupStatus[] swigValues = HangupStatus.class.getEnumConstants();
        // Codes 0 through 7 match their positions, so this fast path hits for each of them; e.g.
        // swigToEnum(3) returns CANCEL. Any other code fails the scan as well and ends in the
        // exception.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        }
        HangupStatus[] candidates = swigValues;
        int count = candidates.length;

        int index;
        HangupStatus swigEnum;
        for (index = 0; index < count; ++index) {
            swigEnum = candidates[index];
            if (swigEnum.swigValue == swigValue) {
                return swigEnum;
            }
        }

        throw new IllegalArgumentException("No enum " + HangupStatus.class + " with value " + swigValue);
    }

    /**
     * Takes the current counter value, then increments it, so the order of the constants fixes
     * their codes; reordering them changes every code.
     */
    private HangupStatus() {
        this.swigValue = SwigNext.next++;
    }

    private HangupStatus(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue + 1;
    }

    private HangupStatus(HangupStatus swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }

    private final int swigValue;

    private static class SwigNext {
        private static int next = 0;
    }
}
