/*
 * Builds a debug message about clearing the device id on demand. The message holds the clear key,
 * the static device id on OpenUdidProvider, and the result of asking the provider's cache handler
 * for the device id.
 */
package analytics.core;

import java.util.Objects;

public final class DeviceParamsDescriber implements AppLogger.LazyMessage {
    public final OpenUdidProvider provider;
    public final String clearKey;

    public DeviceParamsDescriber(OpenUdidProvider openUdidProvider, String key) {
        this.provider = openUdidProvider;
        this.clearKey = key;
    }

    @Override
    public final String buildMessage() {
        Objects.requireNonNull(provider);
        String deviceId = OpenUdidProvider.sDeviceId;
        CacheHandler cacheHandler = provider.cacheHandler;
        // getOrCreate runs again on each call to buildMessage, with empty strings as its first two
        // arguments and a new DeviceIdLoader bound to that same handler.
        return "DeviceParamsProvider#clearDidAndIid clearKey=" + clearKey + " sDeviceId=" + deviceId
                + " mCacheHandler.loadDeviceId()="
                + cacheHandler.getOrCreate("", "", new CacheHandler.DeviceIdLoader(cacheHandler));
    }
}
