package ctrip.android.pushsdk.connect;

/**
 * A frame from the push server that is not a valid protocol message.
 */
public class ProtocolException extends Exception {

    public ProtocolException(Throwable cause) {
        super(cause);
    }
}
