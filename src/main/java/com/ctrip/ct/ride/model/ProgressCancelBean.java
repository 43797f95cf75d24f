/*
 * Holds a url string and an untyped data object, with getters, setters and a text form. Each
 * method first asks ASMUtils.getInterface for a handler under this class's key and its own slot
 * number, 1 to 5. If one exists, the call goes to that handler's accessFunc with the slot, the
 * arguments in an Object array and this instance, and the field logic is skipped.
 */
package com.ctrip.ct.ride.model;

import com.miderel.patchdispatcher.ASMUtils;

public class ProgressCancelBean {
    private String url;
    /**
     * Typed as Object, so any value can be stored here; toString prints it through its own
     * toString, or as null.
     */
    private Object data;

    public String getUrl() {
        if (ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 1) != null) {
            return (String) ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 1).accessFunc(1,
                    new Object[0], this);
        }
        return url;
    }

    public void setUrl(String url) {
        if (ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 2) != null) {
            ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 2).accessFunc(2,
                    new Object[] { url }, this);
            // Returning right after forwarding leaves the field untouched unless the handler
            // itself sets it.
            return;
        }
        this.url = url;
    }

    public Object getData() {
        if (ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 3) != null) {
            return (Object) ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 3).accessFunc(3,
                    new Object[0], this);
        }
        return data;
    }

    public void setData(Object data) {
        if (ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 4) != null) {
            ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 4).accessFunc(4,
                    new Object[] { data }, this);
            return;
        }
        this.data = data;
    }

    @Override public String toString() {
        if (ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 5) != null) {
            return (String) ASMUtils.getInterface("78bf3c6cb9e7183b308b2d38dbe18677", 5).accessFunc(5,
                    new Object[0], this);
        }
        return "ProgressCancelBean{" + "url='" + url + '\'' + ", data=" + data + '}';
    }

}
