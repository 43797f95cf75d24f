/*
 * Stand-in for OkSocket (com.xuhao.didi, not served): the members the app calls. Frames are an
 * int32 big-endian length and the body.
 */
package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

public interface IClient {
    String getHostIp();

    String getUniqueTag();

    IClient send(ISendable sendable);

    void addIOCallback(IClientIOCallback callback);

    void removeIOCallback(IClientIOCallback callback);

    void disconnect();
}
