// Stand-in for the GodEye (AndroidGodEye) monitor, its in-app debug dashboard server, which is not served: called members only.
// It serves the injected app info as JSON over HTTP on the given local port.
package cn.hikyson.godeye.monitor;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

import cn.hikyson.godeye.core.utils.L;
import cn.hikyson.godeye.monitor.modules.appinfo.AppInfoConext;
import cn.hikyson.godeye.monitor.modules.appinfo.AppInfoLabel;

public class GodEyeMonitor {
    public static final int DEFAULT_PORT = 5390;

    private static volatile AppInfoConext sAppInfoConext;
    private static ServerSocket sServer;

    public static void injectAppInfoConext(AppInfoConext appInfoConext) {
        sAppInfoConext = appInfoConext;
    }

    public static void work(Context context) {
        work(context, DEFAULT_PORT);
    }

    public static synchronized void work(Context context, int port) {
        if (sServer != null) {
            return;
        }
        try {
            final ServerSocket server = new ServerSocket(port, 8, InetAddress.getByName("127.0.0.1"));
            sServer = server;
            Thread thread = new Thread(() -> serve(server), "godeye-monitor");
            thread.setDaemon(true);
            thread.start();
            L.d("GodEye monitor on port " + server.getLocalPort());
        } catch (IOException e) {
            L.e(e);
        }
    }

    public static synchronized void shutDown() {
        if (sServer != null) {
            try {
                sServer.close();
            } catch (IOException ignored) {
                // already closed
            }
            sServer = null;
        }
    }

    private static void serve(ServerSocket server) {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                byte[] body = appInfoJson().getBytes(StandardCharsets.UTF_8);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
            } catch (IOException e) {
                if (!server.isClosed()) {
                    L.e(e);
                }
            }
        }
    }

    private static String appInfoJson() {
        JSONArray array = new JSONArray();
        AppInfoConext conext = sAppInfoConext;
        List<AppInfoLabel> labels = conext == null ? null : conext.getAppInfo();
        if (labels != null) {
            for (AppInfoLabel label : labels) {
                JSONObject item = new JSONObject();
                try {
                    item.put("name", label.name);
                    item.put("value", label.value);
                    item.put("url", label.url);
                } catch (Exception ignored) {
                    // put only fails on non-finite numbers
                }
                array.put(item);
            }
        }
        return array.toString();
    }
}
