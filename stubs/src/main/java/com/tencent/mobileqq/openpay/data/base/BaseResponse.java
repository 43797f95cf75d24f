// Stand-in for the QQ wallet open-pay SDK (not served): base of the responses.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public static final int RET_CODE_CANCEL = -1;
    public int retCode;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
