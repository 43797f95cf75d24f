package ctrip.android.webdav.webdav;

import java.io.File;

/**
 * The WebDAV server this package names: the dev-tools server over the given folder.
 */
public class WebDavServer extends ctrip.android.devtools.webdav.webdav.WebDavServer {

    public WebDavServer(String host, int port, File root) {
        super(host, port, root);
    }
}
