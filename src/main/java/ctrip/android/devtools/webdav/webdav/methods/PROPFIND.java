package ctrip.android.devtools.webdav.webdav.methods;

import ctrip.android.devtools.webdav.http.NanoHTTPD;
import ctrip.android.devtools.webdav.http.NanoUtilities;
import ctrip.android.devtools.webdav.webdav.DAVException;
import ctrip.android.devtools.webdav.webdav.DAVMethod;
import ctrip.android.devtools.webdav.webdav.DAVResource;
import ctrip.android.devtools.webdav.webdav.DAVTransaction;
import ctrip.android.devtools.webdav.webdav.DAVUtilities;

import java.io.IOException;

/**
 * All properties of the resource and, at Depth 1 (or infinity, answered as 1), of a folder's
 * entries, as a 207 multistatus.
 */
public class PROPFIND implements DAVMethod {

    @Override
    public NanoHTTPD.Response process(DAVTransaction transaction, DAVResource resource, Object target) throws IOException {
        if (resource.isNull()) {
            throw new DAVException(404, "Not found", resource);
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<D:multistatus xmlns:D=\"DAV:\">\n");
        append(xml, transaction, resource);
        if (resource.isCollection() && transaction.getDepth() > 0) {
            for (DAVResource child : resource.getChildren()) {
                append(xml, transaction, child);
            }
        }
        xml.append("</D:multistatus>");
        return NanoUtilities.newFixedLengthResponse(NanoHTTPD.Response.Status.MULTI_STATUS, "text/xml; charset=utf-8", xml.toString());
    }

    private static void append(StringBuilder xml, DAVTransaction transaction, DAVResource resource) {
        xml.append(" <D:response>\n  <D:href>").append(DAVUtilities.escapeXml(transaction.lookup(resource).toASCIIString()))
                .append("</D:href>\n  <D:propstat>\n   <D:prop>\n");
        xml.append("    <D:displayname>").append(DAVUtilities.escapeXml(resource.getDisplayName())).append("</D:displayname>\n");
        xml.append("    <D:creationdate>").append(DAVUtilities.formatIsoDate(resource.getLastModified())).append("</D:creationdate>\n");
        xml.append("    <D:getlastmodified>").append(DAVUtilities.formatHttpDate(resource.getLastModified())).append("</D:getlastmodified>\n");
        if (resource.isCollection()) {
            xml.append("    <D:resourcetype><D:collection/></D:resourcetype>\n");
        } else {
            xml.append("    <D:resourcetype/>\n");
            xml.append("    <D:getcontentlength>").append(resource.getContentLength()).append("</D:getcontentlength>\n");
            xml.append("    <D:getcontenttype>").append(DAVUtilities.escapeXml(resource.getContentType())).append("</D:getcontenttype>\n");
            xml.append("    <D:getetag>").append(DAVUtilities.escapeXml(resource.getEntityTag())).append("</D:getetag>\n");
        }
        xml.append("   </D:prop>\n   <D:status>HTTP/1.1 200 OK</D:status>\n  </D:propstat>\n </D:response>\n");
    }
}
