package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * Stand-in for the APM AppLog collector (com.apm.applog): pack upload (gzip when {@code tt_data=a}; keeps each pack)
 * and the video settings (serves the JSON it holds). The device register is AppLogHandler's.
 */
public final class ApmLogHandler implements HttpHandler {
    public static final List<JSONObject> packs = new CopyOnWriteArrayList<>();
    public static volatile JSONObject settings = new JSONObject();
    public static volatile JSONObject settingsRequest;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        int code = 200;
        JSONObject answer = new JSONObject();
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (query != null && query.contains("tt_data=a")) body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            String text = new String(body, StandardCharsets.UTF_8);
            if (path.endsWith("/app_log/")) {
                packs.add(new JSONObject(text));
                answer.put("message", "success").put("server_time", System.currentTimeMillis() / 1000);
            } else if (path.endsWith("/settings/")) {
                settingsRequest = new JSONObject(text);
                answer.put("message", "success").put("data", settings);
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
}
