/*
 * Stores a named event with an isBav flag and a params JSON text in the "eventv3" table, placing
 * three columns after the nine base ones. Unlike CustomEvent, toJson nests the parsed params under
 * a "params" key instead of merging them into the top level. Optional fields are left out of the
 * JSON when empty, zero or unknown.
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

public class EventV3 extends BaseEvent {

    public String event;
    public boolean isBav;
    public String params;

    public EventV3(String event, boolean isBav, String params) {
        super();
        this.event = event;
        this.isBav = isBav;
        this.params = params;
    }

    @Override
    public String getSessionKey() {
        // The event name alone serves as the key, so it is null when event is null.
        return event;
    }

    @Override
    public int loadFromCursor(@NonNull Cursor cursor) {
        super.loadFromCursor(cursor);

        // Starts where BaseEvent.loadFromCursor stopped; the reads follow the appended schema
        // order event, params, is_bav.
        int index = 9;
        event = cursor.getString(index++);
        params = cursor.getString(index++);
        // The flag is stored as 1 or 0 because SQLite has no boolean column type.
        isBav = cursor.getInt(index++) == 1;

        return index;
    }

    @Override
    public BaseEvent fromJson(@NonNull JSONObject obj) {
        super.fromJson(obj);
        // Read after super.fromJson has reset it; missing keys give 0, null or false.
        teaEventIndex = obj.optLong("tea_event_index", 0);
        event = obj.optString("event", null);
        params = obj.optString("params", null);
        isBav = obj.optBoolean("is_bav", false);
        return this;
    }

    @Override
    public void toContentValues(@NonNull ContentValues values) {
        super.toContentValues(values);
        values.put("event", event);
        values.put("params", params);
        values.put("is_bav", isBav ? 1 : 0);
    }

    @Override
    public List<String> getSchema() {
        List<String> schema = super.getSchema();
        List<String> result = new ArrayList<>(schema.size());
        result.addAll(schema);
        String[] append = new String[] {
                "event", "varchar",
                "params", "varchar",
                "is_bav", "integer",
        };
        // Added to a copy because the base list is fixed-size.
        result.addAll(Arrays.asList(append));
        return result;
    }

    @NonNull
    @Override
    public String getTableName() {
        return "eventv3";
    }

    @Override
    public String getParams() {
        return params;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put("local_time_ms", localTimeMs);
        obj.put("tea_event_index", teaEventIndex);
        obj.put("session_id", sessionId);
        if (userId > 0) {
            obj.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(userUniqueId)) {
            obj.put("user_unique_id", userUniqueId);
        }
        if (!TextUtils.isEmpty(ssid)) {
            obj.put("ssid", ssid);
        }
        // If event is null, put removes the key, so the JSON then has no "event".
        obj.put("event", event);

        // is_bav is written as 1 only when true and is left out when false.
        if (isBav) {
            obj.put("is_bav", 1);
        }
        if (!TextUtils.isEmpty(params)) {
            // params must be JSON object text; other text throws JSONException, which toJsonSafely
            // catches.
            obj.put("params", new JSONObject(params));
        }
        if (netType != NetworkUtils.NetworkType.UNKNOWN.getValue()) {
            obj.put("nt", netType);
        }
        obj.put("datetime", datetime);
        if (!TextUtils.isEmpty(abSdkVersion)) {
            obj.put("ab_sdk_version", abSdkVersion);
        }

        return obj;
    }
}
