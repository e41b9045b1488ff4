package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Stand-in for the network-config (TNC) server at /get_domains/v5/: GET answers the config it holds as
 * {"message":"success","data":{...}}; POST replaces that config with the JSON object sent and raises its
 * version. Every answer carries "tnc-cmd: 10000@version", the header that tells the app to fetch again.
 */
final class TncHandler implements HttpHandler {
    private static JSONObject config = new JSONObject();
    private static long version = 20261216000L;

    /** The header value for the config held now. */
    static synchronized String command() {
        return "10000@" + version;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body;
        synchronized (TncHandler.class) {
            try {
                if ("POST".equals(exchange.getRequestMethod())) {
                    config = new JSONObject(read(exchange.getRequestBody()));
                    version++;
                }
                body = new JSONObject().put("message", "success").put("data", config).toString();
            } catch (Exception e) {
                body = null;
            }
            exchange.getResponseHeaders().add("tnc-cmd", command());
        }
        byte[] bytes = (body == null ? "{\"message\":\"bad config\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 400 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
