// Stand-in for the Tencent Soter SDK wrappers: an authentication result (errCode 0 is success).
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

public class SoterProcessAuthenticationResult {
    public static final int ERR_OK = 0;
    public static final int ERR_SOTER_NOT_SUPPORTED = 2;
    public static final int ERR_USER_CANCELLED = 7;

    public int errCode = ERR_OK;
    public String errMsg = "";

    public SoterProcessAuthenticationResult() {
    }

    public SoterProcessAuthenticationResult(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public boolean isSuccess() {
        return errCode == ERR_OK;
    }
}
