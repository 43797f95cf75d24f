// Stand-in for the Tencent Soter SDK wrappers: cancels a running fingerprint authentication.
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

public class SoterFingerprintCanceller {
    private volatile boolean cancelled = false;

    public void asyncCancelFingerprintAuthentication() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
