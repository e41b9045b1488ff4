package analytics.core;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;

/**
 * Supplies the open UDID and starts device id work when the config is not anonymous.
 */
public class OpenUdidProvider implements IdProvider {

    public final AppConfig config;
    public final String localSuffix;
    public final AccountListener accountListener;
    public final Context appContext;
    public CacheHandler prefsStore;
    public static JSONArray cachedList;
    public static String cachedDeviceId;
    public static volatile String openUdid;
    public static String[] fieldNames;
    public static String openUdidSpName;
    public static String openUdidKey;
    public static String deviceIdKey;

    public OpenUdidProvider(final Context context,
                     final AppConfig config, final AccountListener accountListener) {
        this.config = config;
        // The suffix is "_local" only in local-test mode.
        this.localSuffix = config.initConfig.getLocalTest() ? "_local" : "";
        this.appContext = context.getApplicationContext();
        final StringList ssidBuffer = new StringList();
        this.accountListener = accountListener;
        this.prefsStore = new PrefsCache(this.appContext, "snssdk_openudid", config.initConfig.getSpName());
        // The listener is attached before the task starts and before the initial account is
        // reported.
        this.prefsStore.accountListener = this.accountListener;
        if (!config.initConfig.getAnonymous()) {
            final DeviceIdTask task = new DeviceIdTask(ssidBuffer);
            new Thread(task).start();
        }
        final Account initAccount = config.initConfig.getAccount();
        if (this.accountListener != null) {
            // The initial account is reported even when it is null.
            this.accountListener.onAccount(initAccount);
        }
    }

    @Override
    public String getOpenUdid() {
        // The value is cached in a static field, so every instance returns the same value once it
        // is loaded. An empty result is loaded again on the next call.
        String udid;
        if (!TextUtils.isEmpty(openUdid)) {
            udid = openUdid;
        } else {
            final CacheHandler cacheHandler = this.prefsStore;
            openUdid = cacheHandler.getOrCreate("", "", new CacheHandler.DeviceIdLoader(cacheHandler));
            udid = openUdid;
        }
        return udid;
    }
}
