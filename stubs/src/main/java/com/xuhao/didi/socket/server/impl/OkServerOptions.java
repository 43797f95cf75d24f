/*
 * Stand-in for OkSocket (com.xuhao.didi, not served): the members the app calls. Frames are an
 * int32 big-endian length and the body.
 */
package com.xuhao.didi.socket.server.impl;

public class OkServerOptions {
    private int connectCapacity = 50;

    public static OkServerOptions getDefault() {
        return new OkServerOptions();
    }

    public int getConnectCapacity() {
        return connectCapacity;
    }
}
