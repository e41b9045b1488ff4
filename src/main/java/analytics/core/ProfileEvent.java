/*
 * Carries a profile event: a name and a params string given by the caller. It goes through the
 * same JSON and database paths as other BaseEvent types. Unlike PageEvent, toJson sends the
 * caller's name as the event and passes params to putParams unchanged. It also adds the network
 * type and ab_sdk_version when they are known.
 */
package analytics.core;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileEvent extends BaseEvent {

    public String eventName;
    public String params;

    @Override
    public String getSessionTag() {
        // The tag is just the event name, so two profile events with the same name get the same
        // tag.
        return eventName;
    }

    @Override
    public String getParams() {
        return params;
    }

    @NonNull
    @Override
    public String getEventName() {
        return "profile";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("local_time_ms", localTimeMs);
        json.put("tea_event_index", eventIndex);
        json.put("session_id", sessionId);

        if (userId > 0) {
            json.put("user_id", userId);
        }

        // Null or empty userUniqueId is sent as JSON null, so the key is always present.
        json.put("user_unique_id", (userUniqueId == null || userUniqueId.isEmpty()) ? JSONObject.NULL : userUniqueId);

        if (ssid != null && !ssid.isEmpty()) {
            json.put("ssid", ssid);
        }

        json.put("event", eventName);
        putParams(json, params);

        // nt is left out when netType equals UNKNOWN's value.
        if (netType != NetworkUtils.NetworkType.UNKNOWN.value) {
            json.put("nt", netType);
        }
        json.put("datetime", datetime);

        // ab_sdk_version is added only when non-empty.
        if (abSdkVersion != null && !abSdkVersion.isEmpty()) {
            json.put("ab_sdk_version", abSdkVersion);
        }
        return json;
    }

    @Override
    public void fillJson(@NonNull JSONObject json) throws JSONException {
        super.fillJson(json);
        json.put("event", eventName);
        json.put("params", params);
    }

    @Override
    public int readFromCursor(@NonNull Cursor cursor) {
        super.readFromCursor(cursor);
        // The two profile columns sit right after the base columns, at 12 and 13, in getColumns
        // order.
        eventName = cursor.getString(12);
        params = cursor.getString(13);
        // 14 is the index after the last profile column.
        return 14;
    }

    @Override
    public BaseEvent readFromJson(@NonNull JSONObject json) {
        super.readFromJson(json);
        // Absent "event" or "params" keys become null.
        eventName = json.optString("event", null);
        params = json.optString("params", null);
        return this;
    }

    @Override
    public List<String> getColumns() {
        List<String> baseColumns = super.getColumns();
        List<String> columns = new ArrayList<>(baseColumns.size());
        columns.addAll(baseColumns);
        // Entries pair column name with SQL type, two columns in the order readFromCursor reads
        // them.
        columns.addAll(Arrays.asList("event", "varchar", "params", "varchar"));
        return columns;
    }

    @Override
    public void fillContentValues(@NonNull ContentValues values) {
        super.fillContentValues(values);
        values.put("event", eventName);
        values.put("params", params);
    }

    /**
     * Name and params are stored exactly as given, null included.
     */
    public ProfileEvent(String name, String params) {
        this.eventName = name;
        this.params = params;
    }
}
