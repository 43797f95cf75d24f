/*
 * Resolves play-state codes and names to constants, and returns each constant's stored code. Every
 * method first consults ASMUtils.getInterface for its slot. When that handler is non-null, the
 * method returns its accessFunc result.
 */
package ctrip.android.imlib.sdk.constant;

import com.miderel.patchdispatcher.ASMUtils;

public enum MessagePlayStatus {
    UNPLAY(0),
    PLAY(1),
    PLAYING(2);
    int _type = 0;

    MessagePlayStatus(int type) {
        this._type = type;
    }

    public static MessagePlayStatus statusOfValue(int value) {
        if (ASMUtils.getInterface("bf80951dacef215fc435042bed388a5a", 3) != null) {
            return (MessagePlayStatus) ASMUtils.getInterface("bf80951dacef215fc435042bed388a5a", 3).accessFunc(3, new Object[]{new Integer(value)}, null);
        }
        // Codes 0 to 2 map one to one. Out-of-range codes such as 3 or -1 fall back to UNPLAY, the
        // same constant that 0 maps to.
        switch (value) {
            case 0:
                return UNPLAY;
            case 1:
                return PLAY;
            case 2:
                return PLAYING;
            default:
                return UNPLAY;
        }
    }

    public static MessagePlayStatus statusOfValue(String name) {
        if (ASMUtils.getInterface("bf80951dacef215fc435042bed388a5a", 4) != null) {
            return (MessagePlayStatus) ASMUtils.getInterface("bf80951dacef215fc435042bed388a5a", 4).accessFunc(4, new Object[]{name}, null);
        }
        // An unknown or null name makes valueOf throw, and the catch returns UNPLAY.
        try {
            return valueOf(name);
        } catch (Exception e) {
            return UNPLAY;
        }
    }

    public int getValue() {
        if (ASMUtils.getInterface("bf80951dacef215fc435042bed388a5a", 5) != null) {
            return ((Integer) ASMUtils.getInterface("bf80951dacef215fc435042bed388a5a", 5).accessFunc(5, new Object[0], this)).intValue();
        }
        return this._type;
    }
}
