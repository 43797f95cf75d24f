/*
 * Handles a WebDAV PUT by copying a local file, whose path is given by the target argument, into
 * the resource's output stream and then answering 204 No Content.
 */
package ctrip.android.devtools.webdav.webdav.methods;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.devtools.webdav.http.NanoHTTPD;
import ctrip.android.devtools.webdav.http.NanoUtilities;
import ctrip.android.devtools.webdav.webdav.DAVMethod;
import ctrip.android.devtools.webdav.webdav.DAVResource;
import ctrip.android.devtools.webdav.webdav.DAVTransaction;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PUT implements DAVMethod {
    @Override
    public NanoHTTPD.Response process(DAVTransaction itransaction, DAVResource iresource, Object taget) throws IOException {
        if (ASMUtils.getInterface("124b00ca5b68f5426263a497ed239f24", 1) != null) {
            return (NanoHTTPD.Response) ASMUtils.getInterface("124b00ca5b68f5426263a497ed239f24", 1).accessFunc(1, new Object[]{itransaction, iresource, taget}, this);
        }
        // The path is taken from taget.toString(); if that file cannot be opened, FileInputStream
        // throws before iresource.write() is called, so nothing is written.
        File souorceFile = new File(taget.toString());
        LogUtil.d("WebDAV", "put file length : " + souorceFile.length());
        InputStream from = new FileInputStream(souorceFile);
        try {
            OutputStream to = iresource.write();
            try {
                // Data is copied in 4096-byte chunks until read returns -1. A 10000-byte file is
                // written as 4096, 4096 and 1808 bytes, while an empty file writes nothing and
                // still ends with 204.
                byte[] buf = new byte[4096];
                int len;
                while ((len = from.read(buf)) != -1) {
                    to.write(buf, 0, len);
                }
            } finally {
                // The nested finally blocks close the output before the input, and both streams
                // close even when a read or write fails.
                to.close();
            }
        } finally {
            from.close();
        }
        return NanoUtilities.newFixedLengthResponse(NanoHTTPD.Response.Status.NO_CONTENT, null, null, 0);
    }
}
