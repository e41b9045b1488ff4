/*
 * Assembles a debug message for a key clear that joins the cleared key, the static
 * OpenUdidProvider.openUdid value and the device id read through the owner's cache handler; the
 * text is built only when buildMessage runs.
 */
package analytics.core;

import java.util.Objects;

public final  class ClearKeyInfo implements AppLogger.LazyMessage {

    public final OpenUdidProvider owner;
    public final String key;

    @Override
    public final String buildMessage(){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DeviceParamsProvider#clear clearKey=");
        stringBuilder.append(key);
        stringBuilder.append(" sDeviceId=");
        // A null owner fails here with NullPointerException before its cache handler is read.
        Objects.requireNonNull(owner);
        stringBuilder.append(OpenUdidProvider.openUdid);
        stringBuilder.append(" mCacheHandler.loadDeviceId()=");
        CacheHandler cacheHandler = owner.cacheHandler;
        stringBuilder.append(cacheHandler.getOrCreate("", "",
            (new CacheHandler.DeviceIdLoader(cacheHandler))));
        return stringBuilder.toString();
    }

    public ClearKeyInfo(OpenUdidProvider owner, String key) {
        super();
        this.owner = owner;
        this.key = key;
    }
}
