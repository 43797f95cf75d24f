/*
 * Converts the codes and names for a received message's state into constants, and constants back
 * into codes. Each method first asks ASMUtils.getInterface for a handler at its slot. When one is
 * returned, the method passes the arguments to its accessFunc and returns that result instead.
 */
package ctrip.android.imlib.sdk.constant;

import com.miderel.patchdispatcher.ASMUtils;

public enum MessageReceivedStatus {
    UNREAD(0),
    READ(1),
    OTHER_REVOKE(2),
    SYSTEM_REVOKE(3);
    int _type = 0;

    MessageReceivedStatus(int type) {
        this._type = type;
    }

    public static MessageReceivedStatus statusOfValue(int value) {
        if (ASMUtils.getInterface("8ea35719c1b21f01533b645a31b285ac", 3) != null) {
            return (MessageReceivedStatus) ASMUtils.getInterface("8ea35719c1b21f01533b645a31b285ac", 3).accessFunc(3, new Object[]{new Integer(value)}, null);
        }
        // Codes 0 to 3 map one to one. Anything else, such as 4, becomes UNREAD, so getValue then
        // reports 0 for it.
        switch (value) {
            case 0:
                return UNREAD;
            case 1:
                return READ;
            case 2:
                return OTHER_REVOKE;
            case 3:
                return SYSTEM_REVOKE;
            default:
                return UNREAD;
        }
    }

    public static MessageReceivedStatus statusOfValue(String name) {
        if (ASMUtils.getInterface("8ea35719c1b21f01533b645a31b285ac", 4) != null) {
            return (MessageReceivedStatus) ASMUtils.getInterface("8ea35719c1b21f01533b645a31b285ac", 4).accessFunc(4, new Object[]{name}, null);
        }
        // A name that does not match a constant exactly, or a null name, ends in UNREAD through
        // the catch.
        try {
            return valueOf(name);
        } catch (Exception e) {
            return UNREAD;
        }
    }

    public int getValue() {
        if (ASMUtils.getInterface("8ea35719c1b21f01533b645a31b285ac", 5) != null) {
            return ((Integer) ASMUtils.getInterface("8ea35719c1b21f01533b645a31b285ac", 5).accessFunc(5, new Object[0], this)).intValue();
        }
        return this._type;
    }
}
