package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.zip.GZIPInputStream;

/**
 * The crash SDK's endpoints on the stand-in server: it stores the crash reports, non-fatal batches and status
 * events it is sent (gzip or plain JSON) and the JSON posted with an API key, hands out the cloud commands it holds once each, and serves each aid's
 * crash config from what it holds (an aid it holds nothing for gets a config with no rules).
 */
public final class CrashEndpoints {
    public static final List<JSONObject> crashReports = new CopyOnWriteArrayList<>();
    public static final List<JSONObject> exceptionBatches = new CopyOnWriteArrayList<>();
    public static final List<JSONObject> statusEvents = new CopyOnWriteArrayList<>();
    /** Crash config per aid, as the server keeps it. */
    public static final Map<String, JSONObject> configs = new ConcurrentHashMap<>();
    /** Cloud commands waiting for the app ({type, id, params}); each is handed out once. */
    public static final List<JSONObject> commands = new CopyOnWriteArrayList<>();
    /** JSON bodies posted with an API key, each stored with its key under "api_key". */
    public static final List<JSONObject> apiKeyUploads = new CopyOnWriteArrayList<>();

    private CrashEndpoints() {
    }

    static void register(BiConsumer<String, HttpHandler> server) {
        server.accept("/monitor/collect/c/crash", exchange -> store(exchange, crashReports));
        server.accept("/monitor/collect/c/exception", exchange -> store(exchange, exceptionBatches));
        server.accept("/monitor/collect/c/status", exchange -> store(exchange, statusEvents));
        server.accept("/monitor/crash/settings", CrashEndpoints::settings);
        server.accept("/monitor/collect/apikey", exchange -> {
            String key = exchange.getRequestHeaders().getFirst("X-APIKEY");
            try {
                JSONObject body = new JSONObject(new String(body(exchange), "UTF-8"));
                if (key == null || key.isEmpty()) {
                    reply(exchange, 401, "{\"message\":\"no api key\"}");
                    return;
                }
                apiKeyUploads.add(body.put("api_key", key));
                reply(exchange, 200, "{\"message\":\"success\"}");
            } catch (Exception e) {
                reply(exchange, 400, "{\"message\":\"bad request\"}");
            }
        });
        server.accept("/monitor/cloud/command", exchange -> {
            JSONArray given = new JSONArray();
            for (JSONObject command : commands) {
                given.put(command);
                commands.remove(command);
            }
            reply(exchange, 200, given.toString());
        });
    }

    private static void store(HttpExchange exchange, List<JSONObject> into) throws IOException {
        try {
            into.add(new JSONObject(new String(body(exchange), "UTF-8")));
            reply(exchange, 200, "{\"message\":\"success\"}");
        } catch (Exception e) {
            reply(exchange, 400, "{\"message\":\"bad request\"}");
        }
    }

    private static void settings(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String aid = query != null && query.startsWith("aid=") ? query.substring(4) : "";
        JSONObject config = configs.get(aid);
        if (config == null) {
            config = new JSONObject();
        }
        try {
            reply(exchange, 200, new JSONArray().put(new JSONObject(config.toString()).put("aid", aid)).toString());
        } catch (Exception e) {
            reply(exchange, 500, "[]");
        }
    }

    static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        return in.readAllBytes();
    }

    static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
