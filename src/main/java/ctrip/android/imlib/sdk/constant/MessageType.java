/*
 * Converts message-type codes and names to constants, and returns each constant's code. The codes
 * fall into separate groups: 0 to 10, 1001 to 1008, 1021 to 1023, and -1 for UNKNOW. Each method
 * first checks ASMUtils.getInterface for its slot. When that handler is non-null, the method
 * returns its accessFunc result.
 */
package ctrip.android.imlib.sdk.constant;

import com.miderel.patchdispatcher.ASMUtils;

public enum MessageType {
    TEXT(0),
    IMAGE(1),
    MIXED(2),
    VIDEO(3),
    AUDIO(4),
    FILE(5),
    LOCATION(6),
    CUSTOM(7),
    EMOJI(8),
    REMIND(9),
    TEMPLETE(10),
    MUC_INVITE(1001),
    MUC_QUIT(1002),
    MUC_KICK(1003),
    MUC_CONFIG(1004),
    MUC_USER_CONFIG(1005),
    MUC_DIMISS(1006),
    SYS_CUSTOM(1007),
    OFFSITE_LOGIN(1008),
    MAM_READ(1021),
    MUC_READ(1022),
    MAM_RECEIPT(1023),
    UNKNOW(-1);

    /**
     * Holds the code passed to the constructor. No two members share a code, so the int lookup can
     * invert getValue.
     */
    int _type;

    MessageType(int type) {
        this._type = type;
    }

    public static MessageType typeOfValue(int value) {
        if (ASMUtils.getInterface("2e685cdae5892bca5f76ec94a351b7ea", 3) != null) {
            return (MessageType) ASMUtils.getInterface("2e685cdae5892bca5f76ec94a351b7ea", 3).accessFunc(3, new Object[]{new Integer(value)}, null);
        }
        // The switch is nested three levels deep, one level per code group. A value passes to the
        // next level only when the current level has no case for it.
        switch (value) {
            case 0:
                return TEXT;
            case 1:
                return IMAGE;
            case 2:
                return MIXED;
            case 3:
                return VIDEO;
            case 4:
                return AUDIO;
            case 5:
                return FILE;
            case 6:
                return LOCATION;
            case 7:
                return CUSTOM;
            case 8:
                return EMOJI;
            case 9:
                return REMIND;
            case 10:
                return TEMPLETE;
            default:
                // Every code outside 0 to 10 reaches this level, and codes 1001 to 1008 return
                // here.
                switch (value) {
                    case 1001:
                        return MUC_INVITE;
                    case 1002:
                        return MUC_QUIT;
                    case 1003:
                        return MUC_KICK;
                    case 1004:
                        return MUC_CONFIG;
                    case 1005:
                        return MUC_USER_CONFIG;
                    case 1006:
                        return MUC_DIMISS;
                    case 1007:
                        return SYS_CUSTOM;
                    case 1008:
                        return OFFSITE_LOGIN;
                    default:
                        // Only 1021 to 1023 have cases at this level.
                        switch (value) {
                            case 1021:
                                return MAM_READ;
                            case 1022:
                                return MUC_READ;
                            case 1023:
                                return MAM_RECEIPT;
                            // Codes between the groups, like 11, 1009 or 1020, land here and yield
                            // UNKNOW. -1 also reaches UNKNOW, which matches that constant's own
                            // code.
                            default:
                                return UNKNOW;
                        }
                }
        }
    }

    public static MessageType typeOfValue(String name) {
        if (ASMUtils.getInterface("2e685cdae5892bca5f76ec94a351b7ea", 4) != null) {
            return (MessageType) ASMUtils.getInterface("2e685cdae5892bca5f76ec94a351b7ea", 4).accessFunc(4, new Object[]{name}, null);
        }
        try {
            // The name must match a constant exactly. An unknown or null name throws, and the
            // catch maps it to UNKNOW.
            return valueOf(name);
        } catch (Exception e) {
            return UNKNOW;
        }
    }

    public int getValue() {
        if (ASMUtils.getInterface("2e685cdae5892bca5f76ec94a351b7ea", 5) != null) {
            return ((Integer) ASMUtils.getInterface("2e685cdae5892bca5f76ec94a351b7ea", 5).accessFunc(5, new Object[0], this)).intValue();
        }
        return this._type;
    }
}
