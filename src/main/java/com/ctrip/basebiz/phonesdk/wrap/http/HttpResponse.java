/*
 * Holds the outcome of an HTTP exchange: a status code, a response body string and an exception,
 * each read and written through a pair of accessors. Every accessor first asks ASMUtils for a
 * handler registered under this class's key and the accessor's own index, 1 to 6. When a handler
 * exists, the call and its boxed arguments go to that handler and the field is left untouched.
 * Otherwise the field is read or written directly.
 */
package com.ctrip.basebiz.phonesdk.wrap.http;

import com.miderel.patchdispatcher.ASMUtils;

public class HttpResponse {
    /**
     * The HTTP success code, meant for comparing against getStatus().
     */
    public static final int OK = 200;
    /**
     * Starts at 0, so a response whose status was never set never equals OK.
     */
    private int status = 0;
    private String resultBody;
    private Exception exception;

    public int getStatus() {
        if (ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 1) != null) {
            return ((Integer) ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 1).accessFunc(1, new Object[0], this)).intValue();
        }
        return this.status;
    }

    public void setStatus(int status) {
        if (ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 2) != null) {
            // The int is boxed because accessFunc takes its arguments as an Object array, and the
            // early return keeps the local status field unchanged.
            ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 2).accessFunc(2, new Object[]{new Integer(status)}, this);
            return;
        }
        this.status = status;
    }

    public String getResultBody() {
        if (ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 3) != null) {
            return (String) ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 3).accessFunc(3, new Object[0], this);
        }
        return this.resultBody;
    }

    public void setResultBody(String resultBody) {
        if (ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 4) != null) {
            ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 4).accessFunc(4, new Object[]{resultBody}, this);
            return;
        }
        this.resultBody = resultBody;
    }

    public Exception getException() {
        if (ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 5) != null) {
            return (Exception) ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 5).accessFunc(5, new Object[0], this);
        }
        return this.exception;
    }

    public void setException(Exception exception) {
        if (ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 6) != null) {
            ASMUtils.getInterface("a0d6048ff524496183f021b4ec522822", 6).accessFunc(6, new Object[]{exception}, this);
            return;
        }
        this.exception = exception;
    }
}
