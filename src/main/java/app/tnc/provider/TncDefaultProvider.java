/*
 * Reads and writes settings through a content provider. getString queries a URI built from the key
 * with a "string" type and returns the first column of the first row. It falls back to the default
 * when no row comes back or anything throws. saveMap copies the supported values into one batch
 * and inserts it in a single call, swallowing every failure.
 */
package app.tnc.provider;

import app.tnc.provider.resolver.TncProvider;

import android.content.Context;
import android.database.Cursor;

import com.bytedance.sdk.adtnc.provider.TncProviderClient;

import java.util.Map;

public class TncDefaultProvider implements TncProvider {

    public TncDefaultProvider() {
    }

    public String getString(Context context, String key, String defValue) {
        String value = defValue;
        Cursor cursor = null;
        TncProviderClient.Reader provider;
        // lazily create the shared provider client
        synchronized (TncProviderClient.class) {
            if (TncProviderClient.sharedReader == null) {
                TncProviderClient.sharedReader = new TncProviderClient.Reader(context);
            }
            provider = TncProviderClient.sharedReader;
        }
        try {
            cursor = provider.context.getContentResolver()
                    .query(TncProviderClient.buildUri(provider.context, key, "string"), null, null, null, null);
            // moveToFirst is false on an empty result, so the default is kept.
            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
        } catch (Throwable ignored) {
        } finally {
            // Closing in finally releases the cursor whether the query succeeded or threw.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
        com.bytedance.sdk.dp.proguard.tnc.TncLogger.log("AdTNCDefaultProvider", "getProviderString", "result :", value);
        return value;
    }

    public void saveMap(Context context, Map<String, ?> map) {
        try {
            TncProviderClient.Writer saver = new TncProviderClient.Writer(context);

            for (Map.Entry<String, ?> entry : map.entrySet()) {
                Object value = entry.getValue();
                // Only Integer, Long, Float, Boolean and String values are stored. Other types,
                // such as Double, and null values are skipped, though they are still logged.
                if (value instanceof Integer) {
                    saver.values.put(entry.getKey(), (Integer) value);
                } else if (value instanceof Long) {
                    saver.values.put(entry.getKey(), (Long) value);
                } else if (value instanceof Float) {
                    saver.values.put(entry.getKey(), (Float) value);
                } else if (value instanceof Boolean) {
                    saver.values.put(entry.getKey(), (Boolean) value);
                } else if (value instanceof String) {
                    saver.values.put(entry.getKey(), (String) value);
                }
                com.bytedance.sdk.dp.proguard.tnc.TncLogger.log("AdTNCDefaultProvider", "saveMapToProvider", "key :",
                        entry.getKey(), "value :" + value);
            }
            synchronized (saver) {
                try {
                    // One insert carries the whole map. Its URI uses the fixed "key" and "type"
                    // segments rather than any entry's key.
                    saver.context.getContentResolver().insert(TncProviderClient.buildUri(saver.context, "key", "type"), saver.values);
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
