/*
 * Stores strings and newline-joined string arrays in SharedPreferences, sending the "device_id"
 * key to a second file when one was opened. Writes go through write, which either skips empty
 * values or stores null as an empty string, depending on keepEmpty. getOrCreate generates and
 * stores a value only when the key is absent, and removals are passed on to the account cache
 * handler.
 */
package analytics.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.net.SocketException;
import java.util.Objects;

/**
 * SharedPreferences based cache for small values.
 *
 */
public class PrefsCache extends CacheHandler {
    public final SharedPreferences prefs;
    public SharedPreferences devicePrefs;
    public boolean keepEmpty = false;

    public static PrefsCache instance;

    /**
     * Open shared preferences, moving them to device protected storage on API 26 and above.
     */
    public static SharedPreferences openPreferences(Context context, String fileName, int mode) {
        // On API 26 and above, existing data is moved into device protected storage. If creating
        // that context throws, the original context stays in use, and a failed move is only
        // logged.
        if (Build.VERSION.SDK_INT >= 26) {
            Context deviceProtectedContext = context;
            try {
                deviceProtectedContext = context.createDeviceProtectedStorageContext();
                if (!deviceProtectedContext.moveSharedPreferencesFrom(context, fileName)) {
                    AppLogger.logDebugException("Failed to migrate shared preferences.", null);
                }
            } catch (Throwable t) {
                AppLogger.logThrowable(t);
            }
            context = deviceProtectedContext;
        }
        return context.getSharedPreferences(fileName, mode);
    }

    public PrefsCache(Context context, String fileName, String deviceIdFileName) {
        // This constructor leaves keepEmpty false, so null and empty values are never written.
        prefs = openPreferences(context, fileName, 0);
        devicePrefs = openPreferences(context, deviceIdFileName, 0);
    }


    /**
     * Determines which SharedPreferences instance is used for a given key.
     * "device_id" is stored in a dedicated instance (if available).
     * All other keys go to the default instance.
     * The devicePrefs instance is only used when the key is "device_id" AND devicePrefs is not null.
     */
    public SharedPreferences getPrefs(String key) {
        if ("device_id".equals(key) && devicePrefs != null) {
            return devicePrefs;
        }
        return prefs;
    }

    public PrefsCache(Context context, String fileName, boolean keepEmpty) {
        // devicePrefs stays null here, so "device_id" also goes to prefs.
        Objects.requireNonNull(context);
        prefs = openPreferences(context, fileName, 0);
        this.keepEmpty = keepEmpty;
    }
    public static synchronized PrefsCache getGlobal(Context context) {
        // Only the first caller's context is used, and the global cache keeps empty values; later
        // calls return the same instance whatever context they pass.
        if (instance == null) {
            instance = new PrefsCache(context, "_global_cache", true);
        }
        return instance;
    }

    @Override
    public void remove(String key) {
        SharedPreferences sharedPreferences = getPrefs(key);
        // The local entry is removed only if present, but the account handler is asked in every
        // case.
        if (sharedPreferences != null && sharedPreferences.contains(key)) {
            getPrefs(key).edit().remove(key).apply();
        }
        CacheHandler parent = this.account;
        if (parent != null)
            parent.remove(key);
    }

    @Override
    public void putString(String key, String value) {
        write(key, value);
    }

    @Override
    public void putStringArray(String key, String[] values) {
        // {"a","b"} is stored as "a\nb". An element that contains a newline reads back as extra
        // elements, and an empty stored string reads back as null.
        if (values != null)
            write(key, TextUtils.join("\n", values));
    }

    @Override
    public String getString(String key) {
        return getPrefs(key).getString(key, null);
    }

    @Override
    public String[] getStringArray(String key) {
        String value = getPrefs(key).getString(key, null);
        return TextUtils.isEmpty(value) ?
                null : value.split("\n");

    }

    public void write(String key, String value) {
        // Without keepEmpty, null and "" are skipped and any older value stays; with keepEmpty,
        // null is stored as "".
        if (!keepEmpty && TextUtils.isEmpty(value))
            return;

        SharedPreferences.Editor editor = getPrefs(key).edit();
        if (keepEmpty && value == null) {
            value = "";
        }
        editor.putString(key, value).apply();
    }

    public synchronized String getOrCreate(String key, IdGenerator generator) throws SocketException {
        // A present key returns its stored value, even when that value is "".
        if (getPrefs(key).contains(key)) {
            return getPrefs(key).getString(key, null);
        }

        // If generate throws, nothing is written. A value that write skips is still returned but
        // not stored, so the next call generates again.
        String value = generator.generate();
        write(key, value);
        return value;
    }

    public interface IdGenerator {
        String generate() throws SocketException;
    }
}
