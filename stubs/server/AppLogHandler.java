package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Stand-in for the AppLog collector (analytics.core): device register (ids kept per openudid), event upload (keeps
 * each pack; answers 503 while busy), settings (serves the config it holds) and event verify (takes the keys it
 * holds).
 */
public final class AppLogHandler implements HttpHandler {
    public static final List<JSONObject> packs = new CopyOnWriteArrayList<>();
    public static final Set<String> verifyKeys = ConcurrentHashMap.newKeySet();
    public static volatile boolean busy;
    public static volatile JSONObject settings = new JSONObject();
    private static final Map<String, JSONObject> devices = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        JSONObject answer = new JSONObject();
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.endsWith("/device_register/")) {
                String openudid = body.optJSONObject("header").optString("openudid");
                answer = devices.computeIfAbsent(openudid, k -> ids());
            } else if (path.endsWith("/app_log/")) {
                if (busy) {
                    code = 503;
                } else {
                    packs.add(body);
                    answer.put("message", "success");
                }
            } else if (path.endsWith("/log_settings/")) {
                answer.put("message", "success").put("config", settings);
            } else if (path.endsWith("/event_verify/")) {
                if (verifyKeys.contains(body.optString("key"))) answer.put("message", "success");
                else code = 404;
            } else {
                code = 404;
            }
        } catch (Exception e) {
            code = 400;
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JSONObject ids() {
        try {
            long did = Math.abs(UUID.randomUUID().getMostSignificantBits() % 1_000_000_000_000L);
            return new JSONObject().put("device_id", String.valueOf(did)).put("install_id", String.valueOf(did + 1))
                    .put("ssid", UUID.randomUUID().toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
