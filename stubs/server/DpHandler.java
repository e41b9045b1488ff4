package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the DP short-drama content server (the ApiUrls host) and its video CDN. It holds a catalog of
 * SKITS dramas of EPISODES episodes each, every episode a video file of VIDEO_SIZE bytes:
 * /data/video/skit/list gives the dramas, /data/video/skit/detail?skit_id=N one drama with its episodes'
 * addresses and sizes, /video/N/I.mp4 the episode's bytes (a "Range: bytes=a-b" request gets that part, 206).
 * Every answer carries the TNC server's "tnc-cmd" header, as the SDK's servers do.
 */
final class DpHandler implements HttpHandler {
    static final int SKITS = 20;
    static final int EPISODES = 20;
    static final int VIDEO_SIZE = 1_500_000;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().add("tnc-cmd", TncHandler.command());
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        try {
            if (path.startsWith("/video/")) {
                video(exchange, path);
            } else if (path.equals("/data/video/skit/list")) {
                JSONArray list = new JSONArray();
                for (int id = 1; id <= SKITS; id++) {
                    list.put(skit(id));
                }
                json(exchange, 200, new JSONObject().put("code", 0).put("data", list));
            } else if (path.equals("/data/video/skit/detail") && query != null && query.startsWith("skit_id=")) {
                int id = Integer.parseInt(query.substring(8).split("&")[0]);
                if (id < 1 || id > SKITS) {
                    json(exchange, 404, new JSONObject().put("code", 404).put("desc", "no such skit"));
                    return;
                }
                String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
                JSONArray episodes = new JSONArray();
                for (int i = 1; i <= EPISODES; i++) {
                    episodes.put(new JSONObject().put("index", i).put("size", VIDEO_SIZE)
                            .put("video_url", host + "/video/" + id + "/" + i + ".mp4"));
                }
                json(exchange, 200, new JSONObject().put("code", 0).put("data", skit(id).put("episodes", episodes)));
            } else {
                json(exchange, 404, new JSONObject().put("code", 404).put("desc", "unknown path"));
            }
        } catch (Exception e) {
            send(exchange, 400, "{\"code\":400}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject skit(int id) throws org.json.JSONException {
        return new JSONObject().put("id", id).put("title", "Drama " + id).put("total", EPISODES);
    }

    private static void video(HttpExchange exchange, String path) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = VIDEO_SIZE - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split("-", -1);
            from = Integer.parseInt(parts[0]);
            if (!parts[1].isEmpty()) {
                to = Math.min(to, Integer.parseInt(parts[1]));
            }
        }
        byte[] bytes = new byte[Math.max(0, to - from + 1)];
        int seed = path.hashCode();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (seed + from + i);
        }
        exchange.getResponseHeaders().add("Content-Type", "video/mp4");
        if (range != null) {
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + VIDEO_SIZE);
        }
        send(exchange, range != null ? 206 : 200, bytes);
    }

    private static void json(HttpExchange exchange, int code, JSONObject body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        send(exchange, code, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
