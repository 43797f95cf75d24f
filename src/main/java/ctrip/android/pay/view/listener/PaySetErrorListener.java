package ctrip.android.pay.view.listener;

/**
 * Shows an error on the phone/password setting page.
 */
public interface PaySetErrorListener {
    void showErrorMessage(String error);
}
