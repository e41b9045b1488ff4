/*
 * Sends GET and POST requests over HttpURLConnection and returns the status code, headers and body
 * as an HttpResponse. get and post both go through request, which opens a new connection for each
 * call and uses timeoutMs for both connecting and reading. It writes a body only when one is given
 * and reads the whole answer into memory before disconnecting.
 */
package sdk.monitor.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The monitor's HTTP client over HttpURLConnection. A request that gets no answer gives null.
 */
public class UrlConnectionHttpClient implements HttpClient {
    public int timeoutMs = 15000;

    @Override
    public HttpResponse get(String url, Map<String, String> headers) {
        return request("GET", url, null, headers);
    }

    @Override
    public HttpResponse post(String url, byte[] body, Map<String, String> headers) {
        return request("POST", url, body, headers);
    }

    /**
     * Any exception, such as a malformed URL, a timeout or an I/O error, makes this return null
     * instead of a response, so callers must check for null.
     */
    public HttpResponse request(String method, String url, byte[] body, Map<String, String> headers) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = conn.getResponseCode();
            // For codes of 400 and above, getInputStream throws, so the error stream is read
            // instead; that stream may be null, which gives an empty body.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                // Reads in 4096-byte chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    data.write(buf, 0, n);
                }
                in.close();
            }
            Map<String, String> answerHeaders = new HashMap<>();
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                // Only the first value of each header is kept; the status line, which
                // HttpURLConnection lists under a null key, is skipped.
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    answerHeaders.put(header.getKey(), header.getValue().get(0));
                }
            }
            return new HttpResponse(code, answerHeaders, data.toByteArray());
        } catch (Exception e) {
            return null;
        } finally {
            // The connection is released on success and failure alike, after the body has already
            // been copied out.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
