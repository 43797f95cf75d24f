// Stand-in for the Tencent Soter SDK wrappers: receives a finished task's result.
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

public interface SoterProcessCallback<T extends SoterProcessAuthenticationResult> {
    void onResult(T result);
}
