/*
 * Converts a stored gender code to its constant and back. When getInterface returns a handler for
 * slot 3 or 4, that handler's result replaces the matching method's own logic.
 */
package ctrip.android.imlib.sdk.constant;

import com.miderel.patchdispatcher.ASMUtils;

public enum GenderType {
    MALE(0),
    FEMALE(1);
    private int _type;

    private GenderType(int type) {
        this._type = type;
    }

    public static GenderType genderOfValue(int value) {
        if (ASMUtils.getInterface("fdeafbf4e6782f5cd262ab7020ee2b71", 3) != null) {
            return (GenderType) ASMUtils.getInterface("fdeafbf4e6782f5cd262ab7020ee2b71", 3).accessFunc(3, new Object[]{new Integer(value)}, null);
        } else if (value != 1) {
            return MALE;
        } else {
            return FEMALE;
        }
    }

    public int getValue() {
        if (ASMUtils.getInterface("fdeafbf4e6782f5cd262ab7020ee2b71", 4) != null) {
            return ((Integer) ASMUtils.getInterface("fdeafbf4e6782f5cd262ab7020ee2b71", 4).accessFunc(4, new Object[0], this)).intValue();
        }
        return this._type;
    }
}
