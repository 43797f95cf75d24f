package ctrip.android.pay.business.listener;

/**
 * Receives a result as a number (e.g. the button of a dialog).
 */
public interface OnResultByNumber {

    void onResult(int resultType);
}
