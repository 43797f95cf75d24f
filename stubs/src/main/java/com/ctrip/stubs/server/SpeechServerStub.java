/*
 * Stand-in of the speech recognition service's WebSocket (the speech SDK's "speech.ws.url"), on
 * loopback for tests. It recognises nothing: it accepts the WebSocket upgrade, reads the client's
 * voice frames (JSON: buCode, customerUid, uuid, section, isSectionEnd, voice as base64 audio),
 * counts each session's audio bytes, and when a session's last frame comes answers in the protocol
 * the client reads ({"respCode":200,"respType":"voice","result":{uuid, section, result,
 * sentenceEnd, sectionEnd}}) with the words the test said (setWords) as the session's text.
 */
package com.ctrip.stubs.server;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SpeechServerStub {

    private final Map<String, Integer> audioBytes = new ConcurrentHashMap<>();
    private volatile String words = "";
    private ServerSocket serverSocket;

    /** The text the next sessions are answered with. */
    public void setWords(String words) {
        this.words = words;
    }

    /** Starts listening on a free loopback port; the URL is ws://127.0.0.1:port/bdasr. */
    public String start() throws IOException {
        serverSocket = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }, "speech-stub-client").start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "speech-stub-accept");
        accept.setDaemon(true);
        accept.start();
        return "ws://127.0.0.1:" + serverSocket.getLocalPort() + "/bdasr";
    }

    public void stop() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String key = null;
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            while (true) {
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) {
                    return;
                }
                int opcode = b0 & 0x0f;
                long length = b1 & 0x7f;
                if (length == 126) {
                    length = (in.read() << 8) | in.read();
                } else if (length == 127) {
                    length = 0;
                    for (int i = 0; i < 8; i++) {
                        length = (length << 8) | in.read();
                    }
                }
                byte[] mask = (b1 & 0x80) != 0 ? readFully(in, 4) : null;
                byte[] payload = readFully(in, (int) length);
                if (mask != null) {
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                }
                if (opcode == 0x8) {
                    writeFrame(out, 0x8, payload);
                    return;
                } else if (opcode == 0x9) {
                    writeFrame(out, 0xA, payload);
                } else if (opcode == 0x1) {
                    String answer = onVoice(new JSONObject(new String(payload, StandardCharsets.UTF_8)));
                    if (answer != null) {
                        writeFrame(out, 0x1, answer.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    private String onVoice(JSONObject frame) throws Exception {
        String session = frame.optString("uuid");
        String voice = frame.optString("voice", "");
        int bytes = voice.isEmpty() ? 0 : Base64.getDecoder().decode(voice).length;
        audioBytes.merge(session, bytes, Integer::sum);
        if (!frame.optBoolean("isSectionEnd")) {
            return null;
        }
        JSONObject result = new JSONObject();
        result.put("buCode", frame.optString("buCode"));
        result.put("uuid", session);
        result.put("section", frame.optInt("section"));
        result.put("result", audioBytes.get(session) > 0 ? words : "");
        result.put("sentenceEnd", true);
        result.put("sectionEnd", true);
        JSONObject answer = new JSONObject();
        answer.put("respCode", 200);
        answer.put("respType", "voice");
        answer.put("result", result);
        return answer.toString();
    }

    private static void writeFrame(OutputStream out, int opcode, byte[] payload) throws IOException {
        out.write(0x80 | opcode);
        if (payload.length < 126) {
            out.write(payload.length);
        } else {
            out.write(126);
            out.write(payload.length >> 8);
            out.write(payload.length & 0xff);
        }
        out.write(payload);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c < 0 && line.size() == 0 ? null : line.toString("UTF-8");
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] data = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(data, off, n - off);
            if (r < 0) {
                throw new IOException("closed");
            }
            off += r;
        }
        return data;
    }
}
