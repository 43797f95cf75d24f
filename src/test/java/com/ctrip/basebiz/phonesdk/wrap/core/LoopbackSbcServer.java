package com.ctrip.basebiz.phonesdk.wrap.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SBC, on loopback, speaking the line protocol of the phoneclient stand-in
 * library: accepts REGISTER, rings and answers every INVITE, ends a call on BYE with 200 NORMAL.
 */
class LoopbackSbcServer implements AutoCloseable {
    final List<String> received = new CopyOnWriteArrayList<>();
    private final ServerSocket serverSocket;
    private volatile PrintWriter out;

    LoopbackSbcServer() throws IOException {
        serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "loopback-sbc");
        thread.setDaemon(true);
        thread.start();
    }

    String address() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    void send(String line) {
        out.println(line);
    }

    private void serve() {
        try (Socket socket = serverSocket.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            out = new PrintWriter(socket.getOutputStream(), true);
            String line;
            while ((line = in.readLine()) != null) {
                received.add(line);
                String[] parts = line.split(" ");
                if (line.startsWith("REGISTER")) {
                    send("200 OK");
                } else if (line.startsWith("INVITE")) {
                    send("180 " + parts[1]);
                    answerLater(parts[1]);
                } else if (line.startsWith("ANSWER")) {
                    send("200 " + parts[1]);
                } else if (line.startsWith("BYE")) {
                    send("BYE " + parts[1] + " 200 NORMAL");
                }
            }
        } catch (IOException ignored) {
            // connection closed by the client
        }
    }

    /** The far end picks up a moment after ringing, as a person would. */
    private void answerLater(String callId) {
        Thread answer = new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
            send("200 " + callId);
        });
        answer.setDaemon(true);
        answer.start();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
