// Stand-in for the Tencent Soter SDK wrappers: the fingerprint states an authentication reports.
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

public interface SoterFingerprintStateCallback {
    void onStartAuthentication();

    void onAuthenticationHelp(int helpCode, CharSequence helpString);

    void onAuthenticationSucceed();

    void onAuthenticationFailed();

    void onAuthenticationError(int errorCode, CharSequence errorString);

    void onAuthenticationCancelled();
}
