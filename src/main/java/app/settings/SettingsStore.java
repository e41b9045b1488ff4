/*
 * Key-value string settings behind one lazily created shared store. getInstance returns the cached
 * instance if set; otherwise it opens the private ad_sdk_settings preferences of the SDK context
 * and caches a store over them. When no SDK context is found it returns the fallback store, which
 * is not cached, so a later call tries again.
 */
package app.settings;

import ads.context.error.AdContextNotFoundException;
import ads.info.AdContextHolder;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class   SettingsStore {
    public abstract String getString(String key, String defaultValue);

    public abstract void putString(String key, String value);

    /**
     * Returns an empty string for every key, ignoring the default, and discards writes.
     */
    public static SettingsStore fallback = new SettingsStore() {
        @Override
        public String getString(String key, String defaultValue) {
            return "";
        }

        @Override
        public void putString(String key, String value) {

        }
    };

    /**
     * Returns instance once set; otherwise a store in the SDK context's preferences, or fallback when no SDK
     * context is found.
     */
    public static SettingsStore getInstance() {
        if (instance != null) {
            return instance;
        }

        final SharedPreferences prefs;
        try {
            prefs = AdContextHolder.getSdkContext().getSharedPreferences("ad_sdk_settings", Context.MODE_PRIVATE);
        } catch (AdContextNotFoundException e) {
            e.printStackTrace();
            return fallback;
        }

        // The SDK context's preferences.
        return instance = new SettingsStore() {
            @Override
            public String getString(String key, String defaultValue) {
                return prefs.getString(key, defaultValue);
            }

            @Override
            public void putString(String key, String value) {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                prefs.edit().putString(key, value).apply();
            }
        };
    }

    public static SettingsStore instance;
}
