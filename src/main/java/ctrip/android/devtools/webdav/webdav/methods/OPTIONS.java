/*
 * Answers a WebDAV OPTIONS with an empty 200 response whose Allow header lists eleven methods.
 */
package ctrip.android.devtools.webdav.webdav.methods;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.devtools.webdav.http.NanoHTTPD;
import ctrip.android.devtools.webdav.http.NanoUtilities;
import ctrip.android.devtools.webdav.webdav.DAVMethod;
import ctrip.android.devtools.webdav.webdav.DAVResource;
import ctrip.android.devtools.webdav.webdav.DAVTransaction;

import java.io.IOException;

public class OPTIONS implements DAVMethod {

    @Override
    public NanoHTTPD.Response process(DAVTransaction itransaction, DAVResource iresource, Object taget) throws IOException {
        if (ASMUtils.getInterface("c8a1f4762ae71314ffb43589ed894e22", 1) != null) {
            return (NanoHTTPD.Response) ASMUtils.getInterface("c8a1f4762ae71314ffb43589ed894e22", 1).accessFunc(1, new Object[]{itransaction, iresource, taget}, this);
        }
        String contentType = iresource.getContentType();
        // The response is built with no MIME type, and Content-Type is added as a header only when
        // the resource reports one.
        NanoHTTPD.Response response = NanoUtilities.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, null, null, 0);
        if (contentType != null) {
            response.addHeader("Content-Type", contentType);
        }
        // The same list is sent for every resource, whatever its type and whether or not it
        // exists.
        response.addHeader("Allow", "COPY,DELETE,GET,HEAD,LOCK,MKCOL,MOVE,OPTIONS,PROPFIND,PROPPATCH,PUT");
        return response;
    }
}
