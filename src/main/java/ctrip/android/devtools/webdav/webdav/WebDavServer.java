package ctrip.android.devtools.webdav.webdav;

import ctrip.android.devtools.webdav.http.NanoHTTPD;
import ctrip.android.devtools.webdav.http.NanoUtilities;
import ctrip.android.devtools.webdav.webdav.methods.COPY;
import ctrip.android.devtools.webdav.webdav.methods.DELETE;
import ctrip.android.devtools.webdav.webdav.methods.GET;
import ctrip.android.devtools.webdav.webdav.methods.HEAD;
import ctrip.android.devtools.webdav.webdav.methods.LOCK;
import ctrip.android.devtools.webdav.webdav.methods.MKCOL;
import ctrip.android.devtools.webdav.webdav.methods.MOVE;
import ctrip.android.devtools.webdav.webdav.methods.OPTIONS;
import ctrip.android.devtools.webdav.webdav.methods.PROPFIND;
import ctrip.android.devtools.webdav.webdav.methods.PROPPATCH;
import ctrip.android.devtools.webdav.webdav.methods.PUT;
import ctrip.foundation.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * WebDAV server over a folder. The address the callers give can be replaced by the settings
 * "webdav.host" and "webdav.port" (tests bind it to loopback).
 */
public class WebDavServer extends NanoHTTPD {
    private static final String TAG = "WebDavServer";
    private final File root;
    private final Map<String, DAVMethod> methods = new HashMap<>();

    public WebDavServer(String host, int port, File root) {
        super(System.getProperty("webdav.host", host), Integer.getInteger("webdav.port", port));
        this.root = root;
        methods.put("GET", new GET());
        methods.put("HEAD", new HEAD());
        methods.put("PUT", new PUT());
        methods.put("DELETE", new DELETE());
        methods.put("MKCOL", new MKCOL());
        methods.put("COPY", new COPY());
        methods.put("MOVE", new MOVE());
        methods.put("OPTIONS", new OPTIONS());
        methods.put("PROPFIND", new PROPFIND());
        methods.put("PROPPATCH", new PROPPATCH());
        methods.put("LOCK", new LOCK());
    }

    public void startServer() throws IOException {
        start(SOCKET_READ_TIMEOUT, true);
    }

    public void stopServer() {
        stop();
    }

    public File getRoot() {
        return root;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String name = session.getMethod() == null ? "" : session.getMethod().name();
        DAVMethod method = methods.get(name);
        if (method == null) {
            return status(501, "Method not implemented: " + name);
        }
        try {
            Map<String, String> files = new HashMap<>();
            if (session.getMethod() == Method.PUT) {
                session.parseBody(files);
            }
            DAVTransaction transaction = new DAVTransaction(session.getHeaders(), session.getUri(), root,
                    getHostname() + ":" + getListeningPort());
            DAVResource resource = transaction.getResource();
            Response response = method.process(transaction, resource, files.get("content"));
            if (transaction.getResponse() != null) {
                return transaction.getResponse();
            }
            return response != null ? response : status(500, "No answer");
        } catch (DAVException e) {
            return status(e.getStatus(), e.getMessage());
        } catch (IOException | ResponseException e) {
            LogUtil.e(TAG, "serve " + name + " " + session.getUri(), e);
            return status(500, String.valueOf(e.getMessage()));
        }
    }

    private static Response status(final int code, String message) {
        final String description = code + " " + DAVUtilities.getStatusMessage(code);
        return NanoUtilities.newFixedLengthResponse(new Response.IStatus() {
            @Override
            public String getDescription() {
                return description;
            }

            @Override
            public int getRequestStatus() {
                return code;
            }
        }, "text/plain; charset=utf-8", code == 304 ? null : message);
    }
}
