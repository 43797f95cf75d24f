/*
 * Maps a user-type code to its constant, deferring to the ASMUtils slot 3 handler when
 * getInterface returns one. There is no reverse getter for the stored code here.
 */
package ctrip.android.imlib.sdk.constant;

import com.miderel.patchdispatcher.ASMUtils;

public enum UserType {
    NORMAL(0),
    AUTH(1),
    SYSTEM(2);
    int _type;

    UserType(int type) {
        this._type = type;
    }

    public static UserType typeOfValue(int value) {
        if (ASMUtils.getInterface("f3e87587a84dc093a29afae43709712d", 3) != null) {
            return (UserType) ASMUtils.getInterface("f3e87587a84dc093a29afae43709712d", 3).accessFunc(3, new Object[]{new Integer(value)}, null);
        }
        // Only 1 and 2 have cases. Any other code, 0 included, gives NORMAL.
        switch (value) {
            case 1:
                return AUTH;
            case 2:
                return SYSTEM;
            default:
                return NORMAL;
        }
    }
}
