/*
 * Maps integer log-level codes 0 to 5 to the constants FORBID through DEBUG and back. A handler
 * returned by ASMUtils.getInterface for a method's index replaces that conversion.
 */
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

import com.miderel.patchdispatcher.ASMUtils;

public enum ClientLogLevel {
    FORBID(0), FATAL(1), ERROR(2), WARN(3), INFO(4), DEBUG(5);

    /**
     * Code given to each constant, equal to its position in the declaration.
     */
    final int nativeInt;

    ClientLogLevel(int n) {
        nativeInt = n;
    }

    /**
     * Out-of-range codes map to FORBID, the same constant as code 0, so fromValue(-1) and
     * fromValue(9) both give FORBID.
     */
    public static ClientLogLevel fromValue(int n) {
        if (ASMUtils.getInterface("f6324d6ee35f792e997d2e350a7c6328", 3) != null) {
            return (ClientLogLevel) ASMUtils.getInterface("f6324d6ee35f792e997d2e350a7c6328", 3).accessFunc(3, new Object[]{new Integer(n)}, null);
        }
        switch(n) {
            case 0:    return FORBID;
            case 1:    return FATAL;
            case 2:    return ERROR;
            case 3:    return WARN;
            case 4:    return INFO;
            case 5:    return DEBUG;
            default:
                return FORBID;
        }
    }

    public int getValue() {
        if (ASMUtils.getInterface("f6324d6ee35f792e997d2e350a7c6328", 4) != null) {
            return (Integer) ASMUtils.getInterface("f6324d6ee35f792e997d2e350a7c6328", 4).accessFunc(4, new Object[0], this);
        }
        return nativeInt;
    }
}
