// Stand-in for the app's backend: the HTTP server, its one registry of path -> handler, and the answer shapes.
package com.mirivex.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every host in the app's code stands for this one backend. Paths are normalised (double slashes
 * collapsed, compared without case, as the backend's routes are), so `//portal/x` and `/Portal/x`
 * reach the handler registered for `/portal/x`; a path nobody registered answers 404 and is logged.
 * Endpoints are registered in {@link Endpoints}; the data they read and write is in {@link Store}.
 *
 * <pre>
 * BackendServer server = BackendServer.start(0);   // a free port on 127.0.0.1
 * server.baseUrl();                                 // http://127.0.0.1:PORT
 * server.lastSmsCode("13800000001");                // the code the last sendsms printed
 * server.stop();
 * </pre>
 */
public final class BackendServer {

    /** An endpoint: returns a {@link Reply}, or the JSON answer (a JsonElement or any object Gson writes). */
    public interface Handler {
        Object handle(Request req) throws IOException;
    }

    /** An endpoint that needs a logged-in user: called only when `token` names one. */
    public interface UserHandler {
        Object handle(Request req, JsonObject user) throws IOException;
    }

    /** A non-JSON answer: a page, a file. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private final Store store;
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<Runnable> stops = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        store = Store.load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        Endpoints.register(this);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0: a free port) with a fresh store from seed.json. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The code the last sendsms for this phone printed, or null. */
    public String lastSmsCode(String phone) {
        return store.smsCode(phone);
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        for (Runnable stop : stops) {
            stop.run();
        }
    }

    /** Runs when the server stops: an area's own servers (the lesson chat's socket) stop with it. */
    public synchronized void onStop(Runnable stop) {
        stops.add(stop);
    }

    public Store store() {
        return store;
    }

    /** An absolute URL on this server for a stored path ("/upload/..."); other values stay as they are. */
    public String url(String path) {
        return path != null && path.startsWith("/") ? baseUrl() + path : path;
    }

    public synchronized void on(String path, Handler handler) {
        routes.put(normalise(path), handler);
    }

    public void onUser(String path, UserHandler handler) {
        on(path, req -> {
            JsonObject user = store.userByToken(req.param("token"));
            return user == null ? needLogin() : handler.handle(req, user);
        });
    }

    /** For every path under the prefix (files). */
    public synchronized void onPrefix(String prefix, Handler handler) {
        prefixes.put(normalise(prefix), handler);
    }

    // ---- answer shapes (bean/res/BaseResBean: code, msg, needLogin; data beside them) ----

    public static JsonObject answer(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject ok(Object data) {
        return answer(1, "操作成功", data);
    }

    public static JsonObject fail(String msg) {
        return answer(0, msg, null);
    }

    /** A missing or wrong token: the screens go to login on needLogin. */
    public static JsonObject needLogin() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "请先登录");
        o.addProperty("needLogin", true);
        return o;
    }

    static String normalise(String path) {
        return path.replaceAll("/{2,}", "/").toLowerCase(Locale.ROOT);
    }

    private synchronized Handler find(String path) {
        String key = normalise(path);
        Handler handler = routes.get(key);
        if (handler == null) {
            for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                if (key.startsWith(e.getKey())) {
                    return e.getValue();
                }
            }
        }
        return handler;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request req = Request.read(exchange);
            Handler handler = find(req.path());
            if (handler == null) {
                System.out.println("no handler for " + req.method() + " " + req.path());
                reply = json(404, fail("no handler for " + req.path()));
            } else {
                Object answer = handler.handle(req);
                reply = answer instanceof Reply ? (Reply) answer : json(200, answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(500, fail(String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply json(int status, Object answer) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Starts on the port given (none or 0: a free one) and serves until killed. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("listening on " + server.baseUrl());
    }
}
