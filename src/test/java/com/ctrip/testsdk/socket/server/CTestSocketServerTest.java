package com.ctrip.testsdk.socket.server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CTestSocketServerTest {

    @After
    public void tearDown() {
        System.clearProperty("oksocket.server.host");
        System.clearProperty("oksocket.server.port");
    }

    @Test
    public void aConnectingClientGetsALengthFramedServerInfo() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("oksocket.server.host", "127.0.0.1");
        System.setProperty("oksocket.server.port", String.valueOf(port));
        CTestSocketServer.getInstance().startServer();

        try (Socket socket = new Socket("127.0.0.1", port)) {
            socket.setSoTimeout(20000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] body = new byte[in.readInt()];
            in.readFully(body);
            JsonObject frame = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            assertEquals("MOBILE_MINI_SERVER_INFO_MESSAGE", frame.get("type").getAsString());
            assertEquals("info", frame.getAsJsonObject("message").get("type").getAsString());
        }
    }
}
