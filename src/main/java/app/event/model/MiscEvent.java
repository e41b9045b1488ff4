/*
 * A log event that carries a log type and a JSON parameter object kept as a string, persisted in
 * the "event_misc" table. It extends BaseEvent's cursor, ContentValues, JSON and schema handling
 * with two varchar columns, params and log_type. toJson builds the upload object from base fields
 * and then flattens the stored params into its top level.
 */
package app.event.model;

import app.util.AppLogger;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * misc 事件
 */
public class MiscEvent extends BaseEvent {

    @NonNull
    public String params;
    @NonNull
    public String logType;

    public MiscEvent(@NonNull String logType, @NonNull JSONObject params) {
        this.logType = logType;
        this.params = params.toString();
    }

    @Override
    public String getSessionKey() {
        // The key is built from both fields, so two events with equal params text and logType
        // produce equal session keys.
        return new StringBuilder().append("param:").append(params).append(" logType:").append(logType).toString();
    }

    @Override
    public int loadFromCursor(@NonNull Cursor cursor) {
        super.loadFromCursor(cursor);
        // The two extra columns are read at fixed indexes 9 and 10, and the method returns 11, one
        // past the last column read here.
        params = cursor.getString(9);
        logType = cursor.getString(10);
        return 11;
    }

    @Override
    public BaseEvent fromJson(@NonNull JSONObject object) {
        super.fromJson(object);
        // A missing key leaves the field null.
        params = object.optString("params", null);
        logType = object.optString("log_type", null);
        return this;
    }

    @Override
    public void toContentValues(@NonNull ContentValues cv) {
        super.toContentValues(cv);
        cv.put("params", params);
        cv.put("log_type", logType);
    }

    @Override
    public List<String> getSchema() {
        List<String> list = super.getSchema();
        // The base list is copied rather than extended. The added entries are name/type pairs
        // appended after the base schema.
        List<String> ret = new ArrayList<>(list.size());
        ret.addAll(list);
        ret.addAll(Arrays.asList("params", "varchar", "log_type", "varchar"));
        return ret;
    }

    @NonNull
    @Override
    public String getTableName() {
        return "event_misc";
    }

    @Override
    public String getParams() {
        return this.params;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("local_time_ms", localTimeMs);
        object.put("tea_event_index", teaEventIndex);
        object.put("session_id", sessionId);
        // user_id is sent only when positive. The string fields are sent only when non-empty.
        if (this.userId > 0) {
            object.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(this.userUniqueId)) {
            object.put("user_unique_id", this.userUniqueId);
        }

        if (!TextUtils.isEmpty(this.ssid)) {
            object.put("ssid", this.ssid);
        }

        object.put("log_type", logType);

        try {
            // Params override base fields with the same key. For example, params {"session_id":5}
            // replace session_id after the duplicate is logged. If parsing fails, the object is
            // returned without any params.
            JSONObject json = new JSONObject(params);

            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                Object value = json.get(key);
                if (object.opt(key) != null) {
                    AppLogger.log("misc事件存在重复的key", null);
                }
                object.put(key, value);
            }
        } catch (Exception e) {
            AppLogger.log("解析 event misc 失败", e);
        }

        return object;
    }

}
