/*
 * Keeps string values in a named SharedPreferences file as JSON with an expire_ts in epoch
 * milliseconds, where -1 means no expiry. Writes store the JSON with apply, so they reach disk
 * asynchronously. getValue parses the entry, deletes it once it has expired, and otherwise returns
 * its data field.
 */
package analytics.core;

import android.app.Application;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExpiringCache {

    public SharedPreferences prefs;

    public ExpiringCache(final Application applicationContext, final String spName) {
        this.prefs = PrefsCache.openPreferences(applicationContext, spName, 0);
    }

    public final String getValue(final String key) {
        String value = null;
        try {
            if (prefs != null) {
                final String jsonString = prefs.getString(key, null);
                if (jsonString != null) {
                    final JSONObject json = new JSONObject(jsonString);
                    // A missing expire_ts reads as 0 here and so counts as expired below.
                    final long expireTs = json.optLong("expire_ts");
                    // -1 means the entry never expires
                    final boolean expired = expireTs != -1L && (expireTs <= 0L || System.currentTimeMillis() >= expireTs);
                    // Example: an entry stored at time 1000 with ttl 500 gets expire_ts 1500, so a
                    // read at 1500 or later removes it and returns null.
                    if (expired) {
                        if (prefs != null) {
                            final SharedPreferences.Editor editor = prefs.edit();
                            if (editor != null) {
                                final SharedPreferences.Editor editor1 = editor.remove(key);
                                if (editor1 != null) {
                                    editor1.apply();
                                }
                            }
                        }
                    } else {
                        // optString gives an empty string, not null, when the entry has no data
                        // field.
                        value = json.optString("data");
                    }
                }
            }
        } catch (final Throwable t) {
        }
        // Malformed stored JSON ends in the catch and yields null, leaving the entry in place.
        return value;
    }

    public final void putJson(final String key, final JsonData data, final long ttl) throws JSONException {
        // The object toJson returns gets expire_ts added; getValue later reads its data field, if
        // it has one.
        final JSONObject json = data.toJson();
        long expireTs;
        // A ttl of 0 makes the entry expire at once, since the check uses >=.
        expireTs = (ttl != -1L) ? (System.currentTimeMillis() + ttl) : -1L;
        json.put("expire_ts", expireTs);
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                final SharedPreferences.Editor editor2 = editor.putString(key, json.toString());
                if (editor2 != null) {
                    editor2.apply();
                }
            }
        }
    }

    public final void putString(final String key, final String value, final long ttl) throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("data", value);
        long expireTs;
        expireTs = (ttl != -1L) ? (System.currentTimeMillis() + ttl) : -1L;
        json.put("expire_ts", expireTs);
        if (prefs != null) {
            final SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                final SharedPreferences.Editor editor2 = editor.putString(key, json.toString());
                if (editor2 != null) {
                    editor2.apply();
                }
            }
        }
    }
}
