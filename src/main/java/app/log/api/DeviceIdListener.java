/*
 * Callback that is handed the device id once AppLog has loaded it.
 */
package app.log.api;

public interface DeviceIdListener {
    void onDeviceIdLoaded(String deviceId);
}
