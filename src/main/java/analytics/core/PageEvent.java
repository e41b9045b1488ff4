/*
 * Models a page view of an Activity or Fragment in three shapes: the upload JSON from toJson, the
 * flat JSON of fillJson and readFromJson, and a database row through getColumns, fillContentValues
 * and readFromCursor. Each override first lets BaseEvent handle its shared fields, then adds the
 * page fields after them. lastSession only travels through the database row; no JSON method writes
 * or reads it.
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

/**
 * page事件类
 *
 */
public class PageEvent extends BaseEvent {

    /**
     * Activity,Fragment的唯一key
     */
    public String pageKey;

    /**
     * 上一个Activity,Fragment的唯一key
     */
    public String referPageKey;

    /**
     * Activity,Fragment持续时间
     */
    public long duration;

    /**
     * 是否是从后台返回的事件
     */
    public int isBack;

    /**
     * 上一次页面的session
     */
    public  String lastSession;

    /**
     * page title of current activity or fragment.
     */
    public String pageTitle;

    /**
     * refer page title of current activity or fragment.
     */
    public String referPageTitle;

    /**
     * page path of current activity or fragment.
     */
    public String pagePath;

    /**
     * refer page path of current activity or fragment.
     */
    public String referrerPagePath;

    /**
     * Only used in memory, can't be serialized.
     */
    public Class<?> pageClass;

    @Override
    public String getSessionTag() {
        // Joins the key and duration, e.g. pageKey "Main" with duration 1500 gives "Main, 1500".
        return pageKey + ", " + duration;
    }

    @NonNull
    @Override
    public String getEventName() {
        return "page";
    }

    public boolean isDurationUnknown() {
        // -1 marks an unknown duration. readFromJson falls back to 0, not -1, when "duration" is
        // absent.
        return this.duration == -1;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("local_time_ms", localTimeMs);
        json.put("tea_event_index", eventIndex);
        json.put("session_id", sessionId);

        // user_id is sent only when positive. user_unique_id is always present, as JSON null when
        // null or empty.
        if (userId > 0) {
            json.put("user_id", userId);
        }

        json.put("user_unique_id", TextUtils.isEmpty(userUniqueId) ? JSONObject.NULL : userUniqueId);

        if (!TextUtils.isEmpty(ssid)) {
            json.put("ssid", ssid);
        }

        // The upload name differs from getEventName's "page", and is_bav is always 1.
        json.put("event", "bav2b_page");
        json.put("is_bav", 1);

        // Page fields are nested in their own object rather than added as top-level keys as
        // fillJson does.
        JSONObject pageInfo = new JSONObject();
        pageInfo.put("page_key", pageKey);
        pageInfo.put("refer_page_key", referPageKey);
        pageInfo.put("is_back", isBack);
        pageInfo.put("duration", duration);
        pageInfo.put("page_title", pageTitle);
        pageInfo.put("refer_page_title", referPageTitle);
        pageInfo.put("page_path", pagePath);
        pageInfo.put("referrer_page_path", referrerPagePath);

        // The nested object is passed to putParams as a JSON string, not as an object.
        putParams(json, pageInfo.toString());
        json.put("datetime", datetime);

        return json;
    }

    @Override
    public void fillJson(@NonNull JSONObject json) throws JSONException {
        super.fillJson(json);
        json.put("page_key", pageKey);
        json.put("refer_page_key", referPageKey);
        json.put("duration", duration);
        json.put("is_back", isBack);
        json.put("page_title", pageTitle);
        json.put("refer_page_title", referPageTitle);
        json.put("page_path",pagePath);
        json.put("referrer_page_path", referrerPagePath);
    }

    @Override
    public int readFromCursor(@NonNull Cursor cursor) {
        super.readFromCursor(cursor);
        // Page columns start at index 12, after the base columns. They must keep the order
        // getColumns appends them in.
        pageKey = cursor.getString(12);
        referPageKey = cursor.getString(13);
        duration = cursor.getLong(14);
        isBack = cursor.getInt(15);
        lastSession = cursor.getString(16);
        pageTitle = cursor.getString(17);
        referPageTitle = cursor.getString(18);
        pagePath = cursor.getString(19);
        referrerPagePath = cursor.getString(20);
        // 21 is the index after the last page column, returned so callers know where reading
        // stopped.
        return 21;
    }

    @Override
    public BaseEvent readFromJson(@NonNull JSONObject json) {
        super.readFromJson(json);
        pageKey = json.optString("page_key", null);
        referPageKey = json.optString("refer_page_key", null);
        // Missing strings become null, and missing duration or is_back become 0.
        duration = json.optLong("duration", 0);
        isBack = json.optInt("is_back", 0);
        pageTitle = json.optString("page_title",null);
        referPageTitle = json.optString("refer_page_title",null);
        pagePath = json.optString("page_path",null);
        referrerPagePath = json.optString("referrer_page_path",null);
        return this;
    }

    @Override
    public List<String> getColumns() {
        List<String> baseColumns = super.getColumns();
        // Copies the base list before appending, so the list returned by the base class is left
        // unchanged.
        List<String> columns = new ArrayList<>(baseColumns.size());
        columns.addAll(baseColumns);
        // Entries alternate column name and SQL type. These nine columns line up with cursor
        // indices 12 to 20 in readFromCursor, so adding one means updating both.
        columns.addAll(
                Arrays.asList(
                        "page_key", "varchar",
                        "refer_page_key", "varchar",
                        "duration", "integer",
                        "is_back", "integer",
                        "last_session", "varchar",
                        "page_title", "varchar",
                        "refer_page_title", "varchar",
                        "page_path", "varchar",
                        "referrer_page_path", "varchar"
                )
        );
        return columns;
    }

    @Override
    public void fillContentValues(@NonNull ContentValues values) {
        super.fillContentValues(values);
        values.put("page_key", pageKey);
        values.put("refer_page_key", referPageKey);
        values.put("duration", duration);
        values.put("is_back", isBack);
        // last_session is written only here, to match index 16 in readFromCursor.
        values.put("last_session", lastSession);
        values.put("page_title",pageTitle);
        values.put("refer_page_title",referPageTitle);
        values.put("page_path",pagePath);
        values.put("referrer_page_path",referrerPagePath);
    }
}
