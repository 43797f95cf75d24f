/*
 * Translates message-direction codes and constant names to constants, and constants back to codes.
 * Each method first checks ASMUtils.getInterface for its slot, 3, 4 or 5. When a handler is
 * returned, the method returns that handler's accessFunc result instead.
 */
package ctrip.android.imlib.sdk.constant;

import com.miderel.patchdispatcher.ASMUtils;

public enum MessageDirection {
    UNKNOW(0),
    SEND(1),
    RECEIVE(2);
    private int _direction = 0;

    private MessageDirection(int direction) {
        this._direction = direction;
    }

    public static MessageDirection directionOfValue(int value) {
        if (ASMUtils.getInterface("d8661b4dded47219981222f8ef0ad242", 3) != null) {
            return (MessageDirection) ASMUtils.getInterface("d8661b4dded47219981222f8ef0ad242", 3).accessFunc(3, new Object[]{new Integer(value)}, null);
        }
        // Codes 1 and 2 have cases. 0 and any unmatched code, for example 5, yield UNKNOW.
        switch (value) {
            case 1:
                return SEND;
            case 2:
                return RECEIVE;
            default:
                return UNKNOW;
        }
    }

    public static MessageDirection directionFromValue(String name) {
        if (ASMUtils.getInterface("d8661b4dded47219981222f8ef0ad242", 4) != null) {
            return (MessageDirection) ASMUtils.getInterface("d8661b4dded47219981222f8ef0ad242", 4).accessFunc(4, new Object[]{name}, null);
        }
        // valueOf is exact and case-sensitive, so "send" or null throws. The catch turns that into
        // UNKNOW.
        try {
            return valueOf(name);
        } catch (Exception e) {
            return UNKNOW;
        }
    }

    public int getValue() {
        if (ASMUtils.getInterface("d8661b4dded47219981222f8ef0ad242", 5) != null) {
            return ((Integer) ASMUtils.getInterface("d8661b4dded47219981222f8ef0ad242", 5).accessFunc(5, new Object[0], this)).intValue();
        }
        return this._direction;
    }
}
