/*
 * Pairs a session id with an ErrorCode. Each getter and setter first checks ASMUtils.getInterface
 * under the class key and its own index, 1 through 4, and delegates to accessFunc with this as the
 * target, skipping the field access when a handler exists.
 */
package com.ctrip.lib.speechrecognizer.model;

import com.ctrip.lib.speechrecognizer.utils.ErrorCode;
import com.miderel.patchdispatcher.ASMUtils;

/**
 * 识别结果消息：会话id 与 error code
 */
public class ResultMsg {

    /**
     * Both fields start null; the two values are linked only by being set on the same object.
     */
    private String sessionId;
    private ErrorCode errorCode;

    public String getSessionId() {
        if (ASMUtils.getInterface("cd78ab428fc3e5052c18f47dfdbc3484", 1) != null) {
            return (String) ASMUtils.getInterface("cd78ab428fc3e5052c18f47dfdbc3484", 1).accessFunc(1, new Object[0], this);
        }
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        if (ASMUtils.getInterface("cd78ab428fc3e5052c18f47dfdbc3484", 2) != null) {
            ASMUtils.getInterface("cd78ab428fc3e5052c18f47dfdbc3484", 2).accessFunc(2, new Object[]{sessionId}, this);
            return;
        }
        this.sessionId = sessionId;
    }

    /**
     * With no handler and no earlier undelegated setErrorCode call, this returns null.
     */
    public ErrorCode getErrorCode() {
        if (ASMUtils.getInterface("cd78ab428fc3e5052c18f47dfdbc3484", 3) != null) {
            return (ErrorCode) ASMUtils.getInterface("cd78ab428fc3e5052c18f47dfdbc3484", 3).accessFunc(3, new Object[0], this);
        }
        return errorCode;
    }

    public void setErrorCode(ErrorCode errorCode) {
        // When a handler exists, errorCode is not assigned here; the handler receives the value
        // and this as its target instead.
        if (ASMUtils.getInterface("cd78ab428fc3e5052c18f47dfdbc3484", 4) != null) {
            ASMUtils.getInterface("cd78ab428fc3e5052c18f47dfdbc3484", 4).accessFunc(4, new Object[]{errorCode}, this);
            return;
        }
        this.errorCode = errorCode;
    }
}
