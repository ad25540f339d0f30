/*
 * Stand-in for the app's backend server, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers the app's API calls from a seed data file (stubs/server/seed.json) and in-memory state.
 * Each area of the app registers its routes in registerAll(). Results are computed from the request,
 * the seed data and what earlier requests recorded.
 */
package cn.callerio.news.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {
    /** One API request: method, path, query and form parameters, the caller's user id and raw body. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public String uid;
        public String host;
        public byte[] body;

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            return Integer.parseInt(param(name, String.valueOf(fallback)));
        }
    }

    /** Computes the items of a response; throw {@link ApiError} to refuse the request. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A refused request: answered with success false, this code and message. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A result written as it is, without the envelope, with its HTTP status. */
    public static class Raw {
        public final Object body;
        public final int status;

        public Raw(Object body) {
            this(200, body);
        }

        public Raw(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    public static final Gson GSON = new Gson();
    private static BackendServer current;

    public final JsonObject seed;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Map<String, Integer>> coinsByDay = new ConcurrentHashMap<>();
    private final AtomicInteger userIds = new AtomicInteger(10000);
    private HttpServer http;

    public BackendServer(JsonObject seed) {
        this.seed = seed;
        registerAll();
    }

    private void registerAll() {
        route("POST", "/user/register", r -> {
            Map<String, String> user = new HashMap<>();
            user.put("userId", String.valueOf(userIds.incrementAndGet()));
            return user;
        });
        route("GET", "/app/config", r -> seed.get("app_config"));
        route("GET", "/task/list", r -> TaskState.list(this, r.uid));
        route("POST", "/task/complete", r -> TaskState.complete(this, r.uid, r.param("action", "")));
        LittleVideoRoutes.register(this);
        DramaRoutes.register(this);
        HotArticleWidgetRoutes.register(this);
        ClockPacketRoutes.register(this);
        UploadRoutes.register(this);
    }

    public void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** Records coins earned by [uid] today. */
    public void addCoins(String uid, int coins) {
        coinsByDay.computeIfAbsent(LocalDate.now().toString(), d -> new ConcurrentHashMap<>())
                .merge(uid == null ? "" : uid, coins, Integer::sum);
    }

    public int coinsToday(String uid) {
        return coinsByDay.getOrDefault(LocalDate.now().toString(), Map.of()).getOrDefault(uid == null ? "" : uid, 0);
    }

    /** The server's own base URL, for the links it hands out. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        // The OSS endpoint of the app's config is this server too.
        seed.getAsJsonObject("app_config").getAsJsonObject("oss_setting").addProperty("video_cdn", "http://127.0.0.1:" + port);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) http.stop(0);
        http = null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.uid = exchange.getRequestHeaders().getFirst("uid");
        request.host = exchange.getRequestHeaders().getFirst("Host");
        request.body = readAll(exchange.getRequestBody());
        parseParams(exchange.getRequestURI().getRawQuery(), request.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseParams(new String(request.body, StandardCharsets.UTF_8), request.params);
        }
        Handler handler = routes.get(request.method + " " + request.path);
        if (handler == null) handler = routes.get(request.method + " *");
        int status = 200;
        Object out;
        if (handler == null) {
            status = 404;
            out = envelope(false, 404, "no such api: " + request.path, null);
        } else {
            try {
                Object items = handler.handle(request);
                out = items instanceof Raw ? ((Raw) items).body : envelope(true, 0, "", items);
                if (items instanceof Raw) status = ((Raw) items).status;
            } catch (ApiError e) {
                out = envelope(false, e.code, e.getMessage(), null);
            } catch (Exception e) {
                status = 500;
                out = envelope(false, 500, String.valueOf(e), null);
            }
        }
        byte[] bytes = (out instanceof byte[]) ? (byte[]) out : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, Object> envelope(boolean success, int code, String message, Object items) {
        Map<String, Object> map = new HashMap<>();
        map.put("success", success);
        map.put("code", code);
        map.put("message", message);
        map.put("items", items);
        return map;
    }

    private static void parseParams(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** Starts the server for the app's base URL setting, once per process; the seed comes from stubs/server/seed.json. */
    public static synchronized BackendServer ensureStarted() throws IOException {
        if (current == null) {
            String settings = new String(Files.readAllBytes(Paths.get("src/main/res/values/settings.xml")), StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("127\\.0\\.0\\.1:(\\d+)").matcher(settings);
            if (!m.find()) throw new IllegalStateException("no api_base_url port in settings.xml");
            JsonObject seed = GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8), JsonObject.class);
            current = new BackendServer(seed).start(Integer.parseInt(m.group(1)));
        }
        return current;
    }

    /** Stops the running server, as when the app's server can't be reached. */
    public static synchronized void stopCurrent() {
        if (current != null) current.stop();
        current = null;
    }
}
