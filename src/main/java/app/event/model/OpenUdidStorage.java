/*
 * Stores string values in two SharedPreferences files: the key "device_id" goes to the file named
 * by the caller, and every other key goes to a fixed default file. Reads return null for absent
 * keys, and removal also cascades to the parent store when one is set.
 */
package app.event.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class OpenUdidStorage extends KeyValueStore {

    public final SharedPreferences defaultPrefs;
    public final SharedPreferences devicePrefs;

    public OpenUdidStorage(Context context, String deviceFile) {
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        this.defaultPrefs = context.getSharedPreferences("snssdk_openudid", 0);
        this.devicePrefs = context.getSharedPreferences(deviceFile, 0);
    }

    /**
     * Routing is by exact key match, so only "device_id" reaches the per-device file.
     */
    public final SharedPreferences getPrefs(String key) {
        return "device_id".equals(key) ? this.devicePrefs : this.defaultPrefs;
    }

    @Override
    public void remove(String key) {
        SharedPreferences prefs = getPrefs(key);
        if (prefs != null && prefs.contains(key)) {
            getPrefs(key).edit().remove(key).apply();
        }
        KeyValueStore parent = this.parent;
        if (parent != null) {
            parent.remove(key);
        }
    }

    @Override
    public void put(String key, String value) {
        // A null or empty value is ignored, so put cannot clear a key; use remove for that. Unlike
        // remove, put does not reach the parent.
        if (!TextUtils.isEmpty(value)) {
            SharedPreferences.Editor edit = getPrefs(key).edit();
            edit.putString(key, value);
            edit.apply();
        }
    }

    @Override
    public String get(String key) {
        return getPrefs(key).getString(key, null);
    }
}
