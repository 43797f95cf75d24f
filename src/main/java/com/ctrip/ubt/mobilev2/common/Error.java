/*
 * Describes one internal SDK failure by domain and message, optionally carrying a Throwable's
 * message and stack frames plus an IP note. equals and hashCode use only domain and message, so
 * ErrorHandler counts repeats of the same failure under one map key. For such repeats, the other
 * fields come from whichever instance was stored first. toUserData and getStackString turn the
 * extra fields into the user-data map and the short stack text sent with a report. Each method
 * hands the call to an ASMUtils handler when one is registered for its index.
 */
package com.ctrip.ubt.mobilev2.common;

import android.text.TextUtils;

import com.miderel.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

public class Error {

    private String domain;
    private String message;
    /**
     * Starts empty. A Throwable whose getMessage returns null sets it to null, which toUserData
     * treats the same as empty.
     */
    private String exceptionMsg = "";
    /**
     * Null when no Throwable was given, which getStackString renders as an empty string.
     */
    private StackTraceElement[] callstack;
    /**
     * Sent as the "note" user-data entry. It is empty by default, but the four-argument
     * constructor stores whatever it receives, null included.
     */
    private String errorIP = "";

    public Error(String domain, String message) {
        this.domain = domain;
        this.message = message;
    }

    /**
     * A null Throwable leaves exceptionMsg empty and callstack null.
     */
    public Error(String domain, String message, Throwable th) {
        this.domain = domain;
        this.message = message;
        if (th != null) {
            this.exceptionMsg = th.getMessage();
            this.callstack = th.getStackTrace();
        }
    }

    public Error(String domain, String message, Throwable th, String errorIP) {
        this.domain = domain;
        this.message = message;
        if (th != null) {
            this.exceptionMsg = th.getMessage();
            this.callstack = th.getStackTrace();
        }
        this.errorIP = errorIP;
    }

    public String getDomain() {
        if (ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 1) != null) {
            return (String) ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 1).accessFunc(1, new Object[0], this);
        }
        return domain;
    }

    public void setDomain(String domain) {
        if (ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 2) != null) {
            ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 2).accessFunc(2, new Object[]{domain}, this);
            return;
        }
        this.domain = domain;
    }

    public String getMessage() {
        if (ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 3) != null) {
            return (String) ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 3).accessFunc(3, new Object[0], this);
        }
        return message;
    }

    public void setMessage(String message) {
        if (ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 4) != null) {
            ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 4).accessFunc(4, new Object[]{message}, this);
            return;
        }
        this.message = message;
    }

    public String getExceptionMsg() {
        if (ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 5) != null) {
            return (String) ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 5).accessFunc(5, new Object[0], this);
        }
        return exceptionMsg;
    }

    public void setExceptionMsg(String exceptionMsg) {
        if (ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 6) != null) {
            ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 6).accessFunc(6, new Object[]{exceptionMsg}, this);
            return;
        }
        this.exceptionMsg = exceptionMsg;
    }

    public StackTraceElement[] getCallstack() {
        if (ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 7) != null) {
            return (StackTraceElement[]) ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 7).accessFunc(7, new Object[0], this);
        }
        return callstack;
    }

    public void setCallstack(StackTraceElement[] callstack) {
        if (ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 8) != null) {
            ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 8).accessFunc(8, new Object[]{callstack}, this);
            return;
        }
        this.callstack = callstack;
    }

    public String getErrorIP() {
        if (ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 9) != null) {
            return (String) ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 9).accessFunc(9, new Object[0], this);
        }
        return errorIP;
    }

    public void setErrorIP(String errorIP) {
        if (ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 10) != null) {
            ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 10).accessFunc(10, new Object[]{errorIP}, this);
            return;
        }
        this.errorIP = errorIP;
    }

    @Override
    public boolean equals(Object obj) {
        if (ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 11) != null) {
            return (boolean) ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 11).accessFunc(11, new Object[]{obj}, this);
        }
        // Only domain and message are compared; exceptionMsg, callstack and errorIP are ignored.
        // The result is false when the other Error's domain or message is null.
        if (obj instanceof Error) {
            Error error = (Error) obj;
            return error.message != null && error.domain != null && (error.domain.equals(domain) && error.message.equals(message));
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 12) != null) {
            return (int) ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 12).accessFunc(12, new Object[0], this);
        }
        // Concatenating keeps hashCode consistent with equals: domain "net" and message "timeout"
        // hash as "nettimeout", and null parts become the text "null".
        return (domain + message).hashCode();
    }

    public Map<String, Object> toUserData() {
        if (ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 13) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 13).accessFunc(13, new Object[0], this);
        }
        // Empty fields are left out, so an Error built from domain and message alone yields an
        // empty map; errorIP goes under the key note.
        Map<String,Object> userData = new HashMap<>();
        if (!TextUtils.isEmpty(exceptionMsg)) {
            userData.put("exceptionMsg", exceptionMsg);
        }
        if (!TextUtils.isEmpty(errorIP)) {
            userData.put("note", errorIP);
        }
        return userData;
    }

    public String getStackString() {
        if (ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 14) != null) {
            return (String) ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 14).accessFunc(14, new Object[0], this);
        }
        return stackTraceToString(callstack);
    }

    public String stackTraceToString(StackTraceElement[] stackTrace) {
        if (ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 15) != null) {
            return (String) ASMUtils.getInterface("aebbe15d15e7f3eaa709b990d864c51c", 15).accessFunc(15, new Object[]{stackTrace}, this);
        }
        StringBuilder stackTraceBuilder = new StringBuilder();
        // Keeps at most the first five frames, each written as a tab, "at ", the frame text and a
        // newline. A trace of 3 frames gives 3 lines, one of 8 gives 5, and a null or empty trace
        // gives an empty string.
        if (stackTrace != null && stackTrace.length > 0) {
            int maxLine = 5;
            if (stackTrace.length < 5) {
                maxLine = stackTrace.length;
            }
            for (int i = 0; i < maxLine; i++) {
                stackTraceBuilder.append("\tat ");
                stackTraceBuilder.append(stackTrace[i].toString());
                stackTraceBuilder.append("\n");
            }
        }
        return stackTraceBuilder.toString();
    }
}
