package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's content server (/appcontent/). It holds dramas: at start those of the data file
 * stubs/server/dramas.json, then each one POSTed to /appcontent/uploadcontent (a JSON drama or an array of them).
 * GET /appcontent/contentlist?imei=&uid=U&pindex=P&psize=S answers page P (from 1) of S dramas as
 * {"code":0,"appVideos":[...]}, sent as hex of AES/ECB/PKCS5 with the key the app's util.AesDecryptor uses, when
 * the "token" header is the MD5 hex of "U!#V#!appcontent/contentlist" (V the "version" header); else 401.
 */
final class ContentHandler implements HttpHandler {
    static final String KEY = "REPLACE_WITH_KEY";
    static final String DATA_FILE = "stubs/server/dramas.json";
    private static final List<JSONObject> dramas = new ArrayList<>();

    ContentHandler() throws IOException {
        synchronized (dramas) {
            if (dramas.isEmpty()) {
                try {
                    add(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
                } catch (org.json.JSONException e) {
                    throw new IOException(DATA_FILE, e);
                }
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/appcontent/uploadcontent") && "POST".equals(exchange.getRequestMethod())) {
                int added = add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                send(exchange, 200, new JSONObject().put("code", 0).put("added", added).toString());
            } else if (path.equals("/appcontent/contentlist")) {
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                String version = exchange.getRequestHeaders().getFirst("version");
                String tags = query.get("uid") + "!#" + version + "#!appcontent/contentlist";
                if (!md5(tags).equals(exchange.getRequestHeaders().getFirst("token"))) {
                    send(exchange, 401, "{\"code\":401}");
                    return;
                }
                int page = Integer.parseInt(query.get("pindex"));
                int size = Integer.parseInt(query.get("psize"));
                JSONArray list = new JSONArray();
                synchronized (dramas) {
                    for (int i = Math.max(0, (page - 1) * size); i < Math.min(dramas.size(), page * size); i++) {
                        list.put(dramas.get(i));
                    }
                }
                send(exchange, 200, encrypt(new JSONObject().put("code", 0).put("appVideos", list).toString()));
            } else {
                send(exchange, 404, "{\"code\":404}");
            }
        } catch (Exception e) {
            send(exchange, 400, "{\"code\":400}");
        }
    }

    /** Adds the drama or dramas of a JSON text; returns how many. */
    private static int add(String json) throws org.json.JSONException {
        String text = json.trim();
        JSONArray list = text.startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
        synchronized (dramas) {
            for (int i = 0; i < list.length(); i++) {
                dramas.add(list.getJSONObject(i));
            }
        }
        return list.length();
    }

    static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return hex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String md5(String text) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }

    private static Map<String, String> query(String raw) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
