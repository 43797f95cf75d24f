/*
 * Answers a WebDAV PROPPATCH without changing any property. It always returns a 207 Multi-Status
 * document for the resource's href. That document marks four Win32 time and attribute properties
 * in the n3 namespace as 424 Failed Dependency. The request body is never read, so the reply is
 * the same whatever properties the client sent.
 */
package ctrip.android.devtools.webdav.webdav.methods;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.devtools.webdav.http.NanoHTTPD;
import ctrip.android.devtools.webdav.http.NanoUtilities;
import ctrip.android.devtools.webdav.webdav.DAVMethod;
import ctrip.android.devtools.webdav.webdav.DAVResource;
import ctrip.android.devtools.webdav.webdav.DAVTransaction;

public class PROPPATCH implements DAVMethod {

    @Override
    public NanoHTTPD.Response process(DAVTransaction itransaction, DAVResource iresource, Object taget) {
        if (ASMUtils.getInterface("5401307562cd8c0b6ce57a0ced471bed", 1) != null) {
            return (NanoHTTPD.Response) ASMUtils.getInterface("5401307562cd8c0b6ce57a0ced471bed", 1).accessFunc(1, new Object[]{itransaction, iresource, taget}, this);
        }
        // The href comes from the transaction's lookup of the resource, and each '&' is turned
        // into %26 so the XML stays well formed.
        String location = itransaction.lookup(iresource).toString();
        location = location.replace("&", "%26");

        // Only the href varies; the property names and the status line are fixed text.
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<D:multistatus xmlns:D=\"DAV:\" xmlns:n3=\"urn:schemas-microsoft-com:\">\n" +
                "    <D:response>\n" +
                "        <D:href>" + location + "</D:href>\n" +
                "        <D:propstat>\n" +
                "            <D:status>HTTP/1.1 424 Failed Dependency</D:status>\n" +
                "            <D:prop>\n" +
                "                <n3:Win32CreationTime />\n" +
                "                <n3:Win32LastAccessTime />\n" +
                "                <n3:Win32LastModifiedTime />\n" +
                "                <n3:Win32FileAttributes />\n" +
                "            </D:prop>\n" +
                "        </D:propstat>\n" +
                "    </D:response>\n" +
                "</D:multistatus>";
        // The document goes back as 207 Multi-Status with the text/xml content type.
        return NanoUtilities.newFixedLengthResponse(NanoHTTPD.Response.Status.MULTI_STATUS, "text/xml", body);
    }
}
