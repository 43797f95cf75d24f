package com.ctrip.testsdk.socket.server;

import com.ctrip.testsdk.entity.EntityType;
import com.google.gson.JsonObject;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClient;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientPool;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerActionListener;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager;

import ctrip.foundation.util.LogUtil;

/**
 * The on-device test socket server: each client that connects is greeted with a server-info frame
 * and its frames go to ClientIOCallback.
 */
public class ServerReceiver implements IServerActionListener {
    private static final String TAG = "CTestSocketServer";
    private final int port;
    private IServerManager serverManager;

    public ServerReceiver(int port) {
        this.port = port;
    }

    public void setServerManager(IServerManager serverManager) {
        this.serverManager = serverManager;
    }

    public IServerManager getServerManager() {
        return serverManager;
    }

    @Override
    public void onServerListening(int serverPort) {
        LogUtil.d(TAG, "listening on " + serverPort);
    }

    @Override
    public void onClientConnected(IClient client, int serverPort, IClientPool<IClient, String> clientPool) {
        client.addIOCallback(new ClientIOCallback());
        JsonObject message = new JsonObject();
        message.addProperty("type", "info");
        message.addProperty("message", "connected to " + serverPort + ", clients: " + clientPool.size());
        JsonObject frame = new JsonObject();
        frame.addProperty("type", EntityType.MOBILE_MINI_SERVER_INFO_MESSAGE.name());
        frame.add("message", message);
        client.send(new MsgWriteBean(frame.toString()));
    }

    @Override
    public void onClientDisconnected(IClient client, int serverPort, IClientPool<IClient, String> clientPool) {
        LogUtil.d(TAG, "client left: " + client.getHostIp());
    }

    @Override
    public void onServerWillBeShutdown(int serverPort, IServerManager shutdown, IClientPool<IClient, String> clientPool, Throwable throwable) {
        shutdown.shutdown();
    }

    @Override
    public void onServerAlreadyShutdown(int serverPort) {
        LogUtil.d(TAG, "server on " + port + " shut down");
    }
}
