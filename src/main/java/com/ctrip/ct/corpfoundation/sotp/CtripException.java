/*
 * Unchecked exception that carries an int code next to the usual message and cause;
 * SOTPBusinessHandler uses code 1 to signal a cancelled request.
 */
package com.ctrip.ct.corpfoundation.sotp;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * 异常类
 */

public class CtripException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    /**
     * Starts at 0, but every constructor overwrites it with the given code.
     */
    private int exceptionCode = 0;

    public CtripException(int code) {
        this.exceptionCode = code;
    }

    public CtripException(int code, String message) {
        super(message);
        this.exceptionCode = code;
    }

    public CtripException(int code, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = code;
    }

    public CtripException(int code, Throwable cause) {
        super(cause);
        this.exceptionCode = code;
    }

    /**
     * Returns the constructor's code or the last value set; excuteData compares it against 1.
     */
    public int getExceptionCode() {
        if (ASMUtils.getInterface("f5de6cd9c5d90a611b0daf4bb50a640b", 1) != null) {
            return (int) ASMUtils.getInterface("f5de6cd9c5d90a611b0daf4bb50a640b", 1).accessFunc(1, new Object[]{}, this);
        }
        return exceptionCode;
    }

    /**
     * Lets the code change after construction, so the value tested later can differ from the one
     * it was thrown with.
     */
    public void setExceptionCode(int exceptionCode) {
        if (ASMUtils.getInterface("f5de6cd9c5d90a611b0daf4bb50a640b", 2) != null) {
            ASMUtils.getInterface("f5de6cd9c5d90a611b0daf4bb50a640b", 2).accessFunc(2, new Object[]{exceptionCode}, this);
            return;
        }
        this.exceptionCode = exceptionCode;
    }
}
