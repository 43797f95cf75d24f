package ctrip.android.devtools.webdav.webdav.methods;

import ctrip.android.devtools.webdav.http.NanoHTTPD;
import ctrip.android.devtools.webdav.http.NanoUtilities;
import ctrip.android.devtools.webdav.webdav.DAVException;
import ctrip.android.devtools.webdav.webdav.DAVResource;
import ctrip.android.devtools.webdav.webdav.DAVTransaction;
import ctrip.android.devtools.webdav.webdav.DAVUtilities;

import java.io.IOException;

/**
 * HEAD's checks, then the file's bytes; a folder answers with an HTML list of its entries.
 */
public class GET extends HEAD {

    @Override
    public NanoHTTPD.Response process(DAVTransaction transaction, DAVResource resource, Object target) throws IOException {
        NanoHTTPD.Response head = super.process(transaction, resource, target);
        if (resource.isNull()) {
            return head;
        }
        NanoHTTPD.Response response;
        if (resource.isCollection()) {
            StringBuilder html = new StringBuilder("<html><body><ul>\n");
            for (DAVResource child : resource.getChildren()) {
                String name = DAVUtilities.escapeXml(child.getDisplayName() + (child.isCollection() ? "/" : ""));
                html.append("<li><a href=\"").append(DAVUtilities.escapeXml(transaction.lookup(child).toString()))
                        .append("\">").append(name).append("</a></li>\n");
            }
            html.append("</ul></body></html>");
            response = NanoUtilities.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html; charset=utf-8", html.toString());
        } else if (resource.isResource()) {
            response = NanoUtilities.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, resource.getContentType(),
                    resource.read(), resource.getContentLength());
        } else {
            throw new DAVException(404, "Not found", resource);
        }
        copyHeader(head, response, "ETag");
        copyHeader(head, response, "Last-Modified");
        return response;
    }

    private static void copyHeader(NanoHTTPD.Response from, NanoHTTPD.Response to, String name) {
        String value = from.getHeader(name);
        if (value != null) {
            to.addHeader(name, value);
        }
    }
}
