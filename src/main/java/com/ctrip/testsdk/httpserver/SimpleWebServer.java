/*
 * Runs a small embedded HTTP server on NanoHTTPD. It answers the exact path /test with a fixed
 * text reply and hands every other request to NanoHTTPD's default serve.
 */
package com.ctrip.testsdk.httpserver;

import com.miderel.patchdispatcher.ASMUtils;

import fi.iki.elonen.NanoHTTPD;

public class SimpleWebServer extends NanoHTTPD {

    public SimpleWebServer(int port) {
        // A null hostname makes NanoHTTPD listen on the given port on all local interfaces.
        this(null, port);
    }

    public SimpleWebServer(String hostname, int port) {
        super(hostname, port);

    }

    @Override
    public Response serve(IHTTPSession session) {
        // If a handler is registered for this key, it handles the session and its response is
        // returned.
        if (ASMUtils.getInterface("e6f9cab09e7ca09ddffd5c4566a6d7a0", 1 ) != null ) { return (Response) ASMUtils.getInterface("e6f9cab09e7ca09ddffd5c4566a6d7a0", 1).accessFunc(1, new Object[]{session}, this);}
        session.getHeaders();
        // The match is exact, so "/test/" does not get the fixed reply.
        if ("/test".equals(session.getUri())) {
            return responseTest();
        }
        return super.serve(session);
    }

    private Response responseTest() {
        if (ASMUtils.getInterface("e6f9cab09e7ca09ddffd5c4566a6d7a0", 2 ) != null ) { return (Response) ASMUtils.getInterface("e6f9cab09e7ca09ddffd5c4566a6d7a0", 2).accessFunc(2, new Object[0], this);}
        // Sends a 200 response with a fixed body.
        return newFixedLengthResponse("调用成功");
    }
}
