/*
 * Translates integer result codes into ClientResultCode constants and back. fromValue and getValue
 * each check ASMUtils.getInterface for this class key and their method index, and when a handler
 * is found they return what its accessFunc yields. Otherwise they use the switch or the stored
 * code.
 */
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

import com.miderel.patchdispatcher.ASMUtils;

public enum ClientResultCode {
    SUCCESS(0), INVALID_CALLID(1), DEVICE_UNREADY(2), FUNCTION_TIMEOUT(3), CALL_STATE_ERROR(4), EXCEPTION(5), PARAM_ERROR(6), LINK_NOT_UP(7),
    ILLEGAL_OPERATION(8), AUDIO_INIT_FAILED(9),SERVICE_UNAVAILABLE(10),IP_SERVICE_TIMEOUT(11),OTHER_FAILED(12);

    /**
     * Code for each constant, running 0 to 12 in declaration order.
     */
    final int nativeInt;

    ClientResultCode(int n) {
        nativeInt = n;
    }

    public static ClientResultCode fromValue(int n) {
        if (ASMUtils.getInterface("bf14c35afa80c2ff31e18bf187ebe745", 3) != null) {
            return (ClientResultCode) ASMUtils.getInterface("bf14c35afa80c2ff31e18bf187ebe745", 3).accessFunc(3, new Object[]{new Integer(n)}, null);
        }
        // Only codes 0 to 11 have their own case. Code 12 and every unknown code, negative ones
        // included, fall to default and give OTHER_FAILED, so fromValue(12) and fromValue(99)
        // return the same constant.
        switch(n) {
            case 0:    return SUCCESS;
            case 1:    return INVALID_CALLID;
            case 2:    return DEVICE_UNREADY;
            case 3:    return FUNCTION_TIMEOUT;
            case 4:    return CALL_STATE_ERROR;
            case 5:    return EXCEPTION;
            case 6:    return PARAM_ERROR;
            case 7:    return LINK_NOT_UP;
            case 8:    return ILLEGAL_OPERATION;
            case 9:    return  AUDIO_INIT_FAILED;
            case 10:	return  SERVICE_UNAVAILABLE;
            case 11:	return  IP_SERVICE_TIMEOUT;
            default:
                return OTHER_FAILED;
        }
    }

    public int getValue() {
        if (ASMUtils.getInterface("bf14c35afa80c2ff31e18bf187ebe745", 4) != null) {
            return (Integer) ASMUtils.getInterface("bf14c35afa80c2ff31e18bf187ebe745", 4).accessFunc(4, new Object[0], this);
        }
        return nativeInt;
    }
}
