package com.ctrip.stubs.server;

import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.ProcoltolHandle;
import ctrip.business.handle.Serialize;
import ctrip.business.handle.SerializeReader;
import ctrip.business.handle.SerializeWriter;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's SOTP gateway (replaces the servers CommConfig/IPWeightManager dial):
 * a loopback TCP server that reads the frames ProcoltolHandle builds, decodes the request bean,
 * asks the test's {@link Handler} for the answer and writes it back as a response frame.
 * Heartbeat packets are echoed.
 */
public class SOTPGatewayStub implements Closeable {

    public static class Request {
        public String messageNumber;
        public String serviceCode;
        public String encodingType;
        public String charsetName;
        public String clientID;
        public String token;
        public String serverIP;
        public final Map<String, String> extentions = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body;

        /** The request bean, decoded the way Executors.serializeRequest encoded it. */
        @SuppressWarnings("unchecked")
        public <T extends CtripBusinessBean> T decode(Class<T> cls) throws Exception {
            switch (encodingType) {
                case "PB":
                case "PBJson":
                case "PBSotp":
                    return Serialize.readMessage(body, cls);
                default:
                    return (T) Serialize.deserialize(body, cls, charsetName);
            }
        }

        public String bodyText() throws Exception {
            return new String(body, "UTF-8");
        }
    }

    public static class Response {
        int responseCode;
        int errorCode;
        String errorInfo = "";
        CtripBusinessBean bean;
        String json;
        long delayMillis;
        boolean drop;

        public static Response of(CtripBusinessBean bean) {
            Response r = new Response();
            r.bean = bean;
            return r;
        }

        public static Response json(String json) {
            Response r = new Response();
            r.json = json;
            return r;
        }

        public static Response error(int errorCode, String errorInfo) {
            Response r = new Response();
            r.responseCode = 1;
            r.errorCode = errorCode;
            r.errorInfo = errorInfo;
            return r;
        }

        /** No answer at all: the client runs into its timeout. */
        public static Response none() {
            Response r = new Response();
            r.drop = true;
            return r;
        }

        public Response delay(long millis) {
            delayMillis = millis;
            return this;
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private final ServerSocket serverSocket;
    private final Handler handler;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final List<Socket> sockets = Collections.synchronizedList(new ArrayList<Socket>());
    private volatile int heartbeats;

    public SOTPGatewayStub(Handler handler) throws IOException {
        this(handler, "127.0.0.1", 0);
    }

    /** A gateway at another loopback address and port (0: any free port). */
    public SOTPGatewayStub(Handler handler, String loopbackAddress, int port) throws IOException {
        this.handler = handler;
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getByName(loopbackAddress));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "SOTPGatewayStub-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public List<Request> getRequests() {
        return new ArrayList<>(requests);
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                sockets.add(socket);
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }, "SOTPGatewayStub-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] lengthBytes = new byte[ProcoltolHandle.LENGTH_WIDTH];
                in.readFully(lengthBytes);
                int length = new SerializeReader(lengthBytes).readInt(ProcoltolHandle.LENGTH_WIDTH);
                byte[] frame = new byte[length];
                in.readFully(frame);
                if (length == 6 && frame[0] == 'H' && frame[1] == 'B') {
                    heartbeats++;
                    write(out, lengthBytes, frame);
                    continue;
                }
                Request request = parse(frame);
                requests.add(request);
                Response response = handler.handle(request);
                if (response == null || response.drop) {
                    continue;
                }
                if (response.delayMillis > 0) {
                    Thread.sleep(response.delayMillis);
                }
                byte[] answer = encode(request, response);
                synchronized (out) {
                    out.write(answer);
                    out.flush();
                }
            }
        } catch (Exception e) {
            // the client closed the connection or the stub was closed
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void write(OutputStream out, byte[] a, byte[] b) throws IOException {
        synchronized (out) {
            out.write(a);
            out.write(b);
            out.flush();
        }
    }

    static Request parse(byte[] frame) throws Exception {
        SerializeReader prefix = new SerializeReader(frame);
        String magic = prefix.readString(4, "UTF-8");
        if (!ProcoltolHandle.MAGIC.equals(magic)) {
            throw new IOException("bad magic " + magic);
        }
        prefix.readInt(2);
        int headLength = prefix.readInt(6);
        int bodyLength = prefix.readInt(10);
        SerializeReader head = new SerializeReader(prefix.readByteArr(headLength));
        Request r = new Request();
        r.messageNumber = head.readDynamicString(4, "UTF-8");
        r.serviceCode = head.readDynamicString(4, "UTF-8");
        r.encodingType = head.readDynamicString(4, "UTF-8");
        r.charsetName = head.readDynamicString(4, "UTF-8");
        r.clientID = head.readDynamicString(4, "UTF-8");
        r.token = head.readDynamicString(4, "UTF-8");
        r.serverIP = head.readDynamicString(4, "UTF-8");
        int n = head.readInt(4);
        for (int i = 0; i < n; i++) {
            r.extentions.put(head.readDynamicString(4, "UTF-8"), head.readDynamicString(4, "UTF-8"));
        }
        n = head.readInt(4);
        for (int i = 0; i < n; i++) {
            r.headers.put(head.readDynamicString(4, "UTF-8"), head.readDynamicString(4, "UTF-8"));
        }
        r.body = prefix.readByteArr(bodyLength);
        return r;
    }

    /** The response body in the encoding Executors.deserializeResponse reads for the request's type. */
    static byte[] encode(Request request, Response response) throws Exception {
        byte[] body = new byte[0];
        String charset = request.charsetName;
        if (response.json != null) {
            body = response.json.getBytes("UTF-8");
            charset = "UTF-8";
        } else if (response.bean != null) {
            switch (request.encodingType) {
                case "SotpPB":
                case "PB":
                case "JsonPB":
                    body = Serialize.writeMessage(response.bean);
                    break;
                case "JsonSotp":
                    body = Serialize.serialize(response.bean, "UTF-8");
                    charset = "UTF-8";
                    break;
                default:
                    body = Serialize.serialize(response.bean, charset);
            }
        }
        SerializeWriter head = new SerializeWriter(128);
        head.writeDynamicString(request.messageNumber, 4, "UTF-8");
        head.writeDynamicString(request.serviceCode, 4, "UTF-8");
        head.writeInt(response.responseCode, 4);
        head.writeInt(response.errorCode, 10);
        head.writeDynamicString(response.errorInfo, 4, "UTF-8");
        head.writeDynamicString(charset, 4, "UTF-8");
        head.writeDynamicString(String.valueOf(System.currentTimeMillis()), 4, "UTF-8");
        head.writeDynamicString("LOOPBACK", 4, "UTF-8");
        byte[] headBytes = head.toByteArr();
        return ProcoltolHandle.buildFrame(ProcoltolHandle.buildHeadPrefix(headBytes.length, body.length), headBytes, body);
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
        synchronized (sockets) {
            for (Socket s : sockets) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
