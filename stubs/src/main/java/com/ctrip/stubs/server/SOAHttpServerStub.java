package com.ctrip.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's SOA HTTP gateway and download hosts: a loopback HTTP server whose
 * answers the test gives per path. It also serves byte ranges of a file ("Range: bytes=a-b")
 * for downloads.
 */
public class SOAHttpServerStub implements Closeable {

    public static class Request {
        public String method;
        public String path;
        public String query;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body;

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }
    }

    public static class Response {
        int status = 200;
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
        long delayMillis;

        public static Response json(String json) {
            Response r = new Response();
            r.headers.put("Content-Type", "application/json;charset=utf-8");
            r.body = json.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Response status(int status) {
            Response r = new Response();
            r.status = status;
            return r;
        }

        public Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Response body(byte[] body) {
            this.body = body;
            return this;
        }

        public Response delay(long millis) {
            delayMillis = millis;
            return this;
        }
    }

    public interface Handler {
        Response handle(Request request) throws Exception;
    }

    private final HttpServer server;
    private final Map<String, Handler> routes = Collections.synchronizedMap(new LinkedHashMap<String, Handler>());
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    public SOAHttpServerStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 50);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Answers requests whose path starts with the prefix; later routes win over earlier ones. */
    public SOAHttpServerStub route(String pathPrefix, Handler handler) {
        routes.put(pathPrefix, handler);
        return this;
    }

    /**
     * Serves the bytes at the path like a file host: full content, or 206 with the asked range;
     * maxBytesPerResponse &gt; 0 cuts every answer short after that many bytes (a broken
     * connection for the client).
     */
    public SOAHttpServerStub file(String path, final byte[] content, final long maxBytesPerResponse) {
        return route(path, new Handler() {
            @Override
            public Response handle(Request request) {
                String range = request.header("Range");
                long start = 0;
                long end = content.length - 1;
                int status = 200;
                if (range != null && range.startsWith("bytes=")) {
                    String[] parts = range.substring(6).split("-", -1);
                    start = Long.parseLong(parts[0].trim());
                    if (parts.length > 1 && parts[1].trim().length() > 0) {
                        end = Math.min(end, Long.parseLong(parts[1].trim()));
                    }
                    status = 206;
                }
                Response r = new Response();
                r.status = status;
                r.headers.put("Content-Type", "application/octet-stream");
                r.headers.put("Accept-Ranges", "bytes");
                if (status == 206) {
                    r.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + content.length);
                }
                long length = end - start + 1;
                r.headers.put("Content-Length", String.valueOf(length));
                long send = maxBytesPerResponse > 0 ? Math.min(length, maxBytesPerResponse) : length;
                byte[] body = new byte[(int) send];
                System.arraycopy(content, (int) start, body, 0, (int) send);
                r.body = body;
                return r;
            }
        });
    }

    /**
     * The IM file upload host under apiPath (e.g. "/image/v1/api/"): "gettoken" issues a token,
     * "upload?token=" takes the file's bytes for an issued token and answers its address, where
     * the file is then served; "getoffset?token=" answers the bytes received so far.
     */
    public SOAHttpServerStub uploads(final String apiPath) {
        final Map<String, ByteArrayOutputStream> files = Collections.synchronizedMap(new LinkedHashMap<String, ByteArrayOutputStream>());
        route(apiPath + "gettoken", new Handler() {
            @Override
            public Response handle(Request request) {
                String token = java.util.UUID.randomUUID().toString().replace("-", "");
                files.put(token, new ByteArrayOutputStream());
                return Response.status(200).body(token.getBytes(StandardCharsets.UTF_8));
            }
        });
        route(apiPath + "getoffset", new Handler() {
            @Override
            public Response handle(Request request) {
                ByteArrayOutputStream file = files.get(queryValue(request.query, "token"));
                return file == null ? Response.status(403) : Response.status(200).body(String.valueOf(file.size()).getBytes(StandardCharsets.UTF_8));
            }
        });
        route(apiPath + "upload", new Handler() {
            @Override
            public Response handle(Request request) throws IOException {
                String token = queryValue(request.query, "token");
                ByteArrayOutputStream file = files.get(token);
                if (file == null || !"POST".equals(request.method)) {
                    return Response.status(403);
                }
                file.write(request.body);
                // named by its type, or by an AMR recording's header
                String type = request.header("Content-Type");
                String name = token + "." + (type != null && type.contains("/") ? type.substring(type.indexOf('/') + 1).split(";")[0].trim()
                        : new String(file.toByteArray(), StandardCharsets.ISO_8859_1).startsWith("#!AMR") ? "amr" : "bin");
                String path = apiPath + "files/" + name;
                file(path, file.toByteArray(), 0);
                return Response.json("{\"url\":\"" + baseUrl() + path + "\",\"file_name\":\"" + name + "\"}");
            }
        });
        return this;
    }

    private static String queryValue(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    public List<Request> getRequests() {
        return new ArrayList<>(requests);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath();
            request.query = exchange.getRequestURI().getRawQuery();
            for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
                request.headers.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
            }
            request.body = readAll(exchange.getRequestBody());
            requests.add(request);

            Handler handler = null;
            String matched = "";
            synchronized (routes) {
                for (Map.Entry<String, Handler> e : routes.entrySet()) {
                    if (request.path.startsWith(e.getKey()) && e.getKey().length() >= matched.length()) {
                        handler = e.getValue();
                        matched = e.getKey();
                    }
                }
            }
            Response response = handler == null ? Response.status(404) : handler.handle(request);
            if (response.delayMillis > 0) {
                Thread.sleep(response.delayMillis);
            }
            String declared = response.headers.get("Content-Length");
            for (Map.Entry<String, String> e : response.headers.entrySet()) {
                if (!"Content-Length".equals(e.getKey())) {
                    exchange.getResponseHeaders().add(e.getKey(), e.getValue());
                }
            }
            long length = declared != null ? Long.parseLong(declared) : response.body.length;
            if ("HEAD".equals(request.method)) {
                exchange.getResponseHeaders().add("Content-Length", String.valueOf(length));
                exchange.sendResponseHeaders(response.status, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(response.status, length == 0 ? -1 : length);
            OutputStream out = exchange.getResponseBody();
            out.write(response.body);
            out.flush();
            if (declared != null && response.body.length < length) {
                // a cut connection: fewer bytes than announced
                exchange.close();
                return;
            }
            out.close();
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
