package ctrip.business.pay;

/**
 * Receives the status and the result JSON of a third-party payment.
 */
public interface ThirdPayResultCallback {

    void onResult(int status, String result);
}
