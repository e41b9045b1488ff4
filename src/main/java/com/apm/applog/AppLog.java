package com.apm.applog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import sdk.analytics.api.net.NetClient;
import sdk.analytics.api.net.NetException;

/**
 * The AppLog facade under the crash SDK's spelling: whether packs are gzip-compressed and encrypted, and the
 * shared net client (by default a plain HTTP POST).
 */
public class AppLog {
    public static volatile boolean encryptAndCompress = true;
    public static volatile NetClient netClient = AppLog::post;

    public static boolean getEncryptAndCompress() {
        return encryptAndCompress;
    }

    public static NetClient getNetClient() {
        return netClient;
    }

    private static String post(String url, byte[] bytes, Map<String, String> header) throws NetException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (header != null) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int code = connection.getResponseCode();
            if (code != 200) {
                throw new NetException(code, "http " + code);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) answer.write(buffer, 0, n);
            }
            return answer.toString("UTF-8");
        } catch (NetException e) {
            throw e;
        } catch (Exception e) {
            throw new NetException(0, e.toString());
        }
    }
}
