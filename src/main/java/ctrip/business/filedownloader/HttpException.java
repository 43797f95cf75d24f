package ctrip.business.filedownloader;

/**
 * A download failure on the HTTP side; wrapping an exception gives HTTP_ERROR.
 */
public class HttpException extends DownloadException {

    public HttpException(int type, String message) {
        super(type, message);
    }

    public HttpException(Exception e) {
        super(HTTP_ERROR, e);
    }
}
