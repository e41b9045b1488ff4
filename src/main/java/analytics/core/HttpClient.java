/*
 * Wraps HttpURLConnection: request sends one JSON request with ten-second timeouts and returns the
 * body as UTF-8 text, and send tries upload addresses in order through request. Every failure
 * becomes a NetException carrying the HTTP status, or -1 when there was none.
 */
package analytics.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sdk.analytics.api.net.NetException;

/** AppLog's HTTP: POSTs a body and reads the answer. */
public class HttpClient {
    public static final int POST = 1;

    /** The answer's text; a status other than 2xx, or no answer (code -1), is a NetException. */
    public String request(int method, String url, HashMap<String, String> headers, byte[] body) throws NetException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any method other than POST is sent as GET.
            conn.setRequestMethod(method == POST ? "POST" : "GET");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) conn.setRequestProperty(e.getKey(), e.getValue());
            }
            // A body is written only for POST; a null body sends none.
            if (method == POST && body != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            // E.g. a 404 throws NetException(404, ...), while a 204 goes on to read an empty body.
            if (code < 200 || code >= 300) throw new NetException(code, "HTTP " + code + " from " + url);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                return buf.toString("UTF-8");
            }
        } catch (NetException e) {
            throw e;
        } catch (Exception e) {
            throw new NetException(-1, String.valueOf(e));
        } finally {
            // The connection is closed on every path, success or failure.
            if (conn != null) conn.disconnect();
        }
    }

    /**
     * POSTs a pack to each address until one takes it. Returns 200 when an answer says "success", the server's
     * status otherwise (a busy answer stops at once), or -1 when no server answered.
     */
    public int send(String[] urls, byte[] data, AppConfig config) {
        int result = -1;
        for (String url : urls) {
            try {
                String answer = request(POST, url, null, data);
                JSONObject json = new JSONObject(answer);
                if ("success".equals(json.optString("message"))) return ResponseCodes.OK;
                // An answer without "success" keeps its code, or 0 when it has none, and the next
                // address is tried.
                result = json.optInt("code", 0);
            } catch (NetException e) {
                result = e.code;
                // A busy status returns at once; any other status moves on to the next address.
                if (ResponseCodes.isServerBusy(result)) return result;
            } catch (Exception e) {
                // An unparsable answer is logged and leaves result as the previous address set it.
                AppLogger.logError("U SHALL NOT PASS!", e);
            }
        }
        // The last address decides: e.g. a first 500 then an unreachable second gives -1.
        return result;
    }
}
