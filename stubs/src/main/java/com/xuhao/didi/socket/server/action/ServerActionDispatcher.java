/*
 * Stand-in for OkSocket (com.xuhao.didi, not served): the members the app calls. Frames are an
 * int32 big-endian length and the body.
 */
package com.xuhao.didi.socket.server.action;

import com.xuhao.didi.core.iocore.interfaces.IStateSender;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClient;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerActionListener;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the server's state broadcasts to the registered listeners. */
public class ServerActionDispatcher implements IStateSender {
    public static final String ACTION_SERVER_LISTENING = "action_server_listening";
    public static final String ACTION_CLIENT_CONNECTED = "action_client_connected";
    public static final String ACTION_CLIENT_DISCONNECTED = "action_client_disconnected";
    public static final String ACTION_SERVER_WILL_BE_SHUTDOWN = "action_server_will_be_shutdown";
    public static final String ACTION_SERVER_ALLREADY_SHUTDOWN = "action_server_already_shutdown";

    private final IServerManager manager;
    private final List<IServerActionListener> listeners = new CopyOnWriteArrayList<>();

    public ServerActionDispatcher(IServerManager manager) {
        this.manager = manager;
    }

    public IServerManager registerReceiver(IServerActionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return manager;
    }

    public IServerManager unRegisterReceiver(IServerActionListener listener) {
        listeners.remove(listener);
        return manager;
    }

    @Override
    public void sendBroadcast(String action, Serializable serializable) {
        int port = serializable instanceof Integer ? (Integer) serializable : -1;
        for (IServerActionListener l : listeners) {
            switch (action) {
                case ACTION_SERVER_LISTENING:
                    l.onServerListening(port);
                    break;
                case ACTION_SERVER_ALLREADY_SHUTDOWN:
                    l.onServerAlreadyShutdown(port);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void sendBroadcast(String action) {
        sendBroadcast(action, null);
    }

    public void dispatchClient(String action, IClient client, int port) {
        for (IServerActionListener l : listeners) {
            if (ACTION_CLIENT_CONNECTED.equals(action)) {
                l.onClientConnected(client, port, manager.getClientPool());
            } else if (ACTION_CLIENT_DISCONNECTED.equals(action)) {
                l.onClientDisconnected(client, port, manager.getClientPool());
            }
        }
    }
}
