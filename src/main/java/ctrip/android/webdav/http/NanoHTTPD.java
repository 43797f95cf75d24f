package ctrip.android.webdav.http;

/**
 * The HTTP server this package names: the dev-tools copy, whose Response it shares.
 */
public abstract class NanoHTTPD extends ctrip.android.devtools.webdav.http.NanoHTTPD {

    public NanoHTTPD(String hostname, int port) {
        super(hostname, port);
    }
}
