/*
 * Maps conversation-kind codes and names to constants, and constants back to codes. Each method
 * first asks ASMUtils.getInterface for a handler under this enum's key at its own slot, 3, 4 or 5.
 * When that handler is non-null, the method returns its accessFunc result and skips the built-in
 * mapping.
 */
package ctrip.android.imlib.sdk.constant;

import com.miderel.patchdispatcher.ASMUtils;

public enum ConversationType {
    NORMAL(0),
    CHAT(1),
    GROUP_CHAT(2);

    int _type = -1;

    ConversationType(int type) {
        this._type = type;
    }

    public static ConversationType typeOfValue(int value) {
        if (ASMUtils.getInterface("fd6254921420b818a5ed8979290f2df9", 3) != null) {
            return (ConversationType) ASMUtils.getInterface("fd6254921420b818a5ed8979290f2df9", 3).accessFunc(3, new Object[]{new Integer(value)}, null);
        }
        // Only 1 and 2 have cases. Any other code, such as 0, -3 or 7, falls to NORMAL.
        switch (value) {
            case 1:
                return CHAT;
            case 2:
                return GROUP_CHAT;
            default:
                return NORMAL;
        }
    }

    public static ConversationType typeOfValue(String name) {
        if (ASMUtils.getInterface("fd6254921420b818a5ed8979290f2df9", 4) != null) {
            return (ConversationType) ASMUtils.getInterface("fd6254921420b818a5ed8979290f2df9", 4).accessFunc(4, new Object[]{name}, null);
        }
        // valueOf throws for a null name or one that does not match exactly. The catch turns
        // either into NORMAL.
        try {
            return valueOf(name);
        } catch (Exception e) {
            return NORMAL;
        }
    }

    public int getValue() {
        if (ASMUtils.getInterface("fd6254921420b818a5ed8979290f2df9", 5) != null) {
            return ((Integer) ASMUtils.getInterface("fd6254921420b818a5ed8979290f2df9", 5).accessFunc(5, new Object[0], this)).intValue();
        }
        return this._type;
    }
}
