/*
 * Handles a WebDAV DELETE by asking the resource to delete itself and answering 204 No Content
 * with the resource's content type and no body.
 */
package ctrip.android.devtools.webdav.webdav.methods;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.devtools.webdav.http.NanoHTTPD;
import ctrip.android.devtools.webdav.http.NanoUtilities;
import ctrip.android.devtools.webdav.webdav.DAVMethod;
import ctrip.android.devtools.webdav.webdav.DAVMultiStatus;
import ctrip.android.devtools.webdav.webdav.DAVResource;
import ctrip.android.devtools.webdav.webdav.DAVTransaction;

import java.io.IOException;

public class DELETE implements DAVMethod {
    @Override
    public NanoHTTPD.Response process(DAVTransaction itransaction, DAVResource iresource, Object taget) throws IOException {
        // When ASMUtils returns a handler for this key, the whole call goes to that handler with
        // the same arguments and this, and its result is returned unchanged.
        if (ASMUtils.getInterface("4d7d1849ed58c4f8a0fd5e156ddb0007", 1) != null) {
            return (NanoHTTPD.Response) ASMUtils.getInterface("4d7d1849ed58c4f8a0fd5e156ddb0007", 1).accessFunc(1, new Object[]{itransaction, iresource, taget}, this);
        }
        try {
            iresource.delete();
        } catch (DAVMultiStatus davms) {
            davms.write(itransaction);
        }

        return NanoUtilities.newFixedLengthResponse(NanoHTTPD.Response.Status.NO_CONTENT, iresource.getContentType(), null, 0);
    }
}
