package ctrip.android.imlib.sdk.constant;

import com.miderel.patchdispatcher.ASMUtils;

public enum MessageSendStatus {
    UNKNOWN(0),
    SENDING(1),
    SENT(2),
    RCV(3),
    ERROR(4),
    TIMEOUT(5),
    SELF_REVOKE(6);
    int _status = 0;

    MessageSendStatus(int status) {
        this._status = status;
    }

    /**
     * Codes 1 to 6 map to the constants listed below. 0 and any code without a case return
     * UNKNOWN. If ASMUtils returns a handler for slot 3, its result is returned instead.
     */
    public static MessageSendStatus statusOfValue(int value) {
        if (ASMUtils.getInterface("bdbc7ec08cdd708194232f6f4d68077c", 3) != null) {
            return (MessageSendStatus) ASMUtils.getInterface("bdbc7ec08cdd708194232f6f4d68077c", 3).accessFunc(3, new Object[]{new Integer(value)}, null);
        }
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
                return TIMEOUT;
            case 6:
                return SELF_REVOKE;
            default:
                return UNKNOWN;
        }
    }

    public int getValue() {
        if (ASMUtils.getInterface("bdbc7ec08cdd708194232f6f4d68077c", 4) != null) {
            return ((Integer) ASMUtils.getInterface("bdbc7ec08cdd708194232f6f4d68077c", 4).accessFunc(4, new Object[0], this)).intValue();
        }
        return this._status;
    }
}
