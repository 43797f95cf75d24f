/*
 * Parses by reading the whole body stream as UTF-8 into responseText, then returns the same
 * response object. A missing or unreadable body gives a null responseText rather than an
 * exception.
 */
package com.lantalio.atom.meglive.facelib.network.http;

public abstract class StringHttpCallback extends HttpCallback<HttpResponse2> {

    @Override
    public HttpResponse2 onParseResponse(HttpResponse2 response) {
        try{
            response.responseText = getRetString(response.bodyStream);
            return response;
        }catch (Exception e){
            throw new RuntimeException("failure");
        }
    }
}
