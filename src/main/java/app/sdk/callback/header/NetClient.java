/*
 * Sends a GET or POST with optional headers and body, using 15-second connect and read timeouts,
 * and returns the whole 2xx body decoded as UTF-8. Every failure surfaces as HttpException,
 * carrying the status for a non-2xx answer and -1 when no status was received.
 */
package app.sdk.callback.header;

import app.sdk.callback.http.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's plain HTTP client: one request over HttpURLConnection, the answer's body as text.
 */
public class NetClient {
    public static final int GET = 0;
    public static final int POST = 1;

    public static String request(int method, String url, HashMap<String, String> headers, byte[] body) throws HttpException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any method value other than POST sends a GET, not only the GET constant.
            conn.setRequestMethod(method == POST ? "POST" : "GET");
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            // A GET never writes a body, even when one is passed, and a POST with a null body
            // sends none.
            if (method == POST && body != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            // For example, a 204 passes and its empty body returns as "", while a 304 or 404
            // throws with that code.
            if (code < 200 || code >= 300) {
                throw new HttpException(code, "HTTP " + code + " from " + url, null);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // read returns -1 at the end of the stream, so looping while the count is positive
            // copies every chunk.
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } catch (HttpException e) {
            // Rethrown as it is, so the catch-all below does not turn a status error into code -1.
            throw e;
        } catch (Exception e) {
            throw new HttpException(-1, e.toString(), e);
        } finally {
            if (conn != null) {
                // The connection is released on every path, thrown ones included.
                conn.disconnect();
            }
        }
    }
}
