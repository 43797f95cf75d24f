package ctrip.android.pay.view.sdk.base;

/**
 * Thrown by the pay transaction worker when it is set up with a missing part.
 */
public class PayWorkerException extends Exception {
    public PayWorkerException(String message) {
        super(message);
    }
}
