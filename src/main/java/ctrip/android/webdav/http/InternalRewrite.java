/*
 * A NanoHTTPD response with an empty OK text/html body that also carries a URI and a header map,
 * exposed through getters. Each getter hands off to an ASMUtils handler when one is present.
 */
package ctrip.android.webdav.http;

import com.miderel.patchdispatcher.ASMUtils;

import java.io.ByteArrayInputStream;
import java.util.Map;

public class InternalRewrite extends NanoHTTPD.Response {
    
    private final Map<String, String> headers;
    
    private final String uri;
    
    public InternalRewrite(Map<String, String> headers, String uri) {
        // The declared length of 0 matches the empty stream, unlike the -1 that NanoUtilities uses
        // for chunked bodies.
        super(NanoHTTPD.Response.Status.OK, "text/html", new ByteArrayInputStream(new byte[0]), 0);
        // The map is kept by reference, so later changes by the caller show through getHeaders.
        this.headers = headers;
        this.uri = uri;
    }
    
    public Map<String, String> getHeaders() {
        if (ASMUtils.getInterface("6c05fbdf8577abb02c3ef4a12f5f4c0a", 1) != null) {
            return (Map<String, String>) ASMUtils.getInterface("6c05fbdf8577abb02c3ef4a12f5f4c0a", 1).accessFunc(1, new Object[]{}, this);
        }
        return headers;
    }
    
    public String getUri() {
        if (ASMUtils.getInterface("6c05fbdf8577abb02c3ef4a12f5f4c0a", 2) != null) {
            return (String) ASMUtils.getInterface("6c05fbdf8577abb02c3ef4a12f5f4c0a", 2).accessFunc(2, new Object[]{}, this);
        }
        return uri;
    }
}
