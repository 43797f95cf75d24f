/*
 * Carries one request's status, streams, failure and tag from HttpClient to the callbacks, which
 * fill responseText and errorBody.
 */
package com.lantalio.atom.meglive.facelib.network.http;

import java.io.InputStream;

public final class HttpResponse2 {
    public int statusCode;
    public String responseText;
    public String tag;
    public long contentLength;
    public InputStream bodyStream;
    public InputStream errorStream;
    public Exception exception;
    public HttpCallback callback;
    public String errorBody;
}
