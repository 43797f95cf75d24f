/*
 * Stand-in for OkSocket (com.xuhao.didi, not served): the members the app calls. Frames are an
 * int32 big-endian length and the body.
 */
package com.xuhao.didi.socket.server.impl;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClient;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientIOCallback;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IClientPool;
import com.xuhao.didi.socket.common.interfaces.common_interfacies.server.IServerManager;
import com.xuhao.didi.socket.server.action.ServerActionDispatcher;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A TCP server: every client's frames go to its IO callbacks. The settings "oksocket.server.host"
 * and "oksocket.server.port" replace the bind address (tests bind it to loopback).
 */
public class ServerManagerImpl extends AbsServerRegisterProxy implements IServerManager<OkServerOptions> {
    private final int port;
    private volatile ServerSocket serverSocket;
    private final Map<String, ClientImpl> clients = new ConcurrentHashMap<>();
    private final IClientPool<IClient, String> pool = new IClientPool<IClient, String>() {
        @Override
        public void sendToAll(ISendable sendable) {
            for (ClientImpl c : clients.values()) {
                c.send(sendable);
            }
        }

        @Override
        public int size() {
            return clients.size();
        }

        @Override
        public IClient findByUniqueTag(String tag) {
            return clients.get(tag);
        }
    };

    public ServerManagerImpl(int port) {
        this.port = Integer.getInteger("oksocket.server.port", port);
        initDispatcher(this);
    }

    @Override
    public void listen() {
        listen(OkServerOptions.getDefault());
    }

    @Override
    public synchronized void listen(OkServerOptions options) {
        if (isLive()) {
            return;
        }
        try {
            String host = System.getProperty("oksocket.server.host");
            serverSocket = new ServerSocket(port, options.getConnectCapacity(), host == null ? null : InetAddress.getByName(host));
        } catch (IOException e) {
            sendBroadcast(ServerActionDispatcher.ACTION_SERVER_ALLREADY_SHUTDOWN, port);
            return;
        }
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "oksocket-server-" + port);
        acceptor.setDaemon(true);
        acceptor.start();
        sendBroadcast(ServerActionDispatcher.ACTION_SERVER_LISTENING, port);
    }

    private void acceptLoop() {
        ServerSocket ss = serverSocket;
        while (ss != null && !ss.isClosed()) {
            try {
                ClientImpl client = new ClientImpl(ss.accept());
                clients.put(client.getUniqueTag(), client);
                dispatcher.dispatchClient(ServerActionDispatcher.ACTION_CLIENT_CONNECTED, client, port);
                client.startReading();
            } catch (IOException e) {
                return;
            }
        }
    }

    @Override
    public boolean isLive() {
        return serverSocket != null && !serverSocket.isClosed();
    }

    @Override
    public synchronized void shutdown() {
        if (serverSocket == null) {
            return;
        }
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (ClientImpl c : clients.values()) {
            c.disconnect();
        }
        serverSocket = null;
        sendBroadcast(ServerActionDispatcher.ACTION_SERVER_ALLREADY_SHUTDOWN, port);
    }

    @Override
    public IClientPool<IClient, String> getClientPool() {
        return pool;
    }

    private class ClientImpl implements IClient {
        private final Socket socket;
        private final String tag = UUID.randomUUID().toString();
        private final List<IClientIOCallback> callbacks = new CopyOnWriteArrayList<>();

        ClientImpl(Socket socket) {
            this.socket = socket;
        }

        void startReading() {
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        DataInputStream in = new DataInputStream(socket.getInputStream());
                        while (true) {
                            int length = in.readInt();
                            byte[] body = new byte[length];
                            in.readFully(body);
                            OriginalData data = new OriginalData();
                            data.setHeadBytes(ByteBuffer.allocate(4).putInt(length).array());
                            data.setBodyBytes(body);
                            for (IClientIOCallback c : callbacks) {
                                c.onClientRead(data, ClientImpl.this, pool);
                            }
                        }
                    } catch (IOException e) {
                        disconnect();
                    }
                }
            }, "oksocket-server-client");
            reader.setDaemon(true);
            reader.start();
        }

        @Override
        public String getHostIp() {
            return socket.getInetAddress().getHostAddress();
        }

        @Override
        public String getUniqueTag() {
            return tag;
        }

        @Override
        public IClient send(ISendable sendable) {
            try {
                OutputStream out = socket.getOutputStream();
                synchronized (this) {
                    out.write(sendable.parse());
                    out.flush();
                }
                for (IClientIOCallback c : callbacks) {
                    c.onClientWrite(sendable, this, pool);
                }
            } catch (IOException e) {
                disconnect();
            }
            return this;
        }

        @Override
        public void addIOCallback(IClientIOCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeIOCallback(IClientIOCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void disconnect() {
            if (clients.remove(tag) == null) {
                return;
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            dispatcher.dispatchClient(ServerActionDispatcher.ACTION_CLIENT_DISCONNECTED, this, port);
        }
    }
}
