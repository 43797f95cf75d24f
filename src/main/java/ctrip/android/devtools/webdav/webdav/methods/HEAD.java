/*
 * Answers a WebDAV HEAD with a status and headers but never a body. A null resource gives 404, and
 * a met If-Modified-Since condition raises DAVNotModified. Otherwise the reply is 200 with
 * Content-Type, ETag and Last-Modified, each included only when the resource supplies it.
 */
package ctrip.android.devtools.webdav.webdav.methods;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.devtools.webdav.http.NanoHTTPD;
import ctrip.android.devtools.webdav.http.NanoUtilities;
import ctrip.android.devtools.webdav.webdav.DAVMethod;
import ctrip.android.devtools.webdav.webdav.DAVNotModified;
import ctrip.android.devtools.webdav.webdav.DAVResource;
import ctrip.android.devtools.webdav.webdav.DAVTransaction;
import ctrip.android.devtools.webdav.webdav.DAVUtilities;

import java.io.IOException;
import java.util.Date;

public class HEAD implements DAVMethod {

    @Override
    public NanoHTTPD.Response process(DAVTransaction itransaction, DAVResource iresource, Object taget) throws IOException {
        // As in the other methods, a non-null ASMUtils handler for this key takes over the call
        // and supplies the response.
        if (ASMUtils.getInterface("ae2c3aa5ae75c9fad859ed05e8001c3c", 1) != null) {
            return (NanoHTTPD.Response) ASMUtils.getInterface("ae2c3aa5ae75c9fad859ed05e8001c3c", 1).accessFunc(1, new Object[]{itransaction, iresource, taget}, this);
        }
        if (iresource.isNull()) {
            return NanoUtilities.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, null, null, 0);
        }
        Date modifiedSince = itransaction.getIfModifiedSince();
        Date lastModified = iresource.getLastModified();
        // The conditional check runs only when isResource() is true and both dates are present; in
        // every other case the code goes on to the 200 reply.
        if (iresource.isResource()) {
            // If-Modified-Since, compared at whole-second precision
            if (modifiedSince != null && lastModified != null && (!modifiedSince.before(new Date((lastModified.getTime() / 1000) * 1000)))) {
                throw new DAVNotModified(iresource);
            }
        }
        String contentType = iresource.getContentType();
        String entityTag = iresource.getEntityTag();
        String lastModify = DAVUtilities.formatHttpDate(iresource.getLastModified());
        // Length 0 with a null body gives a headers-only reply; the optional headers below are
        // added only when their values are non-null.
        NanoHTTPD.Response response = NanoUtilities.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, contentType, null, 0);
        if (entityTag != null) {
            response.addHeader("ETag", entityTag);
        }
        if (lastModify != null) {
            response.addHeader("Last-Modified", lastModify);
        }
        return response;
    }
}
