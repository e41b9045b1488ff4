/*
 * A generic custom event with category, tag, label, two numeric values and an optional JSON params
 * string. It adds six columns to the base database row and round-trips through fillJson and
 * readFromJson. toJson builds the upload form by starting from params and laying the common fields
 * over it.
 */
package analytics.core;

import app.crash.util.CrashUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义统计事件
 */
public class CustomEvent extends BaseEvent {

    public String category, tag;
    public long value, extValue;
    public String params;
    public String label;

    @NonNull
    @Override
    public String getEventName() {
        return "event";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = null;
        // An invalid params string makes the constructor throw JSONException, which toJsonWithTime
        // catches and answers with an empty object.
        if (!TextUtils.isEmpty(params)) {//自定义事件的params可以传空
            json = new JSONObject(params);
        }
        if (json == null) {
            json = new JSONObject();
        }
        json.put("local_time_ms", localTimeMs);
        json.put("tea_event_index", eventIndex);
        json.put("session_id", sessionId);
        // user_id appears only when positive and nt only when the network type is known, so zero
        // and unknown values are left out.
        if (userId > 0) {
            json.put("user_id", userId);
        }
        if (netType != NetworkUtils.NetworkType.UNKNOWN.value) {
            json.put("nt", netType);
        }
        // An empty id is written as explicit JSON null rather than left out.
        json.put("user_unique_id", TextUtils.isEmpty(userUniqueId) ? JSONObject.NULL : userUniqueId);
        if (!TextUtils.isEmpty(ssid)) {
            json.put("ssid", ssid);
        }
        json.put("category", category);
        json.put("tag", tag);
        json.put("value", value);
        json.put("ext_value", extValue);
        json.put("label", label);
        // datetime is filled only by toJsonWithTime; when toJson is called directly it may still
        // be null, and put then drops the key.
        json.put("datetime", datetime);
        if (!TextUtils.isEmpty(abSdkVersion)) {
            json.put("ab_sdk_version", abSdkVersion);
        }
        // Properties are merged last, after all the fixed fields.
        CrashUtils.mergeJson(properties, json);
        return json;
    }

    public CustomEvent() {
        super();
    }

    public CustomEvent(String appId, String category, String tag,
                       String label, long value, long extValue, String params) {
        super();
        setTime(0);
        this.category = category;
        this.tag = tag;
        this.label = label;
        this.value = value;
        this.extValue = extValue;
        this.params = params;
        eventType = 0;
        this.appId = appId;
    }

    @Override
    public void fillJson(@NonNull JSONObject json) throws JSONException {
        super.fillJson(json);
        json.put("tea_event_index", eventIndex);
        json.put("category", category);
        json.put("tag", tag);
        json.put("value", value);
        json.put("ext_value", extValue);
        // params is written here as a raw string, unlike toJson, which spreads its keys into the
        // top level.
        json.put("params", params);
        json.put("label", label);
    }

    @Override
    public int readFromCursor(@NonNull Cursor cursor) {
        // Continues at the index returned by the base class; these reads must follow the order
        // added in getColumns.
        int n = super.readFromCursor(cursor);
        category = cursor.getString(n++);
        tag = cursor.getString(n++);
        value = cursor.getLong(n++);
        extValue = cursor.getLong(n++);
        params = cursor.getString(n++);
        label = cursor.getString(n++);
        return n;
    }

    @Override
    public BaseEvent readFromJson(@NonNull JSONObject json) {
        super.readFromJson(json);

        eventIndex = json.optLong("tea_event_index", 0);
        category = json.optString("category", null);
        tag = json.optString("tag", null);
        value = json.optLong("value", 0);
        extValue = json.optLong("ext_value", 0);
        // optString with a null fallback keeps absent keys null instead of empty.
        params = json.optString("params", null);
        label = json.optString("label", null);
        return this;
    }

    @Override
    public List<String> getColumns() {
        List<String> baseColumns = super.getColumns();
        // Six name and type pairs follow the base pairs, matching readFromCursor and
        // fillContentValues.
        ArrayList<String> columns = new ArrayList<>(baseColumns.size());
        columns.addAll(baseColumns);
        columns.addAll(Arrays.asList("category", "varchar",
                "tag", "varchar", "value", "integer",
                "ext_value", "integer",
                "params", "varchar",
                "label", "varchar"));
        return columns;
    }

    @Override
    public void fillContentValues(@NonNull ContentValues cv) {
        super.fillContentValues(cv);
        cv.put("category", category);
        cv.put("tag", tag);
        cv.put("value", value);
        cv.put("ext_value", extValue);
        cv.put("params", params);
        cv.put("label", label);
    }

    @Override
    public String getSessionTag() {
        // Used by toString in place of the session id; for example, tag t and label l give t, l.
        final StringBuilder sb = new StringBuilder("");
        sb.append(tag).append(", ").append(label);
        return sb.toString();
    }

    @Override
    public String getParams() {
        return params;
    }
}
