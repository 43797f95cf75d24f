/*
 * Maps integer status codes to the twelve status constants and returns a constant's code; there is
 * no name lookup here. Both methods first check ASMUtils.getInterface for their slot. When that
 * handler is non-null, they return its accessFunc result.
 */
package ctrip.android.imlib.sdk.constant;

import com.miderel.patchdispatcher.ASMUtils;

public enum MessageStatus {
    NORMAL(0),
    SENDING(1),
    SENT(2),
    RCV(3),
    ERROR(4),
    DOWNLOADING(5),
    PLAYING(6),
    PLAYED(7),
    PLAYCANCELED(8),
    MINEREVOKE(9),
    OTHERREVOKE(10),
    SYSTEMREVOKE(11);
    int _status;

    MessageStatus(int status) {
        this._status = status;
    }

    public static MessageStatus statusOfValue(int value) {
        if (ASMUtils.getInterface("e51a0c9db24b63277b6ef063aec8a2a2", 3) != null) {
            return (MessageStatus) ASMUtils.getInterface("e51a0c9db24b63277b6ef063aec8a2a2", 3).accessFunc(3, new Object[]{new Integer(value)}, null);
        }
        // Codes 1 to 11 each have their own case. 0 and anything outside that range, for example
        // 12 or -1, return NORMAL, whose stored code is 0.
        switch (value) {
            case 1:
                return SENDING;
            case 2:
                return SENT;
            case 3:
                return RCV;
            case 4:
                return ERROR;
            case 5:
                return DOWNLOADING;
            case 6:
                return PLAYING;
            case 7:
                return PLAYED;
            case 8:
                return PLAYCANCELED;
            case 9:
                return MINEREVOKE;
            case 10:
                return OTHERREVOKE;
            case 11:
                return SYSTEMREVOKE;
            default:
                return NORMAL;
        }
    }

    /**
     * Without a handler this returns the constructor argument. For every member,
     * statusOfValue(getValue()) therefore gives back the same constant.
     */
    public int getValue() {
        if (ASMUtils.getInterface("e51a0c9db24b63277b6ef063aec8a2a2", 4) != null) {
            return ((Integer) ASMUtils.getInterface("e51a0c9db24b63277b6ef063aec8a2a2", 4).accessFunc(4, new Object[0], this)).intValue();
        }
        return this._status;
    }
}
