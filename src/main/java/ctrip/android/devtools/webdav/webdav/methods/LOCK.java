/*
 * Answers a WebDAV LOCK by checking the Depth value and then returning a fixed lockdiscovery XML
 * document. The document reports an exclusive write lock with depth 0, a 3600-second timeout and a
 * constant lock token. Only the lockroot href varies, and it comes from the transaction's lookup
 * of the resource. The method keeps no lock state of its own.
 */
package ctrip.android.devtools.webdav.webdav.methods;

import com.miderel.patchdispatcher.ASMUtils;

import ctrip.android.devtools.webdav.http.NanoHTTPD;
import ctrip.android.devtools.webdav.http.NanoUtilities;
import ctrip.android.devtools.webdav.webdav.DAVException;
import ctrip.android.devtools.webdav.webdav.DAVMethod;
import ctrip.android.devtools.webdav.webdav.DAVResource;
import ctrip.android.devtools.webdav.webdav.DAVTransaction;
import ctrip.foundation.util.LogUtil;

import java.io.IOException;

public class LOCK implements DAVMethod {

    private int maxDepth = 3;

    @Override
    public NanoHTTPD.Response process(DAVTransaction itransaction, DAVResource iresource, Object taget) throws IOException {
        if (ASMUtils.getInterface("a21f6c3fc2af430dfb40b89c4d3e44b3", 1) != null) {
            return (NanoHTTPD.Response) ASMUtils.getInterface("a21f6c3fc2af430dfb40b89c4d3e44b3", 1).accessFunc(1, new Object[]{itransaction, iresource, taget}, this);
        }
        // Example: a depth of 2, or Integer.MAX_VALUE, passes this check, while a depth of 4
        // throws DAVException with status 403.
        int depth = itransaction.getDepth();
        // No Depth header or "infinity" (Integer.MAX_VALUE) is the valid default of a LOCK.
        if (depth > 3 && depth != Integer.MAX_VALUE) {
            throw new DAVException(403, "Invalid depth");
        }

        System.currentTimeMillis();
        String location = itransaction.lookup(iresource).toString();
        // A bare ampersand is not allowed in XML text, so it is escaped before the href is placed
        // inside the body.
        location = location.replace("&", "%26");
        // The body always reports depth 0, whatever depth the request asked for.
        String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<D:prop xmlns:D=\"DAV:\">\n" +
                "    <D:lockdiscovery>\n" +
                "        <D:activelock>\n" +
                "            <D:locktype>\n" +
                "                <D:write />\n" +
                "            </D:locktype>\n" +
                "            <D:lockscope>\n" +
                "                <D:exclusive />\n" +
                "            </D:lockscope>\n" +
                "            <D:depth>0</D:depth>\n" +
                "            <D:owner>\n" +
                "                <D:href></D:href>\n" +
                "            </D:owner>\n" +
                "            <D:timeout>Second-3600</D:timeout>\n" +
                "            <D:locktoken>\n" +
                "                <D:href>opaquelocktoken:42b2c4be-829c-4de4-b488-bab30c08227c.0cb801d0e4961071</D:href>\n" +
                "            </D:locktoken>\n" +
                "            <D:lockroot>\n" +
                "                <D:href>" + location + "</D:href>\n" +
                "            </D:lockroot>\n" +
                "        </D:activelock>\n" +
                "    </D:lockdiscovery>\n" +
                "</D:prop>";
        LogUtil.d("WebDAV LOCK", (" transaction.lookup : " + location));
        // The XML goes back with status 200 and the text/xml content type.
        return NanoUtilities.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/xml", body);
    }
}
