// Stand-in for the app's backend servers (the main API behind ApiRequestClient and the private-pile APIs
// behind privatepile's Task): servers that command other machines, so a small HTTP server on 127.0.0.1
// with in-memory state seeded from the data files beside it. Every answer is computed from the request
// and that state. start() points Config.BASE_URL() / BASE_URL_PRIVATE() at it through the system
// properties they read.
package com.up72.stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final Gson GSON = new Gson();

    /** One area of the API: answers the requests whose path it knows, or returns null. */
    public interface Api {
        String handle(Request request) throws Exception;
    }

    private static final List<Api> APIS = Arrays.asList(
            new AccountApi(),
            new StationApi(),
            new RouteApi(),
            new ChargeApi(),
            new FindApi(),
            new PrivatePileApi());

    private static HttpServer server;

    /**
     * Starts the server once per process on a free loopback port (or the port of the system property
     * "beiqi.stub.port") and points the app's API settings at it. Returns its base URL.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            int port = Integer.getInteger("beiqi.stub.port", 0);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", BackendServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("beiqi.api.url", url);
        System.setProperty("beiqi.api.url.debug", url);
        System.setProperty("beiqi.api.url.private", url);
        return url;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        byte[] file = AccountApi.file(request.path);
        if (file != null) {
            send(exchange, 200, "image/png", file);
            return;
        }
        String body = null;
        try {
            for (Api api : APIS) {
                body = api.handle(request);
                if (body != null) {
                    break;
                }
            }
            if (body == null) {
                body = fail(404, "no such api: " + request.path);
            }
        } catch (Exception e) {
            body = fail(500, String.valueOf(e));
        }
        boolean html = body.startsWith("<");
        // An expired log-in (4000) comes with an HTTP error status, as BaseCallBackAdapter expects.
        send(exchange, body.matches("(?s)\\{.*\"code\":4000[,}].*") ? 401 : 200,
                html ? "text/html; charset=utf-8" : "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The main API's envelope for a success. */
    public static String ok(Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", 200);
        map.put("success", true);
        map.put("msg", "");
        map.put("data", data);
        return GSON.toJson(map);
    }

    /** The main API's envelope for a refusal. */
    public static String fail(int code, String msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("success", false);
        map.put("msg", msg);
        map.put("data", null);
        return GSON.toJson(map);
    }

    /** Reads a seed data file from the class path (stubs/com/up72/stub/backend/data). */
    public static JsonObject data(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("data/" + name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final byte[] body;
        private final HttpExchange exchange;
        private JsonObject json;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The Access-Token header, "" when absent. */
        public String token() {
            String token = header("Access-Token");
            return token == null ? "" : token;
        }

        /** A query parameter, or else a field of a JSON body. */
        public String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JsonObject object = json();
            if (object != null && object.has(name) && !object.get(name).isJsonNull()) {
                return object.get(name).isJsonPrimitive() ? object.get(name).getAsString() : object.get(name).toString();
            }
            return null;
        }

        public JsonObject json() {
            if (json == null && body.length > 0 && body[0] == '{') {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            return json;
        }
    }
}
