package ctrip.android.http;

/**
 * A SOA answer whose ResponseStatus.Ack is Failure.
 */
public class SOAACKException extends Exception {

    public SOAACKException(String message) {
        super(message);
    }
}
