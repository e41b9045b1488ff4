/*
 * Stores a categorized event with tag, label, two numeric values and a params JSON text in the
 * "event" table. Its columns follow the nine base columns, so loadFromCursor starts at index 9.
 * toJson starts from the object parsed from params and then writes the record fields over it.
 */
package app.event.model;

import analytics.core.NetworkUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomEvent extends BaseEvent {

    public String category;
    public String tag;
    public String label;
    public long value;
    public long extValue;
    public String params;

    /**
     * The implicit super() call has already stamped the time; this call stamps it again with the
     * current time.
     */
    public CustomEvent(String category, String tag, String label, long value, long extValue, String params) {
        setLocalTimeMs(0);
        this.category = category;
        this.tag = tag;
        this.label = label;
        this.value = value;
        this.extValue = extValue;
        this.params = params;
    }

    @Override
    public String getSessionKey() {
        // Key is "tag, label"; tag "click" and label "btn" give "click, btn", and a null part
        // appears as "null".
        return new StringBuilder("").append(tag).append(", ").append(label).toString();
    }

    @Override
    public int loadFromCursor(@NonNull Cursor cursor) {
        super.loadFromCursor(cursor);

        // Matches the 9 returned by BaseEvent.loadFromCursor; the reads below must keep the order
        // of the appended schema pairs.
        int index = 9;
        category = cursor.getString(index++);

        tag = cursor.getString(index++);
        value = cursor.getLong(index++);
        extValue = cursor.getLong(index++);
        params = cursor.getString(index++);
        label = cursor.getString(index++);

        return index;
    }

    @Override
    public BaseEvent fromJson(@NonNull JSONObject obj) {
        super.fromJson(obj);
        // Read after super.fromJson, which has just reset teaEventIndex to 0. A missing key gives
        // 0 again.
        teaEventIndex = obj.optLong("tea_event_index", 0);
        // Missing string keys become null rather than an empty string.
        category = obj.optString("category", null);
        tag = obj.optString("tag", null);
        value = obj.optLong("value", 0);
        extValue = obj.optLong("ext_value", 0);
        params = obj.optString("params", null);
        label = obj.optString("label", null);
        return this;
    }

    @Override
    public void toContentValues(@NonNull ContentValues values) {
        super.toContentValues(values);
        values.put("category", category);
        values.put("tag", tag);
        values.put("value", value);
        values.put("ext_value", extValue);
        values.put("params", params);
        values.put("label", label);
    }

    @Override
    public List<String> getSchema() {
        List<String> schema = super.getSchema();
        // Copied because the base list is fixed-size and cannot take addAll.
        List<String> result = new ArrayList<>(schema.size());
        result.addAll(schema);
        String[] append = new String[] {
                "category", "varchar",
                "tag", "varchar",
                "value", "integer",
                "ext_value", "integer",
                "params", "varchar",
                "label", "varchar",
        };
        result.addAll(Arrays.asList(append));
        return result;
    }

    @NonNull
    @Override
    public String getTableName() {
        return "event";
    }

    @Override
    public String getParams() {
        return params;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject obj = null;
        // params must be JSON object text, otherwise the constructor throws JSONException, which
        // toJsonSafely catches. Keys set below replace same-named keys from params, so a "tag"
        // entry in params is overwritten by the tag field.
        if (!TextUtils.isEmpty(params)) {
            obj = new JSONObject(params);
        }
        if (obj == null) {
            obj = new JSONObject();
        }

        obj.put("local_time_ms", localTimeMs);
        obj.put("tea_event_index", teaEventIndex);
        // org.json's put with a null value removes the key, so a null sessionId, category, tag,
        // label or datetime leaves that key out.
        obj.put("session_id", sessionId);
        // user_id is written only when positive; nt is left out when it equals the UNKNOWN network
        // value.
        if (userId > 0) {
            obj.put("user_id", userId);
        }
        if (netType != NetworkUtils.NetworkType.UNKNOWN.getValue()) {
            obj.put("nt", netType);
        }
        // Empty and null text are both skipped by TextUtils.isEmpty.
        if (!TextUtils.isEmpty(userUniqueId)) {
            obj.put("user_unique_id", userUniqueId);
        }
        if (!TextUtils.isEmpty(ssid)) {
            obj.put("ssid", ssid);
        }
        obj.put("category", category);
        obj.put("tag", tag);
        obj.put("value", value);
        obj.put("ext_value", extValue);
        obj.put("label", label);
        obj.put("datetime", datetime);
        if (!TextUtils.isEmpty(abSdkVersion)) {
            obj.put("ab_sdk_version", abSdkVersion);
        }

        return obj;
    }

    /**
     * No-argument form for records that loadFromCursor or fromJson will fill.
     */
    public CustomEvent() {
        super();
    }
}
