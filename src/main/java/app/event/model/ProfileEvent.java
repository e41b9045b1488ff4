/*
 * Represents a named profile event whose parameters are kept as JSON text. It is persisted to the
 * "profile" table and turned into an upload object by toJson. The event name doubles as the
 * session key. The cursor reads the two extra columns at indexes 9 and 10, and getSchema appends
 * them in the same order. The params text is parsed only when toJson runs.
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

public class ProfileEvent extends BaseEvent {

    public String eventName = null;
    public String params = null;

    public ProfileEvent(String eventName, String params) {
        this.eventName = eventName;
        this.params = params;
    }

    @Override
    public String getSessionKey() {
        return eventName;
    }

    @Override
    public int loadFromCursor(@NonNull Cursor cursor) {
        super.loadFromCursor(cursor);
        this.eventName = cursor.getString(9);
        this.params = cursor.getString(10);
        // 11 is the next index after this class's two columns.
        return 11;
    }

    @Override
    public BaseEvent fromJson(@NonNull JSONObject obj) {
        super.fromJson(obj);
        this.eventName = obj.optString("event",null);
        // If params holds a nested JSON object, optString returns its JSON text, which toJson
        // later parses back.
        this.params = obj.optString("params", null);
        return this;
    }

    @Override
    public void toContentValues(@NonNull ContentValues values) {
        super.toContentValues(values);
        values.put("event", this.eventName);
        values.put("params", this.params);
    }

    @Override
    public List<String> getSchema() {
        List<String> schema = super.getSchema();
        List<String> result = new ArrayList<>(schema.size());
        result.addAll(schema);
        result.addAll(Arrays.asList(new String[]{
                "event", "varchar"
                , "params", "varchar"
        }));
        return result;
    }

    @Override
    public String getParams() {
        return this.params;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("local_time_ms", this.localTimeMs);
        json.put("tea_event_index", this.teaEventIndex);
        json.put("session_id", this.sessionId);
        if (this.userId > 0) {
            json.put("user_id", this.userId);
        }
        if (!TextUtils.isEmpty(this.userUniqueId)) {
            json.put("user_unique_id", this.userUniqueId);
        }
        if (!TextUtils.isEmpty(this.ssid)) {
            json.put("ssid", this.ssid);
        }
        json.put("event", this.eventName);
        if (!TextUtils.isEmpty(this.params)) {
            // Throws JSONException when params is not valid JSON object text, so a malformed
            // stored value makes the whole event fail to serialize.
            json.put("params", new JSONObject(this.params));
        }
        // The network type is sent only when it differs from the UNKNOWN value, and ab_sdk_version
        // only when non-empty.
        if (this.netType != NetworkUtils.NetworkType.UNKNOWN.getValue()) {
            json.put("nt", this.netType);
        }
        json.put("datetime", this.datetime);
        if (!TextUtils.isEmpty(this.abSdkVersion)) {
            json.put("ab_sdk_version", this.abSdkVersion);
        }
        return json;
    }

    @Override
    @NonNull
    public String getTableName() {
        return "profile";
    }
}
