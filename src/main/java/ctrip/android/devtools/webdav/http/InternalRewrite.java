/*
 * An HTTP response with status OK, type text/html and a zero-length body, which also carries a URI
 * and a header map for whoever receives it. Both values are fixed at construction and read back
 * through the getters.
 */
package ctrip.android.devtools.webdav.http;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.ByteArrayInputStream;
import java.util.Map;

public class InternalRewrite extends NanoHTTPD.Response {

    private final Map<String, String> headers;

    private final String uri;

    /**
     * The map is stored as given and not copied, so later changes made through the caller's
     * reference show through getHeaders.
     */
    public InternalRewrite(Map<String, String> headers, String uri) {
        super(NanoHTTPD.Response.Status.OK, "text/html", new ByteArrayInputStream(new byte[0]), 0);
        this.headers = headers;
        this.uri = uri;
    }

    public Map<String, String> getHeaders() {
        // As elsewhere, when ASMUtils.getInterface supplies a handler, its result replaces the
        // stored value.
        if (ASMUtils.getInterface("094e4d094a107c892eecdd9c927abd40",1) != null) {
            return (Map<String, String>) ASMUtils.getInterface("094e4d094a107c892eecdd9c927abd40",1).accessFunc(1, new Object[0], this);
        }
        return headers;
    }

    public String getUri() {
        if (ASMUtils.getInterface("094e4d094a107c892eecdd9c927abd40",2) != null) {
            return (java.lang.String) ASMUtils.getInterface("094e4d094a107c892eecdd9c927abd40",2).accessFunc(2, new Object[0], this);
        }
        return uri;
    }
}
