/*
 * Keeps process-wide analytics state in statics: one Engine built by the first init, the packing
 * switch, the NetClient for uploads, and the launch source. Instance methods forward to that
 * engine and return null or do nothing until init has run, so events received earlier are dropped.
 * Instances, one per app id, hold only the user id, ssid and AB version fields. The default net
 * client posts the bytes over HttpURLConnection and accepts status 200 only.
 */
package com.apm.applog;

import app.event.model.BaseEvent;
import app.event.model.EventV3;
import app.log.api.AppLogClient;
import app.log.api.DeviceIdListener;
import app.log.sdk.engine.AppInfoImpl;
import app.log.sdk.engine.Engine;
import app.sdk.callback.AppInfo;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import sdk.analytics.api.net.NetClient;
import sdk.analytics.api.net.NetException;

/**
 * The APM AppLog facade (the crash SDK's spelling): starts the engine once and hands it the events; one instance per
 * app id holds the user's ids that the session stamps on events. Also whether packs are gzip-compressed and
 * encrypted, and the shared net client (by default a plain HTTP POST). An instance is the AppLog client the video
 * SDK is handed.
 */
public class AppLog implements AppLogClient {
    /**
     * volatile makes a change from any thread visible to readers on other threads. Packing is on
     * by default.
     */
    public static volatile boolean encryptAndCompress = true;
    /**
     * Replaceable at runtime. The default is the private post method below.
     */
    public static volatile NetClient netClient = AppLog::post;
    /** How the app was launched, sent once with the next terminate; 6 when not told. */
    public static int sLaunchFrom;
    /**
     * computeIfAbsent on a ConcurrentHashMap creates at most one AppLog per key, even under
     * concurrent calls.
     */
    private static final Map<String, AppLog> INSTANCES = new ConcurrentHashMap<>();
    /** The running engine, set by init. */
    public static volatile Engine engine;
    public volatile String userUniqueId;
    public volatile String ssid;
    public volatile String abSdkVersion;

    public static boolean getEncryptAndCompress() {
        return encryptAndCompress;
    }

    /** Starts the engine once (later calls return the running one). */
    public static synchronized Engine init(Context context, String appId, String channel) {
        // The lock covers the null check, so two first calls cannot build two engines. Later calls
        // ignore their arguments and return the first engine.
        if (engine == null) engine = new Engine(context, new AppInfoImpl(context, appId, channel), new UriConfig());
        return engine;
    }

    public static AppLog getInstance(String appId) {
        // String.valueOf turns a null app id into "null", so it maps to one shared instance
        // instead of failing on a null key.
        return INSTANCES.computeIfAbsent(String.valueOf(appId), k -> new AppLog());
    }

    /** Takes an event to the engine; dropped while AppLog is not started. */
    public static void receive(BaseEvent event) {
        // The volatile field is read once, so the null check and the call use the same engine.
        Engine running = engine;
        if (running != null) running.receive(event);
    }

    public static AppInfo getAppContext() {
        Engine running = engine;
        return running == null ? null : running.appInfo;
    }

    /** New-user mode (fresh ids for a test device) is never switched on in this app. */
    public static boolean isNewUserMode(Context context) {
        return false;
    }

    @Override
    public String getDeviceId() {
        Engine running = engine;
        return running == null ? null : running.ids.getDeviceId(null, null);
    }

    @Override
    public String getSessionId() {
        Engine running = engine;
        return running == null ? null : running.session.sessionId;
    }

    /** A v3 event named key with json as its params. */
    @Override
    public void putJson(String key, JSONObject json) {
        // A null JSONObject becomes a null params string rather than the text "null".
        receive(new EventV3(key, false, json == null ? null : json.toString()));
    }

    @Override
    public void registerListener(DeviceIdListener listener) {
        Engine running = engine;
        // A listener registered before init is dropped here and is not added later.
        if (running != null) running.deviceIdListeners.add(listener);
    }

    public String getUserUniqueID() {
        return userUniqueId;
    }

    public String getSsid() {
        return ssid;
    }

    public String getAbSdkVersion() {
        return abSdkVersion;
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
            // try-with-resources closes the stream, which ends the body before the status is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int code = connection.getResponseCode();
            // Only 200 counts as success; a 201 or 204, for example, throws NetException with that
            // code.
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
            // Any other failure, such as a refused connection, becomes a NetException with code 0
            // and the exception's text.
            throw new NetException(0, e.toString());
        }
    }
}
