package ctrip.android.devtools.webdav.webdav.methods;

import ctrip.android.devtools.webdav.http.NanoHTTPD;
import ctrip.android.devtools.webdav.http.NanoUtilities;
import ctrip.android.devtools.webdav.webdav.DAVException;
import ctrip.android.devtools.webdav.webdav.DAVMethod;
import ctrip.android.devtools.webdav.webdav.DAVResource;
import ctrip.android.devtools.webdav.webdav.DAVTransaction;

import java.io.IOException;

/**
 * Copies the resource to the Destination; an existing destination is replaced unless
 * "Overwrite: F" (412). 201 for a new destination, 204 for a replaced one.
 */
public class COPY implements DAVMethod {

    @Override
    public NanoHTTPD.Response process(DAVTransaction transaction, DAVResource resource, Object target) throws IOException {
        if (resource.isNull()) {
            throw new DAVException(404, "Not found", resource);
        }
        DAVResource destination = transaction.getDestination();
        if (destination == null) {
            throw new DAVException(400, "No Destination header", resource);
        }
        if (destination.getRelativePath().equals(resource.getRelativePath())) {
            throw new DAVException(403, "Source and destination are the same", resource);
        }
        boolean existed = !destination.isNull();
        if (existed) {
            if (!transaction.getOverwrite()) {
                throw new DAVException(412, "The destination exists", destination);
            }
            destination.delete();
        }
        resource.copy(destination, transaction.getDepth() > 0);
        return NanoUtilities.newFixedLengthResponse(existed ? NanoHTTPD.Response.Status.NO_CONTENT
                : NanoHTTPD.Response.Status.CREATED, null, null, 0);
    }
}
