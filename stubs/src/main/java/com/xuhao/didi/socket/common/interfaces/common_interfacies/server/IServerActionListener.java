/*
 * Stand-in for OkSocket (com.xuhao.didi, not served): the members the app calls. Frames are an
 * int32 big-endian length and the body.
 */
package com.xuhao.didi.socket.common.interfaces.common_interfacies.server;

public interface IServerActionListener {
    void onServerListening(int serverPort);

    void onClientConnected(IClient client, int serverPort, IClientPool<IClient, String> clientPool);

    void onClientDisconnected(IClient client, int serverPort, IClientPool<IClient, String> clientPool);

    void onServerWillBeShutdown(int serverPort, IServerManager shutdown, IClientPool<IClient, String> clientPool, Throwable throwable);

    void onServerAlreadyShutdown(int serverPort);
}
