/*
 * Memoises system property reads in a concurrent map. Only non-null results are kept, so a null
 * read is retried on each call. Concurrent misses may both read the property and store it.
 */
package analytics.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SystemPropertyCache {

    public static final Map<String, String> CACHE = new ConcurrentHashMap<>();

    public static String getCachedProperty(String key) {
        String value = CACHE.get(key);
        if (value != null) {
            return value;
        }
        String newValue = SystemPropertyReader.getProperty(key);
        if (newValue != null) {
            CACHE.put(key, newValue);
        }
        return newValue;
    }
}
