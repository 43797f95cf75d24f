/*
 * Handles a WebDAV MKCOL by creating a collection at the resource and answering 201 Created with
 * no body.
 */
package ctrip.android.devtools.webdav.webdav.methods;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.devtools.webdav.http.NanoHTTPD;
import ctrip.android.devtools.webdav.http.NanoUtilities;
import ctrip.android.devtools.webdav.webdav.DAVException;
import ctrip.android.devtools.webdav.webdav.DAVMethod;
import ctrip.android.devtools.webdav.webdav.DAVResource;
import ctrip.android.devtools.webdav.webdav.DAVTransaction;

import java.io.IOException;

public class MKCOL implements DAVMethod {

    @Override
    public NanoHTTPD.Response process(DAVTransaction itransaction, DAVResource iresource, Object taget) throws IOException {
        if (ASMUtils.getInterface("5b78a4b914df0fe485a767895a250941", 1) != null) {
            return (NanoHTTPD.Response) ASMUtils.getInterface("5b78a4b914df0fe485a767895a250941", 1).accessFunc(1, new Object[]{itransaction, iresource, taget}, this);
        }
        // Any request body is refused with 415 before makeCollection runs, so nothing is created
        // in that case.
        if (itransaction.hasRequestBody()) {
            throw new DAVException(415, "No request body allowed in request");
        }
        // Failures from makeCollection reach the caller, and 201 is returned only after the call
        // completes.
        iresource.makeCollection();
        return NanoUtilities.newFixedLengthResponse(NanoHTTPD.Response.Status.CREATED, null, null, 0);
    }
}
