/*
 * Reads back the stored OAID record from the device_oaid_store preferences and turns the JSON
 * object's fields into an OaidModel.
 */
package app.oaid.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The last OAID read, kept as the JSON of an {@link OaidModel} under the preference "oaid".
 */
public final class OaidStorage {
    public final SharedPreferences preferences;

    public OaidStorage(Context context) {
        preferences = context.getSharedPreferences("device_oaid_store", Context.MODE_PRIVATE);
    }

    /** The stored model, or null when none is stored or it cannot be read. */
    public OaidModel load() {
        String json = preferences.getString("oaid", null);
        // A missing value and an empty value both mean that nothing is stored.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            // An absent key becomes null rather than 0 or false, so an unrecorded field differs
            // from a zero. optString with a null fallback keeps id and req_id null when they are
            // missing.
            return new OaidModel(o.optString("id", null), o.optString("req_id", null),
                    o.has("is_track_limited") ? o.getBoolean("is_track_limited") : null,
                    o.has("take_ms") ? o.getLong("take_ms") : null,
                    o.has("time") ? o.getLong("time") : null,
                    o.has("query_times") ? o.getInt("query_times") : null,
                    o.has("hw_id_version_code") ? o.getLong("hw_id_version_code") : null);
        } catch (Exception e) {
            // Malformed JSON, or a field that cannot be read as its type, is treated the same as
            // no stored record.
            return null;
        }
    }
}
