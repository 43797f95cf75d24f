// Stand-in for the Tencent Soter SDK wrappers: a fingerprint authentication through the Soter
// TEE. Without native Soter support (SoterCore) it ends with ERR_SOTER_NOT_SUPPORTED; a cancelled
// canceller ends it as cancelled.
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

public class TaskAuthentication {
    private final AuthenticationParam param;
    private SoterProcessCallback<SoterProcessAuthenticationResult> callback;

    public TaskAuthentication(AuthenticationParam param) {
        this.param = param;
    }

    public void setTaskCallback(SoterProcessCallback<SoterProcessAuthenticationResult> callback) {
        this.callback = callback;
    }

    void execute() {
        SoterProcessAuthenticationResult result;
        SoterFingerprintCanceller canceller = param == null ? null : param.getFingerprintCanceller();
        if (canceller != null && canceller.isCancelled()) {
            result = new SoterProcessAuthenticationResult(SoterProcessAuthenticationResult.ERR_USER_CANCELLED, "cancelled");
        } else if (!SoterCore.isNativeSupportSoter()) {
            result = new SoterProcessAuthenticationResult(SoterProcessAuthenticationResult.ERR_SOTER_NOT_SUPPORTED, "soter not supported");
        } else {
            result = new SoterProcessAuthenticationResult(SoterProcessAuthenticationResult.ERR_SOTER_NOT_SUPPORTED, "no fingerprint sensor");
        }
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
