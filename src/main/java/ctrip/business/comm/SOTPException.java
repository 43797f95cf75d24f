package ctrip.business.comm;

/**
 * A socket read failure; code 10001 is end of stream, 10002 a bad length, 10003 a read error.
 */
public class SOTPException extends Exception {

    public final int code;

    public SOTPException(int code, String message) {
        super(message);
        this.code = code;
    }

    public SOTPException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
