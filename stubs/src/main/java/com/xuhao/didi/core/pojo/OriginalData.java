/*
 * Stand-in for OkSocket (com.xuhao.didi, not served): the members the app calls. Frames are an
 * int32 big-endian length and the body.
 */
package com.xuhao.didi.core.pojo;

import java.io.Serializable;

public class OriginalData implements Serializable {
    private byte[] headBytes;
    private byte[] bodyBytes;

    public void setHeadBytes(byte[] headBytes) {
        this.headBytes = headBytes;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        this.bodyBytes = bodyBytes;
    }
}
