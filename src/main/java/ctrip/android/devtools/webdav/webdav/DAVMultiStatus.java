package ctrip.android.devtools.webdav.webdav;

import ctrip.android.devtools.webdav.http.NanoHTTPD;
import ctrip.android.devtools.webdav.http.NanoUtilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Several resources of one request failed; write answers them as a 207 multistatus.
 */
public class DAVMultiStatus extends DAVException {
    private final List<DAVException> failures = new ArrayList<>();

    public DAVMultiStatus() {
        super(207, "Multi-Status response");
    }

    public void merge(DAVException failure) {
        failures.add(failure);
    }

    public int size() {
        return failures.size();
    }

    public void write(DAVTransaction transaction) {
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<D:multistatus xmlns:D=\"DAV:\">\n");
        for (DAVException failure : failures) {
            body.append(" <D:response>\n  <D:href>");
            if (failure.getResource() != null) {
                body.append(DAVUtilities.escapeXml(transaction.lookup(failure.getResource()).toString()));
            }
            body.append("</D:href>\n  <D:status>HTTP/1.1 ").append(failure.getStatus()).append(' ')
                    .append(DAVUtilities.getStatusMessage(failure.getStatus())).append("</D:status>\n");
            if (failure.getMessage() != null) {
                body.append("  <D:responsedescription>").append(DAVUtilities.escapeXml(failure.getMessage()))
                        .append("</D:responsedescription>\n");
            }
            body.append(" </D:response>\n");
        }
        body.append("</D:multistatus>");
        transaction.setResponse(NanoUtilities.newFixedLengthResponse(NanoHTTPD.Response.Status.MULTI_STATUS,
                "text/xml; charset=utf-8", body.toString()));
    }
}
