package com.ctrip.stubs.server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the maker's long-connection push server, on loopback. Frames are FF FF, an int16
 * length and UTF-8 JSON {ver, svc, ...}. A login (svc 1) is answered with svc 2 carrying the
 * heartbeat interval ("alive", seconds), then the messages queued for that acid (svc 6) or svc 3
 * when there are none; a heartbeat (svc 4) is answered with svc 4; acks (svc 7) are recorded.
 * Every frame a client sends is kept for the test to read.
 */
public class PushServerStub implements Closeable {
    private final ServerSocket serverSocket;
    private final int keepAliveSeconds;
    private final LinkedBlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
    private final List<JSONObject> queued = new ArrayList<>();
    private final List<Socket> clients = new ArrayList<>();
    private volatile boolean closed;

    public PushServerStub(int keepAliveSeconds) throws IOException {
        this.keepAliveSeconds = keepAliveSeconds;
        serverSocket = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "push-server-stub");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Queues a push message (svc 6) for the acid; it is sent when that client logs in. */
    public synchronized void queueMessage(String acid, String mid, String title, String body, String ext, String expired) {
        try {
            JSONObject msg = new JSONObject();
            msg.put("ver", 1);
            msg.put("svc", 6);
            msg.put("acid", acid);
            msg.put("mid", mid);
            msg.put("title", title);
            msg.put("body", body);
            msg.put("ext", ext);
            msg.put("expired", expired);
            queued.add(msg);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Waits for the next frame of the given service id, skipping others. */
    public JSONObject awaitService(int svc, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            JSONObject frame = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (frame != null && frame.optInt("svc", -1) == svc) {
                return frame;
            }
        }
        return null;
    }

    public static byte[] encodeFrame(String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        byte[] frame = new byte[body.length + 4];
        frame[0] = (byte) 0xff;
        frame[1] = (byte) 0xff;
        frame[2] = (byte) (body.length >> 8);
        frame[3] = (byte) body.length;
        System.arraycopy(body, 0, frame, 4, body.length);
        return frame;
    }

    /** Reads one frame; throws IOException on a bad head or a closed stream. */
    public static String readFrame(DataInputStream in) throws IOException {
        if (in.readShort() != (short) 0xffff) {
            throw new IOException("frame head is not FFFF");
        }
        byte[] body = new byte[in.readUnsignedShort()];
        in.readFully(body);
        return new String(body, StandardCharsets.UTF_8);
    }

    private void acceptLoop() {
        while (!closed) {
            try {
                final Socket socket = serverSocket.accept();
                synchronized (this) {
                    clients.add(socket);
                }
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "push-server-stub-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            while (!closed) {
                JSONObject frame = new JSONObject(readFrame(in));
                received.add(frame);
                switch (frame.optInt("svc", -1)) {
                    case 1:
                        send(out, new JSONObject().put("ver", 1).put("svc", 2).put("alive", keepAliveSeconds));
                        List<JSONObject> pending = takeQueued(frame.optString("acid"));
                        if (pending.isEmpty()) {
                            send(out, new JSONObject().put("ver", 1).put("svc", 3));
                        }
                        for (JSONObject msg : pending) {
                            send(out, msg);
                        }
                        break;
                    case 4:
                        send(out, new JSONObject().put("ver", 1).put("svc", 4));
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException | JSONException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private synchronized List<JSONObject> takeQueued(String acid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject msg : new ArrayList<>(queued)) {
            if (acid.equals(msg.optString("acid"))) {
                out.add(msg);
                queued.remove(msg);
            }
        }
        return out;
    }

    private static void send(DataOutputStream out, JSONObject json) throws IOException {
        synchronized (out) {
            out.write(encodeFrame(json.toString()));
            out.flush();
        }
    }

    @Override
    public synchronized void close() {
        closed = true;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Socket s : clients) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
