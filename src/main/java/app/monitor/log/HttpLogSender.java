/*
 * Sends one byte array through the monitor HTTP client with a JSON content type, and wraps the
 * status and the parsed body in a LogResponse.
 */
package app.monitor.log;

import sdk.monitor.net.HttpClient;
import sdk.monitor.net.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts one batch of monitor logs (JSON) to the collection URL and hands back the status and the answer's JSON;
 * no answer gives null, which LogReporter counts as a network failure.
 */
public class HttpLogSender implements LogSender {
    public final HttpClient client;

    public HttpLogSender(HttpClient client) {
        this.client = client;
    }

    @Override
    public LogResponse sendLog(String url, byte[] log) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        HttpResponse answer = client.post(url, log, headers);
        // A missing reply is passed on as null rather than as a response carrying a status.
        if (answer == null) {
            return null;
        }
        LogResponse response = new LogResponse();
        response.statusCode = answer.code;
        try {
            // A body that is not a JSON object, such as an empty body or an array, still gives a
            // response with its status and a null body.
            response.body = new JSONObject(new String(answer.body, "UTF-8"));
        } catch (Exception e) {
            response.body = null;
        }
        return response;
    }
}
