/*
 * Defines a named analytics event with a params string and a bav flag, adding event, params and
 * is_bav to BaseEvent's JSON, cursor and ContentValues mapping. When bav is set and params is
 * null, each output path first calls ensureParams, which is empty in this class.
 */
package analytics.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** V3 version of event. */
public class EventV3 extends BaseEvent {
    public String eventName;
    public String params;
    public boolean bav;



    /**
     * An event of type 0.
     */
    public EventV3(String appId, String eventName, boolean bav, String params) {
        // Delegates with event type 0.
        this(appId, eventName, bav, params, 0);
    }

    public EventV3(String appId, String eventName, boolean bav, String params, int eventType) {
        this.appId = appId;
        this.eventName = eventName;
        this.bav = bav;
        this.params = params;
        this.eventType = eventType;
    }

    @Override
    public void fillJson(@NonNull JSONObject json) throws JSONException {
        super.fillJson(json);
        json.put("event", eventName);
        // When bav is true and params is null, ensureParams runs first, so an override of it can
        // fill params before the value is written.
        if (bav && params == null) {
            ensureParams();
        }

        json.put("params", params);
        json.put("is_bav", bav);
    }

    // Hook for building params lazily; does nothing here.
    public void ensureParams() throws JSONException {

    }

    @Override
    public BaseEvent readFromJson(@NonNull JSONObject json) {
        super.readFromJson(json);
        // Missing keys give index 0, null for the name and params, and false for is_bav.
        eventIndex = json.optLong("tea_event_index", 0);
        eventName = json.optString("event", null);
        params = json.optString("params", null);
        bav = json.optBoolean("is_bav", false);
        return this;
    }

    @Override
    public int readFromCursor(@NonNull Cursor cursor) {
        super.readFromCursor(cursor);
        // Columns 12 to 14 follow the base class columns in the order getColumns appends them; 15
        // is returned as the index after the last column read.
        eventName = cursor.getString(12);
        params = cursor.getString(13);
        // Any stored value other than 1 reads as false.
        bav = cursor.getInt(14) == 1;
        return 15;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("local_time_ms", localTimeMs);
        json.put("tea_event_index", eventIndex);
        json.put("session_id", sessionId);
        // user_id is written only when positive, and an empty userUniqueId is written as JSON null
        // rather than left out.
        if (userId > 0L) {
            json.put("user_id", userId);
        }
        json.put("user_unique_id", TextUtils.isEmpty(userUniqueId) ? JSONObject.NULL : userUniqueId);
        if (!TextUtils.isEmpty(ssid)) {
            json.put("ssid", ssid);
        }
        json.put("event", eventName);
        // is_bav is written as 1 only when true and is omitted otherwise, whereas fillJson always
        // writes a boolean.
        if (bav) {
            json.put("is_bav", 1);
        }
        if (bav && params == null) {
            ensureParams();
        }
        putParams(json, params);
        // nt is left out when netType equals the UNKNOWN value.
        if (netType != NetworkUtils.NetworkType.UNKNOWN.value) {
            json.put("nt", netType);
        }
        json.put("datetime", datetime);
        if (!TextUtils.isEmpty(abSdkVersion)) {
            json.put("ab_sdk_version", abSdkVersion);
        }
        return json;
    }

    @Override
    public void fillContentValues(@NonNull ContentValues cv) {
        super.fillContentValues(cv);
        cv.put("event", eventName);
        if (bav && params == null) {
            // A JSONException from ensureParams is logged, and the row is still filled with
            // whatever params holds.
            try {
                ensureParams();
            } catch (JSONException jSONException) {
                AppLogger.logError("U SHALL NOT PASS!", jSONException);
            }
        }
        cv.put("params", params);
        cv.put("is_bav", bav ? 1 : 0);
    }

    @Override
    public List<String> getColumns() {
        List<String> baseColumns = super.getColumns();
        ArrayList<String> columns = new ArrayList<>(baseColumns.size());
        columns.addAll(baseColumns);
        // Entries come as pairs of column name and SQL type, with three pairs appended after the
        // base columns.
        columns.addAll(Arrays.asList("event", "varchar", "params", "varchar", "is_bav", "integer"));
        return columns;
    }

    @Override
    @NonNull
    public String getEventName() {
        return "eventv3";
    }

    @Override
    public String getParams() {
        return params;
    }

    @Override
    public String getSessionTag() {
        // The session tag is the event name itself.
        return eventName;
    }
}
