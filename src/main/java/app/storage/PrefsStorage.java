/*
 * Keeps each value in one preferences file, and its absolute expiry in milliseconds under the same
 * key in a second file. A read checks the expiry first and deletes a stale pair then and there.
 * The two files are written by separate apply calls.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Storage in the ad SDK's preferences: each value is kept with the time it expires (0: never); an expired value
 * reads as "" and is removed.
 */
public class PrefsStorage implements Storage {
    public final Context context;
    public final SharedPreferences values;
    public final SharedPreferences expiries;

    public PrefsStorage(Context context) {
        this.context = context;
        values = context.getSharedPreferences("ad_storage", Context.MODE_PRIVATE);
        expiries = context.getSharedPreferences("ad_storage_expiry", Context.MODE_PRIVATE);
    }

    @Override
    public String getValue(String key) {
        long expiry = expiries.getLong(key, 0);
        // An expiry of 0, or none, means the value never expires. For example, a value put with
        // expSeconds 60 at time T reads as "" once the clock passes T+60000.
        if (expiry > 0 && expiry < System.currentTimeMillis()) {
            remove(key);
            return "";
        }
        return values.getString(key, "");
    }

    @Override
    public void put(String key, String value, int expSeconds) {
        values.edit().putString(key, value).apply();
        // expSeconds of 0 or below stores 0, so the value never expires. The 1000L multiplier
        // keeps a large seconds value from overflowing int.
        expiries.edit().putLong(key, expSeconds > 0 ? System.currentTimeMillis() + expSeconds * 1000L : 0).apply();
    }

    @Override
    public List<String> getKeys() {
        // Keys come from the values file only, so expired keys that have not been read yet are
        // still listed.
        return new ArrayList<>(values.getAll().keySet());
    }

    @Override
    public void clear() {
        values.edit().clear().apply();
        expiries.edit().clear().apply();
    }

    @Override
    public boolean remove(String key) {
        // Reports whether a value existed before removal. A leftover expiry is removed either way.
        boolean had = values.contains(key);
        values.edit().remove(key).apply();
        expiries.edit().remove(key).apply();
        return had;
    }

    @Override
    public File getDirectory() {
        return context.getFilesDir();
    }
}
