package ctrip.android.devtools.webdav.webdav;

import ctrip.android.devtools.webdav.http.NanoHTTPD;

import java.io.IOException;

/**
 * One WebDAV method. target is what the request carried: the temporary file holding a PUT body.
 * A null response means the method wrote its answer into the transaction.
 */
public interface DAVMethod {

    NanoHTTPD.Response process(DAVTransaction transaction, DAVResource resource, Object target) throws IOException;
}
