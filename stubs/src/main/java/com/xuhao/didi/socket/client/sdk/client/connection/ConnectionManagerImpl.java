/*
 * Stand-in for OkSocket (com.xuhao.didi, not served): the members the app calls. Frames are an
 * int32 big-endian length and the body.
 */
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.action.ISocketActionListener;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** One TCP connection; connect() runs on its own thread, events arrive on the reader thread. */
public class ConnectionManagerImpl implements IConnectionManager {
    public static final String ACTION_CONNECTION_SUCCESS = "action_connection_success";
    public static final String ACTION_CONNECTION_FAILED = "action_connection_failed";
    public static final String ACTION_DISCONNECTION = "action_disconnection";
    public static final String ACTION_READ_COMPLETE = "action_read_complete";

    private static final int CONNECT_TIMEOUT = 10000;

    private final ConnectionInfo info;
    private final List<ISocketActionListener> listeners = new CopyOnWriteArrayList<>();
    private final PulseManager pulseManager = new PulseManager(this, 5000, 5);
    private volatile Socket socket;
    private volatile boolean connecting;

    public ConnectionManagerImpl(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public synchronized void connect() {
        if (connecting || isConnect()) {
            return;
        }
        connecting = true;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(info.getIp(), info.getPort()), CONNECT_TIMEOUT);
                } catch (Exception e) {
                    connecting = false;
                    for (ISocketActionListener l : listeners) {
                        l.onSocketConnectionFailed(info, ACTION_CONNECTION_FAILED, e);
                    }
                    return;
                }
                socket = s;
                connecting = false;
                for (ISocketActionListener l : listeners) {
                    l.onSocketConnectionSuccess(info, ACTION_CONNECTION_SUCCESS);
                }
                read(s);
            }
        }, "oksocket-client");
        t.setDaemon(true);
        t.start();
    }

    private void read(Socket s) {
        Exception cause = null;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                int length = in.readInt();
                byte[] body = new byte[length];
                in.readFully(body);
                OriginalData data = new OriginalData();
                data.setHeadBytes(ByteBuffer.allocate(4).putInt(length).array());
                data.setBodyBytes(body);
                for (ISocketActionListener l : listeners) {
                    l.onSocketReadResponse(info, ACTION_READ_COMPLETE, data);
                }
            }
        } catch (IOException e) {
            cause = e;
        }
        if (socket == s) {
            close(cause);
        }
    }

    @Override
    public void disconnect() {
        close(null);
    }

    private void close(Exception cause) {
        Socket s;
        synchronized (this) {
            s = socket;
            socket = null;
        }
        if (s == null) {
            return;
        }
        pulseManager.dead();
        try {
            s.close();
        } catch (IOException ignored) {
        }
        for (ISocketActionListener l : listeners) {
            l.onSocketDisconnection(info, ACTION_DISCONNECTION, cause);
        }
    }

    @Override
    public boolean isConnect() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    @Override
    public IConnectionManager send(ISendable sendable) {
        Socket s = socket;
        if (s == null) {
            return this;
        }
        try {
            OutputStream out = s.getOutputStream();
            synchronized (s) {
                out.write(sendable.parse());
                out.flush();
            }
        } catch (IOException e) {
            close(e);
        }
        return this;
    }

    @Override
    public IConnectionManager registerReceiver(ISocketActionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    @Override
    public IConnectionManager unRegisterReceiver(ISocketActionListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public PulseManager getPulseManager() {
        return pulseManager;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return info;
    }
}
