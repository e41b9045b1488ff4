/*
 * Carries the status code, headers, charset and body stream of an HTTP answer, and turns the body
 * into text once, caching it and closing the stream.
 */
package app.http.dispatch;

import app.util.device.BindingAdapters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class Response {
    public int statusCode;
    public String charset;
    public InputStream body;
    public Map<String, List<String>> headers;
    public String cachedText;

    public Response(int statusCode, InputStream body, Map<String, List<String>> headers, String charset, int reserved) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
        this.charset = charset;
    }

    /**
     * release source, such as close inputStream
     */
    public void close() {
        BindingAdapters.closeQuietly(body);
    }

    /**
     * Reads the body one byte at a time until read returns -1, decodes the bytes with charset and
     * caches the result, so later calls return the cached text without touching the stream; on an
     * IOException the trace is printed and null is returned.
     */
    public String readText() {
        if (cachedText == null) {
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                int data;
                while ((data = body.read()) != -1) {
                    baos.write(data);
                }
                // An unknown charset name raises UnsupportedEncodingException, which is an
                // IOException, so it lands in the catch below.
                cachedText = new String(baos.toByteArray(), charset);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs whether reading succeeded or failed, so the body stream is closed after the
                // first call.
                close();
            }
        }
        return cachedText;
    }
}
