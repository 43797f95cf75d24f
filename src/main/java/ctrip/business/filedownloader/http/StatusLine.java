/*
 * Holds the status code, reason message and protocol name of an HTTP response as fixed values;
 * OkHttpAdapter fills it from OkHttp's Response, where the protocol is the Protocol's string form
 * such as "http/1.1", and HttpResponse takes its status code from here.
 */
package ctrip.business.filedownloader.http;

import com.miderel.patchdispatcher.ASMUtils;

public final class StatusLine {

    private final int mCode;
    private final String mMessage;
    private final String mProtocol;

    public StatusLine(int code, String message, String protocol) {
        this.mCode = code;
        this.mMessage = message;
        this.mProtocol = protocol;
    }

    public int getCode() {
        // As in the other two getters, an object returned by ASMUtils.getInterface for this index
        // supplies the value instead of the field.
        if (ASMUtils.getInterface("568f6fa49d1859764281f49029a20ae0", 1) != null) {
            return (int) ASMUtils.getInterface("568f6fa49d1859764281f49029a20ae0", 1).accessFunc(1, new Object[0], this);
        }
        return mCode;
    }

    public String getMessage() {
        if (ASMUtils.getInterface("568f6fa49d1859764281f49029a20ae0", 2) != null) {
            return (String) ASMUtils.getInterface("568f6fa49d1859764281f49029a20ae0", 2).accessFunc(2, new Object[0], this);
        }
        return mMessage;
    }

    public String getProtocol() {
        if (ASMUtils.getInterface("568f6fa49d1859764281f49029a20ae0", 3) != null) {
            return (String) ASMUtils.getInterface("568f6fa49d1859764281f49029a20ae0", 3).accessFunc(3, new Object[0], this);
        }
        return mProtocol;
    }
}
