package ctrip.android.pay.view.nfc.exception;

/**
 * The card could not be talked to (lost, or the exchange failed).
 */
public class CommunicationException extends Exception {
    public CommunicationException(String message) {
        super(message);
    }

    public CommunicationException(String message, Throwable cause) {
        super(message, cause);
    }
}
