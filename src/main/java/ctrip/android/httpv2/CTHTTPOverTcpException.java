package ctrip.android.httpv2;

import java.util.HashMap;

/**
 * A failure of an HTTP request carried over SOTP: 7001 when the TCP leg failed (the request may
 * go again over HTTP), 7002 otherwise.
 */
public class CTHTTPOverTcpException extends CTHTTPException {

    public final String tcpErrorCode;
    public final String httpStatusCode;
    public final HashMap<String, String> extInfo;

    public CTHTTPOverTcpException(int errorCode, String tcpErrorCode, String httpStatusCode, String message, HashMap<String, String> extInfo) {
        super(errorCode, message, null);
        this.tcpErrorCode = tcpErrorCode;
        this.httpStatusCode = httpStatusCode;
        this.extInfo = extInfo;
    }
}
