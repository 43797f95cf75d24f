/*
 * Stand-in for OkSocket (com.xuhao.didi, not served): the members the app calls. Frames are an
 * int32 big-endian length and the body.
 */
package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

public interface IServerManager<E> {
    void listen();

    void listen(E options);

    boolean isLive();

    void shutdown();

    IClientPool<IClient, String> getClientPool();
}
