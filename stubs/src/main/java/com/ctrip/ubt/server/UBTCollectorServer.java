// Stand-in for the maker's UBT TCP collector (not reachable from here): a loopback server that
// reads the frames the agent's TcpConnectorV2 writes (4-byte packet type, 4-byte length, then
// AES-encrypted gzip of a MobData protobuf), decodes them and answers each with an 8-byte header
// (version, length) and a short body, as the collector does.
package com.ctrip.ubt.server;

import com.ctrip.ubt.mobile.util.AESCipherUtil;
import com.ctrip.ubt.protobuf.MobData;
import com.squareup.wire.Wire;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

public class UBTCollectorServer implements AutoCloseable {

    private static final byte[] REPLY = "OK".getBytes();

    private final ServerSocket serverSocket;
    private final LinkedBlockingQueue<MobData> received = new LinkedBlockingQueue<MobData>();
    private final List<Socket> clients = new ArrayList<Socket>();
    private volatile boolean running = true;

    public UBTCollectorServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "UBTCollectorServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** "127.0.0.1:port", the form of an IP_LIST entry. */
    public String address() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    /** The next decoded packet, or null when none arrives in time. */
    public MobData poll(long timeoutMs) throws InterruptedException {
        return received.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket socket = serverSocket.accept();
                synchronized (clients) {
                    clients.add(socket);
                }
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "UBTCollectorServer-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // buffered: each reply leaves in one write, as the agent reads it with one read
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            while (running) {
                int packetType = in.readInt();
                int length = in.readInt();
                byte[] body = new byte[length];
                in.readFully(body);
                if (packetType == 3) {
                    received.add(decode(body));
                }
                out.writeInt(1);
                out.writeInt(REPLY.length);
                out.write(REPLY);
                out.flush();
            }
        } catch (EOFException e) {
            // client closed the connection
        } catch (Throwable e) {
            if (running) {
                e.printStackTrace();
            }
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    static MobData decode(byte[] body) throws Throwable {
        byte[] zipped = AESCipherUtil.decrypt(body);
        InputStream gzip = new GZIPInputStream(new ByteArrayInputStream(zipped));
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = gzip.read(buffer)) > 0) {
            plain.write(buffer, 0, n);
        }
        return new Wire().parseFrom(plain.toByteArray(), MobData.class);
    }

    @Override
    public void close() throws IOException {
        running = false;
        serverSocket.close();
        synchronized (clients) {
            for (Socket socket : clients) {
                socket.close();
            }
        }
    }
}
