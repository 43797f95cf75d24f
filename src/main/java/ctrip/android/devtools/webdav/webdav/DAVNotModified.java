package ctrip.android.devtools.webdav.webdav;

/**
 * The resource has not changed since the client's If-Modified-Since (304).
 */
public class DAVNotModified extends DAVException {

    public DAVNotModified(DAVResource resource) {
        super(304, "Resource not modified", resource);
    }
}
