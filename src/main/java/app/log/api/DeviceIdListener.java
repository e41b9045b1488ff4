package app.log.api;

public interface DeviceIdListener {
}
