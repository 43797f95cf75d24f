package ctrip.android.devtools.webdav.webdav;

/**
 * A WebDAV failure answered with its HTTP status.
 */
public class DAVException extends RuntimeException {
    private final int status;
    private final DAVResource resource;

    public DAVException(int status, String message) {
        this(status, message, null);
    }

    public DAVException(int status, String message, DAVResource resource) {
        super(message);
        this.status = status;
        this.resource = resource;
    }

    public int getStatus() {
        return status;
    }

    public DAVResource getResource() {
        return resource;
    }
}
