package ctrip.android.devtools.webdav.webdav;

import ctrip.android.devtools.webdav.http.NanoHTTPD;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Map;

/**
 * One WebDAV request: its headers read as WebDAV means them, and the answer a method may leave.
 */
public class DAVTransaction {
    private final Map<String, String> headers;
    private final String uri;
    private final File root;
    private final String scheme;
    private final String host;
    private NanoHTTPD.Response response;

    public DAVTransaction(Map<String, String> headers, String uri, File root, String defaultHost) {
        this.headers = headers;
        this.uri = uri;
        this.root = root;
        this.scheme = "http";
        String h = headers.get("host");
        this.host = h != null && !h.isEmpty() ? h : defaultHost;
    }

    public DAVResource getResource() {
        return new DAVResource(root, uri);
    }

    /** Depth header: 0, 1, or infinity (also when the header is missing). */
    public int getDepth() {
        String depth = headers.get("depth");
        if (depth == null || "infinity".equalsIgnoreCase(depth.trim())) {
            return Integer.MAX_VALUE;
        }
        try {
            return Integer.parseInt(depth.trim());
        } catch (NumberFormatException e) {
            throw new DAVException(400, "Invalid Depth header: " + depth);
        }
    }

    public Date getIfModifiedSince() {
        return DAVUtilities.parseHttpDate(headers.get("if-modified-since"));
    }

    public boolean hasRequestBody() {
        String length = headers.get("content-length");
        if (length != null) {
            try {
                return Long.parseLong(length.trim()) > 0;
            } catch (NumberFormatException e) {
                return true;
            }
        }
        return headers.containsKey("transfer-encoding");
    }

    /** The resource named by the Destination header (COPY, MOVE), or null when there is none. */
    public DAVResource getDestination() {
        String destination = headers.get("destination");
        if (destination == null) {
            return null;
        }
        try {
            return new DAVResource(root, new URI(destination).getPath());
        } catch (URISyntaxException e) {
            throw new DAVException(400, "Invalid Destination header: " + destination);
        }
    }

    /** Overwrite header: only "F" forbids replacing an existing destination. */
    public boolean getOverwrite() {
        String overwrite = headers.get("overwrite");
        return overwrite == null || !"F".equalsIgnoreCase(overwrite.trim());
    }

    /** The URL of the resource on this server; folders end with "/". */
    public URI lookup(DAVResource resource) {
        String path = resource.getRelativePath();
        if (resource.isCollection() && !path.endsWith("/")) {
            path = path + "/";
        }
        try {
            return new URI(scheme, host, path, null, null);
        } catch (URISyntaxException e) {
            throw new DAVException(500, e.getMessage(), resource);
        }
    }

    public void setResponse(NanoHTTPD.Response response) {
        this.response = response;
    }

    public NanoHTTPD.Response getResponse() {
        return response;
    }
}
