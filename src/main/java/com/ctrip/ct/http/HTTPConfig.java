/*
 * Holds the default headers and cookie jar for HTTP calls in one static instance. init must run
 * before getHttpConfig, which otherwise throws NullPointerException. A later init replaces the
 * instance, so an older reference keeps its old values. Each method first defers to an ASMUtils
 * handler for its index when one exists.
 */
package com.ctrip.ct.http;

import com.miderel.patchdispatcher.ASMUtils;

import okhttp3.CookieJar;
import okhttp3.Headers;

public class HTTPConfig {
    private CookieJar cookieJar;
    private Headers headers;
    private static HTTPConfig httpConfig;
    IHttpHeaderFactory headerFactory;

    private HTTPConfig(Headers headers, CookieJar cookieJar) {
        this.cookieJar = cookieJar;
        this.headers = headers;
    }

    public static void init(Headers headers, CookieJar cookieJar) {
        if (ASMUtils.getInterface("c6cdfbae884a32a810855c3fd295434e", 1) != null) {
            ASMUtils.getInterface("c6cdfbae884a32a810855c3fd295434e", 1).accessFunc(1, new Object[]{headers, cookieJar}, null);
            return;
        }
        // Replaces any earlier configuration; nothing here stops a second call.
        httpConfig = new HTTPConfig(headers, cookieJar);
    }

    public static HTTPConfig getHttpConfig() {
        if (ASMUtils.getInterface("c6cdfbae884a32a810855c3fd295434e", 2) != null) {
            return (HTTPConfig) ASMUtils.getInterface("c6cdfbae884a32a810855c3fd295434e", 2).accessFunc(2, new Object[0], null);
        }
        if (httpConfig == null) {
            throw new NullPointerException("Ctrip Http must be inited");
        }
        return httpConfig;
    }

    public Headers getHeaders() {
        if (ASMUtils.getInterface("c6cdfbae884a32a810855c3fd295434e", 3) != null) {
            return (Headers) ASMUtils.getInterface("c6cdfbae884a32a810855c3fd295434e", 3).accessFunc(3, new Object[0], this);
        }
        return headers;
    }

    public CookieJar getCookieJar() {
        if (ASMUtils.getInterface("c6cdfbae884a32a810855c3fd295434e", 4) != null) {
            return (CookieJar) ASMUtils.getInterface("c6cdfbae884a32a810855c3fd295434e", 4).accessFunc(4, new Object[0], this);
        }
        return cookieJar;
    }
}
