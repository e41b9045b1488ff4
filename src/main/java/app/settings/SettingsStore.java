package app.settings;

import ads.context.error.AdContextNotFoundException;
import ads.info.AdContextHolder;

public abstract class   SettingsStore {
    public abstract String getString(String key, String defaultValue);

    public abstract void putString(String key, String value);

    /**
     * Ignores every write and returns an empty string for every key, even when a non-empty
     * defaultValue is passed.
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
     * Returns instance once set; otherwise returns fallback only when no SDK context is found.
     */
    public static SettingsStore getInstance() {
        if (instance != null) {
            return instance;
        }

        try {
            AdContextHolder.getSdkContext();
        } catch (AdContextNotFoundException e) {
            e.printStackTrace();
            return fallback;
        }

        // Only the fallback store is available.
        throw new NullPointerException();
    }

    public static SettingsStore instance;
}
