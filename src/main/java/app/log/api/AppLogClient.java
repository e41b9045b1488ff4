/*
 * Declares the AppLog client operations: reading device and session ids, storing JSON by key, and
 * registering device-id listeners.
 */
package app.log.api;

import org.json.JSONObject;

public interface AppLogClient {
    String getDeviceId();

    String getSessionId();

    void putJson(String key, JSONObject json);

    void registerListener(DeviceIdListener listener);
}
