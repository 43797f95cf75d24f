package ctrip.android.httpv2;

/**
 * A SOA answer whose ResponseStatus.Ack is Failure.
 */
public class SOAACKException extends RuntimeException {

    public final CTSOAReponseBean responseStatus;

    public SOAACKException(String message, CTSOAReponseBean responseStatus) {
        super(message);
        this.responseStatus = responseStatus;
    }
}
