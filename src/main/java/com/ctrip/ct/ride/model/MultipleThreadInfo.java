/*
 * Holds two ints and a String in a mutable bean whose accessors and toString each first ask
 * ASMUtils.getInterface for a handler, using this class's key and indices 1 to 7. When a handler
 * is found, the call and its arguments go to accessFunc and its result is returned. Otherwise the
 * field is read or written directly.
 */
package com.ctrip.ct.ride.model;

import com.miderel.patchdispatcher.ASMUtils;

public class MultipleThreadInfo {
    public int getSupportMultipleThread() {
        if (ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 1) != null) {
            // The result is unboxed, so a null from the handler would throw NullPointerException.
            return (Integer) ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 1).accessFunc(1, new Object[0], this);
        }
        // Defaults to 0. Nothing here limits the value to a range, so any int that is set comes
        // back unchanged.
        return supportMultipleThread;
    }

    public void setSupportMultipleThread(int supportMultipleThread) {
        if (ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 2) != null) {
            ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 2).accessFunc(2, new Object[]{supportMultipleThread}, this);
            return;
        }
        this.supportMultipleThread = supportMultipleThread;
    }

    public int getTime() {
        if (ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 3) != null) {
            return (Integer) ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 3).accessFunc(3, new Object[0], this);
        }
        // No unit or conversion is applied: the int is stored and returned exactly as given, 0
        // until set.
        return time;
    }

    public void setTime(int time) {
        if (ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 4) != null) {
            ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 4).accessFunc(4, new Object[]{time}, this);
            return;
        }
        this.time = time;
    }

    public String getUpdateProductUrl() {
        if (ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 5) != null) {
            return (String) ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 5).accessFunc(5, new Object[0], this);
        }
        // The string is kept as given, with no format check, and is null until set.
        return updateProductUrl;
    }

    public void setUpdateProductUrl(String updateProductUrl) {
        if (ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 6) != null) {
            ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 6).accessFunc(6, new Object[]{updateProductUrl}, this);
            return;
        }
        this.updateProductUrl = updateProductUrl;
    }

    private int supportMultipleThread;
    private int time;
    private String updateProductUrl;

    @Override
    public String toString() {
        if (ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 7) != null) {
            return (String) ASMUtils.getInterface("640713dafe4d74cd11103bff5fa4ba07", 7).accessFunc(7, new Object[0], this);
        }
        // Only updateProductUrl is wrapped in single quotes, and a null URL prints as 'null'.
        return "MultipleThreadInfo{" +
                "supportMultipleThread=" + supportMultipleThread +
                ", time=" + time +
                ", updateProductUrl='" + updateProductUrl + '\'' +
                '}';
    }
}
