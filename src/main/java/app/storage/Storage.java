package app.storage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface Storage {
    /**
     * No-op storage: reads give an empty string or an empty list, writes and clears do nothing,
     * and remove always reports false.
     */
    Storage EMPTY = new Storage() {
        @Override
        public String getValue(String key) {
            return "";
        }

        @Override
        public void put(String key, String value, int expSeconds) {}

        @Override
        public List<String> getKeys() {
            // A new list on every call, so a caller may change it without affecting other callers.
            return new ArrayList<String>();
        }

        @Override
        public void clear() {}

        @Override
        public boolean remove(String key) {
            return false;
        }

        @Override
        public File getDirectory() {
            // A relative path, resolved against the process working directory.
            return new File(".");
        }
    };

    /**
     * Get value.
     * @param key The key.
     * @return The value.
     */
    String getValue(String key);

    /**
     * Put string pair.
     * @param key The key.
     * @param value The value.
     * @param expSeconds The expired time in seconds.
     */
    void put(String key, String value, int expSeconds);

    /**
     * Get all keys.
     * @return List of keys.
     */
    List<String> getKeys();

    /**
     * Clear stored data.
     */
    void clear();

    /**
     * Remove value by key.
     * @param key The key.
     * @return True for success, or false.
     */
    boolean remove(String key);

    /**
     * Get root directory of storage.
     * @return File.
     */
    File getDirectory();
}
