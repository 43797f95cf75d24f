/*
 * Converts between integer environment codes and the RELEASE and DEBUG constants, with each method
 * deferring to an ASMUtils handler when one is registered for its index.
 */
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

import com.miderel.patchdispatcher.ASMUtils;

public enum ClientEnvironment {
    RELEASE(0), DEBUG(1);

    private int type = 0;

    ClientEnvironment(int type) {
        this.type = type;
    }

    /**
     * Scans values() and compares each constant's toInt(), so a registered toInt handler also
     * affects the lookup; an unmatched value such as 5 falls back to RELEASE instead of null.
     */
    public static ClientEnvironment fromInt(int value) {
        if (ASMUtils.getInterface("f4dc36b440b6d9452e723bec7499f1b5", 3) != null) {
            return (ClientEnvironment) ASMUtils.getInterface("f4dc36b440b6d9452e723bec7499f1b5", 3).accessFunc(3, new Object[]{new Integer(value)}, null);
        }
        ClientEnvironment[] clientEnvs = ClientEnvironment.values();
        for (ClientEnvironment env : clientEnvs) {
            if (env.toInt() == value) {
                return env;
            }
        }

        return RELEASE;
    }

    public int toInt() {
        if (ASMUtils.getInterface("f4dc36b440b6d9452e723bec7499f1b5", 4) != null) {
            return (Integer) ASMUtils.getInterface("f4dc36b440b6d9452e723bec7499f1b5", 4).accessFunc(4, new Object[0], this);
        }
        return type;
    }
}
