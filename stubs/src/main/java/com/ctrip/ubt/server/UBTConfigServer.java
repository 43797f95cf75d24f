// Stand-in for the maker's UBT config endpoint (restapi/soa2/10290/GetConfigData.json, not
// reachable from here): a loopback HTTP server answering with the same envelope, a
// ResponseStatus with its Ack and the config as a JSON text in Result.
package com.ctrip.ubt.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

public class UBTConfigServer implements AutoCloseable {

    private static final String PATH = "/restapi/soa2/10290/GetConfigData.json";

    private final HttpServer server;
    private volatile String ack = "Success";
    private volatile Map<String, Object> result;
    private volatile String lastQuery;

    /** @param result the config answered: top-level keys and a "properties" map */
    public UBTConfigServer(Map<String, Object> result) throws IOException {
        this.result = result;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                lastQuery = exchange.getRequestURI().getRawQuery();
                JSONObject status = new JSONObject();
                status.put("Ack", ack);
                JSONObject body = new JSONObject();
                body.put("ResponseStatus", status);
                body.put("Result", JSON.toJSONString(UBTConfigServer.this.result));
                byte[] bytes = body.toJSONString().getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    /** The config URL as the agent forms it, pointing here. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH + "?category=ubt-android";
    }

    public void setAck(String ack) {
        this.ack = ack;
    }

    public void setResult(Map<String, Object> result) {
        this.result = result;
    }

    public String lastQuery() {
        return lastQuery;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
