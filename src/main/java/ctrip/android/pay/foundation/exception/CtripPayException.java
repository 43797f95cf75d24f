package ctrip.android.pay.foundation.exception;

/**
 * Raised when a pay transaction cannot be started; the message is shown to the user.
 */
public class CtripPayException extends Exception {

    public CtripPayException(String message) {
        super(message);
    }
}
