/*
 * Defines the common fields of a stored analytics event and the two ways it is persisted. One is a
 * database row: its schema comes from getColumns, fillContentValues writes it and readFromCursor
 * reads it back by position. The other is JSON, through fillJson and readFromJson. Subclasses
 * extend each of these in step, adding their own columns after the base ones. toJsonWithTime
 * stamps datetime before calling the subclass's toJson, and createEventTypeMap builds a map of
 * prototype events keyed by name.
 */
package analytics.core;

import app.crash.util.CrashUtils;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEvent implements Cloneable {
    public long id;
    public int netType;
    public String ssid;
    public long userId;
    public String abSdkVersion;
    public long localTimeMs;
    public long eventIndex;
    public int eventType;
    public String datetime;
    public String appId;
    public String userUniqueId;
    public String sessionId;
    public JSONObject properties;

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Its create builds the name-to-prototype map with createEventTypeMap.
     */
    public static final LazySingleton<HashMap<String, BaseEvent>> EVENT_TYPE_MAP = new LazySingleton<HashMap<String, BaseEvent>>() {
        @Override
        public HashMap<String, BaseEvent> create(Object... params) {
            return createEventTypeMap();
        }
    };

    /**
     * Parses event as JSON, or starts an empty object when event is null or empty, combines it
     * with properties through CrashUtils.mergeJson and stores the result under params. Any failure
     * is logged, and params may then be left out.
     */
    public void putParams(JSONObject jsonObject, String event) {
        try {
            JSONObject obj;
            if (TextUtils.isEmpty(event)) {
                obj = new JSONObject();
            } else {
                obj = new JSONObject(event);
            }
            CrashUtils.mergeJson(properties, obj);
            jsonObject.put("params", obj);
        } catch (Throwable e) {
            AppLogger.logError("U SHALL NOT PASS!", e);
        }
    }

    @Override
    public BaseEvent clone() {
        try {
            // A shallow copy: the clone shares the same properties object. The catch cannot fire,
            // since the class implements Cloneable.
            return (BaseEvent) super.clone();
        } catch (CloneNotSupportedException e) {
            AppLogger.logError("U SHALL NOT PASS!", e);
            return null;
        }
    }

    @NonNull
    public final JSONObject toJsonWithTime() {
        JSONObject result = new JSONObject();
        try {
            // datetime must be set before toJson, which subclasses use to write it; if toJson
            // throws, an empty object is returned instead.
            datetime = DATE_FORMAT.format(new Date(localTimeMs));
            result = toJson();
        } catch (JSONException e) {
            AppLogger.logError("U SHALL NOT PASS!", e);
        }
        return result;
    }

    @NonNull
    public abstract String getEventName();

    public abstract JSONObject toJson() throws JSONException;

    public void fillJson(@NonNull JSONObject json) throws JSONException {
        json.put("local_time_ms", localTimeMs);
        json.put("_app_id", appId);
        json.put("properties", properties);
    }

    public BaseEvent() {
        // Zero means now, so every new event is stamped with the current time.
        setTime(0);
    }

    public static BaseEvent[] createEventTypes() {
        return new BaseEvent[]{
                new CustomEvent(),
                new EventV3(null, null, false, null),
                new DataEvent(null, "", new JSONObject())
        };
    }

    public static HashMap<String, BaseEvent> createEventTypeMap() {
        HashMap<String, BaseEvent> map = new HashMap<>();

        map.put("page", new PageEvent());
        map.put("launch", new LaunchEvent());
        map.put("terminate", new TerminateEvent());
        map.put("pack", new PackEvent());

        // A later put replaces an earlier one, so a prototype whose name repeats an existing key
        // wins.
        for (BaseEvent event : BaseEvent.createEventTypes()) {
            map.put(event.getEventName(), event);
        }
        map.put("profile", new ProfileEvent(null, null));
        return map;
    }

    @Override
    @NonNull
    public String toString() {
        final String name = getEventName();
        final String simpleName = this.getClass().getSimpleName();
        final String tag = this.getSessionTag();
        final StringBuilder sb = new StringBuilder();
        sb.append("{").append(name);
        if (!simpleName.equalsIgnoreCase(name)) {
            sb.append(", ").append(simpleName);
        }
        // Uses the part of sessionId before the first dash, the whole id if it has no dash, or -
        // when it is null. For example abc-123 yields abc, giving {name, ClassName, sid:abc-123,
        // abc, time}.
        String sp = "-";
        if (sessionId != null) {
            final int i = sessionId.indexOf("-");
            if (i >= 0) {
                sp = sessionId.substring(0, i);
            } else {
                sp = sessionId;
            }
        }
        sb.append(", ").append(tag).append(", ").append(sp);
        sb.append(", ").append(this.localTimeMs).append("}");
        return sb.toString();
    }

    /**
     * Reads columns by position in getColumns order, with column 0 being _id, so the cursor's
     * projection must follow that order. Returns the next index so subclasses can continue from
     * it. Properties that fail to parse leave an empty object.
     */
    public int readFromCursor(@NonNull Cursor cursor) {
        int n = 0;
        id = cursor.getLong(n++);
        localTimeMs = cursor.getLong(n++);
        eventIndex = cursor.getLong(n++);
        netType = cursor.getInt(n++);
        userId = cursor.getLong(n++);
        sessionId = cursor.getString(n++);
        userUniqueId = cursor.getString(n++);
        ssid = cursor.getString(n++);
        abSdkVersion = cursor.getString(n++);
        eventType = cursor.getInt(n++);
        appId = cursor.getString(n++);
        String propStr = cursor.getString(n++);
        properties = new JSONObject();
        if (!TextUtils.isEmpty(propStr)) {
            try {
                properties = new JSONObject(propStr);
            } catch (Exception ignored) {
            }
        }

        return n;
    }

    /**
     * Fields absent from the JSON are reset to defaults rather than kept, and properties becomes
     * null when its key is missing.
     */
    public BaseEvent readFromJson(@NonNull JSONObject json) {
        localTimeMs = json.optLong("local_time_ms", 0);
        id = 0L;
        eventIndex = 0L;
        netType = 0;
        userId = 0;
        sessionId = null;
        userUniqueId = null;
        ssid = null;
        abSdkVersion = null;
        appId = json.optString("_app_id");
        properties = json.optJSONObject("properties");

        return this;
    }

    /**
     * A flat list of name and type pairs; its order must match readFromCursor, and subclasses
     * append their pairs after it.
     */
    public List<String> getColumns() {
        //id 作为主键，不写入
        return Arrays.asList("_id", "integer primary key autoincrement",
                "local_time_ms", "integer",
                "tea_event_index", "integer",
                "nt", "integer",
                "user_id", "integer",
                "session_id", "varchar",
                "user_unique_id", "varchar",
                "ssid", "varchar",
                "ab_sdk_version", "varchar",
                "event_type", "integer",
                "_app_id", "varchar",
                "properties", "varchar"
        );
    }

    /**
     * 确保每一个字段都输出到db
     */
    public void fillContentValues(@NonNull ContentValues cv) {
        // _id is left out so SQLite assigns it through autoincrement.
        cv.put("local_time_ms", localTimeMs);
        cv.put("tea_event_index", eventIndex);
        cv.put("nt", netType);
        cv.put("user_id", userId);
        cv.put("session_id", sessionId);
        cv.put("user_unique_id", userUniqueId);
        cv.put("ssid", ssid);
        cv.put("ab_sdk_version", abSdkVersion);
        cv.put("event_type", eventType);
        cv.put("_app_id", appId);
        // A null properties is stored as an empty string, which readFromCursor turns back into an
        // empty object.
        cv.put("properties", properties!=null ? properties.toString(): "");
    }

    public String getSessionTag() {
        final StringBuilder sb = new StringBuilder("");
        sb.append("sid:").append(sessionId);
        return sb.toString();
    }

    /**
     * Base events carry no params.
     */
    public String getParams() {
        return null;
    }

    public void setTime(long localTimeMs) {
        this.localTimeMs = localTimeMs == 0 ? System.currentTimeMillis() : localTimeMs;
    }

    /**
     * Builds a create-table statement named by getEventName, and the column list must have even
     * length. For example, [_id, integer primary key autoincrement, nt, integer] for event gives
     * create table if not exists event(_id integer primary key autoincrement,nt integer).
     */
    public final String createTableSql() {
        final List<String> columns = this.getColumns();
        if (columns == null) {
            return null;
        }
        //create table if not exists ads (age integer,name varchar,high boolean);
        final StringBuilder sb = new StringBuilder(128);
        sb.append("create table if not exists ");
        sb.append(this.getEventName());
        sb.append("(");
        for (int n = 0; n < columns.size(); n += 2) {
            sb.append(columns.get(n));
            sb.append(" ").append(columns.get(n + 1)).append(",");
        }
        // Drops the comma left after the last column.
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");
        return sb.toString();
    }
}
