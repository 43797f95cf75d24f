/*
 * Carries out a WebDAV MOVE by running the inherited COPY processing and then deleting the source
 * resource.
 */
package ctrip.android.devtools.webdav.webdav.methods;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.devtools.webdav.http.NanoHTTPD;
import ctrip.android.devtools.webdav.webdav.DAVMultiStatus;
import ctrip.android.devtools.webdav.webdav.DAVResource;
import ctrip.android.devtools.webdav.webdav.DAVTransaction;

import java.io.IOException;

public class MOVE extends COPY {
    @Override
    public NanoHTTPD.Response process(DAVTransaction itransaction, DAVResource iresouce, Object taget) throws IOException {
        if (ASMUtils.getInterface("32b590c17fa53221039ff4c979d3e33c", 1) != null) {
            return (NanoHTTPD.Response) ASMUtils.getInterface("32b590c17fa53221039ff4c979d3e33c", 1).accessFunc(1, new Object[]{itransaction, iresouce, taget}, this);
        }
        try {
            // The source is deleted only if the parent's process returns without throwing, so a
            // failed copy leaves the source in place.
            NanoHTTPD.Response response = super.process(itransaction, iresouce, taget);
            iresouce.delete();
            return response;
        } catch (DAVMultiStatus davms) {
            davms.write(itransaction);
        }
        return null;
    }
}
