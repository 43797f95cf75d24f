package ctrip.android.pay.business.risk.verify.pwd;

/**
 * Receives what the user entered (a password or a token) once the input is complete.
 */
public interface IPayContentCallback {

    void onCallback(String content);
}
