/*
 * Sends requests over HttpURLConnection. upload POSTs the JSON body gzip-compressed with matching
 * headers, get issues a plain request, and every address first passes through ServerSettings.url.
 * Both use read: a 200 gives code 0 with the whole body as bytes, another status gives 207 with
 * "http" and the status, and any throwable gives 207 with the cause.
 */
package npth.crash.task;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import crash.sdk.core.CrashConfig;
import util.ServerSettings;

/**
 * Posts report JSON gzip-compressed to an address (through util.ServerSettings) and gets the config. A failed
 * request, or any answer other than 200, is ApiResponse 207.
 */
public final class CrashSender {
    private static final CrashSender instance = new CrashSender();

    public static CrashSender getInstance() {
        return instance;
    }

    /** Sends a batch of non-fatal reports. */
    public ApiResponse send(JSONObject body) {
        return upload(CrashConfig.config.exceptionUploadUrl, body);
    }

    public ApiResponse upload(String url, JSONObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerSettings.url(url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("Content-Encoding", "gzip");
            NoCloseGzipOutputStream gzip = new NoCloseGzipOutputStream(connection.getOutputStream());
            NoCloseDataOutputStream out = new NoCloseDataOutputStream(gzip);
            out.write(body.toString().getBytes("UTF-8"));
            out.flush();
            // The body is written, flushed and then finished on the gzip layer, so it is complete
            // before read asks for the response code.
            gzip.finishStream();
            gzip.closeStream();
            return read(connection);
        } catch (Throwable t) {
            return new ApiResponse(207, t);
        }
    }

    public ApiResponse get(String url) {
        try {
            return read((HttpURLConnection) new URL(ServerSettings.url(url)).openConnection());
        } catch (Throwable t) {
            return new ApiResponse(207, t);
        }
    }

    private static ApiResponse read(HttpURLConnection connection) throws Exception {
        // getResponseCode sends the request if it has not gone out yet, so the GET path needs no
        // explicit connect.
        int code = connection.getResponseCode();
        if (code != 200) {
            return new ApiResponse(207, "http " + code);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[4096];
            // Reads 4096-byte chunks until the end of the stream; try-with-resources closes the
            // input even when a read fails, and that failure becomes a 207 in the caller.
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        return new ApiResponse(0, bytes.toByteArray());
    }
}
