package analytics.core;

import java.util.Objects;

/**
 * The clear-key message is built on demand through LazyMessage. The cached device id lookup runs
 * only when buildMessage is called.
 */
public final  class ClearKeyInfo implements AppLogger.LazyMessage {

    public final OpenUdidProvider owner;
    public final String key;

    @Override
    public final String buildMessage(){
        ClearKeyInfo info = this;
        OpenUdidProvider param1OpenUdidProvider = info.owner;
        String str1 = info.key;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DeviceParamsProvider#clear clearKey=");
        stringBuilder.append(str1);
        stringBuilder.append(" sDeviceId=");
        // A null owner throws here, even though openUdid is read statically.
        Objects.requireNonNull(param1OpenUdidProvider);
        String str2 = OpenUdidProvider.openUdid;
        stringBuilder.append(str2);
        stringBuilder.append(" mCacheHandler.loadDeviceId()=");
        CacheHandler cacheHandler = param1OpenUdidProvider.cacheHandler;
        stringBuilder.append((String)cacheHandler.getOrCreate("", "",
            (new CacheHandler.DeviceIdLoader(cacheHandler))));
        return stringBuilder.toString();
    }

    public ClearKeyInfo(OpenUdidProvider param1OpenUdidProvider, String param1String) {
        super();
        this.owner = param1OpenUdidProvider;
        this.key = param1String;
    }
}
