/*
 * Holds the four values that describe one React Native interaction: an int code, a handler name, a
 * free-form data object and a ReadableMap source. It is a plain getter/setter holder that does no
 * validation, so fields stay at Java defaults (0 or null) until set. Each accessor first asks
 * ASMUtils for a handler under the class key and its own index from 1 to 8; when one is returned,
 * the call is forwarded and the field is neither read nor written.
 */
package com.ctrip.ct.model.crn;

import com.facebook.react.bridge.ReadableMap;
import com.miderel.patchdispatcher.ASMUtils;

public class RNInterActionBean {
    /**
     * Defaults to 0 when never set; no range is enforced.
     */
    private int interAction;
    private String handler;
    /**
     * Typed as Object, so callers must know the real type and cast it when reading.
     */
    private Object data;
    private ReadableMap source;

    public int getInterAction() {
        // When a handler exists, its return value is cast to Integer and unboxed, so a null result
        // would throw here.
        if (ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd", 1) != null) {
            return (Integer) ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd", 1).accessFunc(1, new Object[0], this);
        }
        return interAction;
    }

    public void setInterAction(int interAction) {
        if (ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd", 2) != null) {
            ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd", 2).accessFunc(2, new Object[]{new Integer(interAction)}, this);
            return;
        }
        this.interAction = interAction;
    }

    public String getHandler() {
        if (ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd", 3) != null) {
            return (String) ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd", 3).accessFunc(3, new Object[0], this);
        }
        return handler;
    }

    public void setHandler(String handler) {
        if (ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd", 4) != null) {
            ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd", 4).accessFunc(4, new Object[]{handler}, this);
            return;
        }
        this.handler = handler;
    }

    public Object getData() {
        if (ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd", 5) != null) {
            return (Object) ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd", 5).accessFunc(5, new Object[0], this);
        }
        return data;
    }

    public void setData(Object data) {
        if (ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd", 6) != null) {
            ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd", 6).accessFunc(6, new Object[]{data}, this);
            return;
        }
        this.data = data;
    }

    public ReadableMap getSource() {
        if (ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd", 7) != null) {
            return (ReadableMap) ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd", 7).accessFunc(7, new Object[0], this);
        }
        return source;
    }

    public void setSource(ReadableMap source) {
        if (ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd", 8) != null) {
            ASMUtils.getInterface("7fb9dbb97f234de4280d8d62ebe21efd", 8).accessFunc(8, new Object[]{source}, this);
            return;
        }
        this.source = source;
    }
}
