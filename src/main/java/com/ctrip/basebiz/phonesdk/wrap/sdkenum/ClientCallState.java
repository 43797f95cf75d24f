/*
 * Maps between integer call-state codes and ClientCallState constants in both directions.
 * fromValue turns a code into a constant and getValue returns the code a constant was built with.
 * Each method first asks ASMUtils.getInterface for a handler under this class key and its method
 * index, and when one exists it returns that handler's accessFunc result instead.
 */
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

import com.miderel.patchdispatcher.ASMUtils;

public enum ClientCallState {
    INITIALIZATION(0), ORIGINATED(1), INCOMING(2), ALERTING(3), ANSWERED(4), HELD(5), HANGUP(6);

    final int nativeInt;

    ClientCallState(int n) {
        nativeInt = n;
    }

    /**
     * Code 0 and any unknown code give null rather than INITIALIZATION, so fromValue(0) and
     * fromValue(7) both return null, while fromValue(6) returns HANGUP.
     */
    public static ClientCallState fromValue(int n) {
        if (ASMUtils.getInterface("08e4d6c38bb102002ac9b71d9f9e061e", 3) != null) {
            return (ClientCallState) ASMUtils.getInterface("08e4d6c38bb102002ac9b71d9f9e061e", 3).accessFunc(3, new Object[]{new Integer(n)}, null);
        }
        switch(n) {
            case 1:    return ORIGINATED;
            case 2:    return INCOMING;
            case 3:    return ALERTING;
            case 4:    return ANSWERED;
            case 5:    return HELD;
            case 6:    return HANGUP;
            case 0:
            default:
                return null;
        }
    }

    public int getValue() {
        if (ASMUtils.getInterface("08e4d6c38bb102002ac9b71d9f9e061e", 4) != null) {
            return (Integer) ASMUtils.getInterface("08e4d6c38bb102002ac9b71d9f9e061e", 4).accessFunc(4, new Object[0], this);
        }
        return nativeInt;
    }
}
