/*
 * Represents one page visit as an event that is persisted to the "page" table, read back from a
 * cursor or JSON, and serialized for upload. The cursor indexes, the content-value keys and the
 * schema pairs all list page_key, refer_page_key, duration, is_back and last_session in the same
 * order, so a new column must be added to all three together. toJson builds the upload form by
 * hand, nests the page fields under params and leaves lastSession out.
 */
package app.event.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PageEvent extends BaseEvent {

    public String pageKey;
    public String referPageKey;
    public long duration;
    public int isBack;
    public String lastSession;

    /**
     * For example, pageKey "home" with duration 1200 gives "home, 1200".
     */
    @Override
    public String getSessionKey() {
        return pageKey + ", " + duration;
    }

    @Override
    public int loadFromCursor(@NonNull Cursor cursor) {
        super.loadFromCursor(cursor);
        // This class's columns start at index 9, after the base class's columns, and the returned
        // 14 is the next unread index.
        this.pageKey = cursor.getString(9);
        this.referPageKey = cursor.getString(10);
        this.duration = cursor.getLong(11);
        this.isBack = cursor.getInt(12);
        this.lastSession = cursor.getString(13);
        return 14;
    }

    @Override
    public BaseEvent fromJson(@NonNull JSONObject obj) {
        super.fromJson(obj);
        // last_session is not read here, so lastSession keeps its current value after fromJson.
        this.pageKey = obj.optString("page_key",null);
        this.referPageKey = obj.optString("refer_page_key",null);
        this.duration = obj.optLong("duration",0);
        this.isBack = obj.optInt("is_back", 0);
        return this;
    }

    @Override
    public void toContentValues(@NonNull ContentValues values) {
        super.toContentValues(values);
        values.put("page_key", this.pageKey);
        values.put("refer_page_key", this.referPageKey);
        values.put("duration", this.duration);
        values.put("is_back", this.isBack);
        values.put("last_session", this.lastSession);
    }

    @Override
    public List<String> getSchema() {
        List<String> schema = super.getSchema();
        // Copies into a new list so the base class's list is not modified; entries alternate
        // between column name and SQL type.
        List<String> result = new ArrayList<>(schema.size());
        result.addAll(schema);
        result.addAll(Arrays.asList(
                "page_key", "varchar", "refer_page_key", "varchar",
                "duration", "integer",
                "is_back", "integer", "last_session", "varchar"
        ));
        return result;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("local_time_ms", this.localTimeMs);
        obj.put("tea_event_index", this.teaEventIndex);
        obj.put("session_id", this.sessionId);
        // user_id is sent only when positive, and the two string ids only when non-empty.
        if (this.userId > 0) {
            obj.put("user_id", this.userId);
        }
        if (!TextUtils.isEmpty(this.userUniqueId)) {
            obj.put("user_unique_id", this.userUniqueId);
        }
        if (!TextUtils.isEmpty(this.ssid)) {
            obj.put("ssid", this.ssid);
        }
        obj.put("event", "bav2b_page");
        obj.put("is_bav", 1);
        JSONObject params = new JSONObject();
        params.put("page_key", this.pageKey);
        params.put("refer_page_key", this.referPageKey);
        params.put("is_back", this.isBack);
        params.put("duration", this.duration);
        obj.put("params", params);
        obj.put("datetime", this.datetime);
        return obj;
    }

    /**
     * Only the value -1 counts as unfinished; a duration of 0 is finished.
     */
    public boolean isUnfinished() {
        return this.duration == -1;
    }

    @Override
    @NonNull
    public String getTableName() {
        return "page";
    }
}
