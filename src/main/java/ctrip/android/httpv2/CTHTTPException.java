package ctrip.android.httpv2;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * Wrapper exception for HTTP request exception
 */
public class CTHTTPException extends Exception {
    /**
     * Unknown error
     */
    public static final int UNKNOWN_ERROR = -120;

    /**
     * HTTP SOA ACK error
     */
    public static final int SOA_ACK_ERROR = -9002;

    /**
     * HTTP Unknown host error
     */
    public static final int HTTP_UNKNOWN_HOST_ERROR = -100;

    /**
     * HTTP SSL error
     */
    public static final int HTTP_SSL_ERROR = -102;

    /**
     * HTTP other connection error
     */
    public static final int HTTP_CONNECTION_ERROR = -103;

    /**
     * HTTP IO Error
     */
    public static final int HTTP_IO_ERROR = -104;

    /**
     * Serialize model error
     */
    public static final int SERIALIZE_ERROR = -105;

    /**
     * Deserialize model error
     */
    public static final int DESERIALIZE_ERROR = -106;

    /**
     * HTTP status code error
     */
    public static final int HTTP_STATUS_CODE_ERROR = -107;

    /**
     * HTTP transfer timeout error
     */
    public static final int HTTP_TIMEOUT_ERROR = -109;

    /**
     * Background not send  error
     */
    public static final int BACKGROUND_NOT_SEND_ERROR = -121;

    /**
     * TCP connection error
     */
    public static final int TCP_CONNECTION_ERROR = 7001;

    /**
     * TCP other error
     */
    public static final int TCP_OTHER_ERROR = 7002;

    /**
     * Set once at construction. It is meant to hold one of the constants above.
     */
    public final int errorCode;

    public CTHTTPException(int errorCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.errorCode = errorCode;
    }

    /**
     * Parse HTTP exception to error code
     * @param throwable exception
     * @return error code
     */
    public static int parseHTTPExceptionToCode(Throwable throwable) {

        // When ASMUtils returns a handler for this key and index, its result replaces everything
        // below. Every method here starts with this check, keyed per class and numbered per
        // method.
        if (ASMUtils.getInterface("95629146f14ae8d7cef2b918846aaa20", 1) != null) {
            return (int) ASMUtils.getInterface("95629146f14ae8d7cef2b918846aaa20", 1).accessFunc(1, new Object[]{throwable}, null);
        }
        // The specific types must be tested before the IOException branch. UnknownHostException,
        // SSLException, SocketTimeoutException, ConnectException and NoRouteToHostException all
        // extend IOException, so moving that branch up would map them all to HTTP_IO_ERROR.
        if (throwable instanceof UnknownHostException || throwable instanceof NoRouteToHostException) {
            return HTTP_UNKNOWN_HOST_ERROR;
        } else if (throwable instanceof SSLException) {
            return HTTP_SSL_ERROR;
        } else if (throwable instanceof SocketTimeoutException) {
            return HTTP_TIMEOUT_ERROR;
        } else if (throwable instanceof ConnectException) {
            return HTTP_CONNECTION_ERROR;
        } else if (throwable.getCause() != null && throwable.getCause() instanceof CTHTTPException
                && ((CTHTTPException) throwable.getCause()).errorCode == HTTP_TIMEOUT_ERROR) {
            return HTTP_TIMEOUT_ERROR;
        } else if (throwable instanceof IOException) {
            return HTTP_IO_ERROR;
        } else {
            return UNKNOWN_ERROR;
        }
    }

    /**
     * Is TCP error
     * @param exception exception
     * @return true if exception is TCP Error else false
     */
    public static boolean isTCPError(CTHTTPException exception) {

        if (ASMUtils.getInterface("95629146f14ae8d7cef2b918846aaa20", 2) != null) {
            return (boolean) ASMUtils.getInterface("95629146f14ae8d7cef2b918846aaa20", 2).accessFunc(2, new Object[]{exception}, null);
        }
        // A null exception yields false. Only the CTHTTPOverTcpException subtype counts, whatever
        // its errorCode.
        return exception != null && exception instanceof CTHTTPOverTcpException;
    }
}
