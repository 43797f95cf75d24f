/*
 * Base payload for messages going from JavaScript to native code: a Status created eagerly and an
 * untyped data object. Each getter and setter first asks ASMUtils.getInterface for a handler under
 * this class key and the method's index, and forwards to it when one exists.
 */
package com.ctrip.ct.leoma.model;

import com.miderel.patchdispatcher.ASMUtils;

/**
 * js -> native
 */

public class JsNativeBaseBean {

    /**
     * Created with the instance, so getStatus returns a non-null Status until setStatus stores
     * null.
     */
    protected Status status = new Status();
    /**
     * Left null until set, and it may hold any object type.
     */
    protected Object data;

    public Status getStatus() {
        if (ASMUtils.getInterface("cd3cb6653db4997d6af4c76a5c36e56f", 1) != null) {
            return (Status) ASMUtils.getInterface("cd3cb6653db4997d6af4c76a5c36e56f", 1).accessFunc(1 , new Object[0] , this);
        }
        return status;
    }

    public void setStatus(Status status) {
        if (ASMUtils.getInterface("cd3cb6653db4997d6af4c76a5c36e56f", 2) != null) {
            ASMUtils.getInterface("cd3cb6653db4997d6af4c76a5c36e56f", 2).accessFunc(2 , new Object[]{
                    status
            } , this);return;
        }
        this.status = status;
    }

    public Object getData() {
        if (ASMUtils.getInterface("cd3cb6653db4997d6af4c76a5c36e56f", 3) != null) {
            return (Object) ASMUtils.getInterface("cd3cb6653db4997d6af4c76a5c36e56f", 3).accessFunc(3 , new Object[0] , this);
        }
        return data;
    }

    public void setData(Object data) {
        if (ASMUtils.getInterface("cd3cb6653db4997d6af4c76a5c36e56f", 4) != null) {
            ASMUtils.getInterface("cd3cb6653db4997d6af4c76a5c36e56f", 4).accessFunc(4 , new Object[]{
                    data
            } , this);return;
        }
        this.data = data;
    }

}
