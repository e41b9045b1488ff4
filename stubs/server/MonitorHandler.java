package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the APM monitor collection server (path {@value #PATH}): POST stores the uploaded batch and answers
 * as that server does, {"message": "success"} (or the answer set in {@link #answer}, e.g. "drop data", with
 * redirect and delay); GET lists the batches it holds as a JSON array.
 */
public final class MonitorHandler implements HttpHandler {
    public static final String PATH = "/monitor/collect/batch/";
    public static final List<String> received = new CopyOnWriteArrayList<>();
    /** The answer to the next uploads; a test of the client's back-off sets another. */
    public static volatile String answer = "{\"message\":\"success\"}";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String reply;
        if ("POST".equals(exchange.getRequestMethod())) {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply = answer;
        } else {
            reply = "[" + String.join(",", received) + "]";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
