/*
 * Supplies the openudid and the server device id. It caches both in static volatile fields shared
 * by every instance, and backs them with a CacheHandler over the openudid preferences, the
 * configured sp name and, once attached, an account. The constructor wires up the handler, starts
 * a thread that loads the openudid unless the config is anonymous, and reports the initial account
 * to the listener. Getters call getOrCreate only while the static field is empty, and the clear
 * methods null that field so the next getter reloads it.
 */
package analytics.core;

import android.accounts.Account;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;

public class OpenUdidProvider implements IdProvider {

    public final AppConfig config;
    public final String localSuffix;
    public final AccountListener accountListener;
    public final Context appContext;
    public CacheHandler cacheHandler;
    public static JSONArray cachedList;
    public static String cachedDeviceId;
    public static volatile String openUdid;
    public static volatile String sDeviceId;
    public static String[] fieldNames = {"openudid", "device_id", "install_id"};
    public static String openUdidSpName = "snssdk_openudid";
    public static String openUdidKey = "openudid";
    public static String deviceIdKey = "device_id";

    public OpenUdidProvider(final Context context,
                     final AppConfig config, final AccountListener accountListener) {
        this.config = config;
        // The suffix is _local when the config is in local-test mode, else empty.
        this.localSuffix = config.initConfig.getLocalTest() ? "_local" : "";
        this.appContext = context.getApplicationContext();
        final StringList openUdidResult = new StringList();
        this.accountListener = accountListener;
        // The handler must exist before the thread below starts, since that thread calls
        // getOpenUdid, which uses it.
        this.cacheHandler = new PrefsCache(this.appContext, openUdidSpName, config.initConfig.getSpName());
        this.cacheHandler.accountListener = this.accountListener;
        if (!config.initConfig.getAnonymous()) {
            final OpenUdidTask task = new OpenUdidTask(openUdidResult);
            new Thread(task).start();
        }
        final Account initAccount = config.initConfig.getAccount();
        if (this.accountListener != null) {
            // Called even when the config has no account, in which case the listener gets null.
            this.accountListener.onAccount(initAccount);
        }
    }

    @Override
    public String getOpenUdid() {
        String udid;
        if (!TextUtils.isEmpty(openUdid)) {
            udid = openUdid;
        } else {
            final CacheHandler cacheHandler = this.cacheHandler;
            // Passes empty defaults and a loader over the same handler; whatever getOrCreate
            // returns becomes the shared value.
            openUdid = cacheHandler.getOrCreate("", "", new CacheHandler.DeviceIdLoader(cacheHandler));
            udid = openUdid;
        }
        return udid;
    }

    /** Keeps the ids in the account's user data too (null: prefs only). */
    public void attachAccount(final Account account) {
        this.cacheHandler.account = account == null ? null : new AccountCache(this.appContext, account);
    }

    /** The device id the server gave, kept in the AppLog prefs and the account. */
    public String getDeviceId() {
        if (TextUtils.isEmpty(sDeviceId)) {
            sDeviceId = this.cacheHandler.getOrCreate(null, null, new CacheHandler.DeviceIdLoader(this.cacheHandler, deviceIdKey));
        }
        return sDeviceId;
    }

    public void saveDeviceId(final String deviceId) {
        // The shared field takes getOrCreate's result for the given id.
        sDeviceId = this.cacheHandler.getOrCreate(deviceId, null, new CacheHandler.DeviceIdLoader(this.cacheHandler, deviceIdKey));
    }

    /** Forgets one id everywhere it is kept; the openudid is made anew when next asked for. */
    public void clear(final String key) {
        AppLogger.logLazy(new ClearKeyInfo(this, key));
        this.cacheHandler.remove(key);
        if (openUdidKey.equals(key)) openUdid = null;
    }

    public void clearDidAndIid(final String key) {
        // key only feeds the log entry; device_id and install_id are always removed, and the
        // openudid is left alone.
        AppLogger.logLazy(new DeviceParamsDescriber(this, key));
        this.cacheHandler.remove(deviceIdKey);
        this.cacheHandler.remove("install_id");
        sDeviceId = null;
    }

    /** Loads the openudid off the main thread; the list holds it once loaded. */
    public final class OpenUdidTask implements Runnable {
        public final StringList result;

        public OpenUdidTask(final StringList result) {
            this.result = result;
        }

        @Override
        public void run() {
            result.items.add(getOpenUdid());
        }
    }
}
