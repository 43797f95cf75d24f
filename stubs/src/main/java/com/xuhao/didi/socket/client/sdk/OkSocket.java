/*
 * Stand-in for OkSocket (com.xuhao.didi, not served): the members the app calls. Frames are an
 * int32 big-endian length and the body.
 */
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.ConnectionManagerImpl;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.dispatcher.IRegister;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerActionListener;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager;
import com.xuhao.didi.socket.server.impl.ServerManagerImpl;

import java.util.HashMap;
import java.util.Map;

/** One connection manager per address and one server per port, as OkSocket keeps them. */
public class OkSocket {
    private static final Map<ConnectionInfo, IConnectionManager> CONNECTIONS = new HashMap<>();
    private static final Map<Integer, ServerManagerImpl> SERVERS = new HashMap<>();

    public static synchronized IConnectionManager open(ConnectionInfo info) {
        IConnectionManager manager = CONNECTIONS.get(info);
        if (manager == null) {
            manager = new ConnectionManagerImpl(info);
            CONNECTIONS.put(info, manager);
        }
        return manager;
    }

    public static IConnectionManager open(String ip, int port) {
        return open(new ConnectionInfo(ip, port));
    }

    public static synchronized IRegister<IServerActionListener, IServerManager> server(int port) {
        ServerManagerImpl server = SERVERS.get(port);
        if (server == null) {
            server = new ServerManagerImpl(port);
            SERVERS.put(port, server);
        }
        return server;
    }
}
