package ctrip.android.devtools.webdav.http;

import java.io.InputStream;

/**
 * The HTTP server the WebDAV classes name, backed by the served NanoHTTPD (fi.iki.elonen). Its
 * Response can be built from any package.
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

    public NanoHTTPD(String hostname, int port) {
        super(hostname, port);
    }

    public static class Response extends fi.iki.elonen.NanoHTTPD.Response {

        public Response(IStatus status, String mimeType, InputStream data, long totalBytes) {
            super(status, mimeType, data, totalBytes);
        }
    }
}
