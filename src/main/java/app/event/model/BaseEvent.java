/*
 * Defines the shared fields and SQLite and JSON mapping for stored event records. Subclasses add
 * columns by extending getSchema, then continue loadFromCursor from the index the base returns and
 * extend toContentValues with the same column names. getCreateTableSql builds the table from that
 * schema. toJsonSafely fills datetime from localTimeMs before delegating to the subclass's toJson,
 * so subclasses should be serialized through it to get a datetime value.
 */
package app.event.model;

import app.util.AppLogger;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEvent implements Cloneable {

    /**
     * Shared static formatter that toJsonSafely uses to fill datetime from localTimeMs; Locale.US
     * keeps the digits and separators the same on every device locale.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * Value of the _id column; fromJson resets it to 0 because a record built from JSON has no row
     * yet.
     */
    public long rowId;
    public long localTimeMs;
    public long teaEventIndex;
    public int netType;
    public long userId;
    public String sessionId;
    public String userUniqueId;
    public String ssid;
    public String abSdkVersion;
    /**
     * Not stored in any column; it is filled only by toJsonSafely just before toJson runs.
     */
    public String datetime;

    public BaseEvent() {
        // Passing 0 stamps the creation time, since setLocalTimeMs treats 0 as "now".
        setLocalTimeMs(0);
    }

    public String getSessionKey() {
        return new StringBuilder("sid:").append(sessionId).toString();
    }

    /**
     * Reads columns by position, so the cursor must return them in getSchema order (index 0 is
     * _id). It returns 9, which subclasses use as the first index for their own columns.
     */
    public int loadFromCursor(@NonNull Cursor cursor) {
        int index = 0; // _id
        rowId = cursor.getLong(index++);
        localTimeMs = cursor.getLong(index++);
        teaEventIndex = cursor.getLong(index++);
        netType = cursor.getInt(index++);
        userId = cursor.getLong(index++);
        sessionId = cursor.getString(index++);
        userUniqueId = cursor.getString(index++);
        ssid = cursor.getString(index++);
        abSdkVersion = cursor.getString(index++);
        return index;
    }

    public BaseEvent fromJson(@NonNull JSONObject obj) {
        // Only local_time_ms comes from JSON here; a missing key gives 0, which stays 0 rather
        // than becoming the current time. The other fields are reset so a reused instance keeps no
        // stale values.
        localTimeMs = obj.optLong("local_time_ms", 0);
        rowId = 0;
        teaEventIndex = 0;
        netType = 0;
        userId = 0;
        sessionId = null;
        userUniqueId = null;
        ssid = null;
        abSdkVersion = null;
        return this;
    }

    @NonNull
    public abstract String getTableName();

    /**
     * The schema list must hold name and type pairs with an even length, because the loop reads i
     * + 1. The trailing comma is cut before closing the parenthesis; Pack's schema gives "create
     * table if not exists pack(_id integer primary key autoincrement,local_time_ms integer,_data
     * blob,_fail integer)". Returns null when getSchema returns null.
     */
    public final String getCreateTableSql() {
        List<String> schema = getSchema();
        if (schema != null) {
            StringBuilder sb = new StringBuilder(128);
            sb.append("create table if not exists ").append(getTableName()).append("(");
            for (int i = 0; i < schema.size(); i += 2) {
                sb.append(schema.get(i)).append(" ").append(schema.get(i + 1)).append(",");
            }
            sb.delete(sb.length() - 1, sb.length());
            sb.append(")");
            return sb.toString();
        }
        return null;
    }

    public void setLocalTimeMs(final long localTimeMs) {
        this.localTimeMs = localTimeMs != 0 ? localTimeMs : System.currentTimeMillis();
    }

    /**
     * Writes every base column except _id, so SQLite's autoincrement assigns it on insert.
     */
    public void toContentValues(@NonNull ContentValues values) {
        values.put("local_time_ms", localTimeMs);
        values.put("tea_event_index", teaEventIndex);
        values.put("nt", netType);
        values.put("user_id", userId);
        values.put("session_id", sessionId);
        values.put("user_unique_id", userUniqueId);
        values.put("ssid", ssid);
        values.put("ab_sdk_version", abSdkVersion);
    }

    // 字段列表: 列名与类型成对排列, _id integer primary key autoincrement(自增整形)
    public List<String> getSchema() {
        // Arrays.asList gives a fixed-size list, so subclasses copy it into an ArrayList before
        // adding their columns.
        List<String> schema = Arrays.asList(
                "_id", "integer primary key autoincrement",
                "local_time_ms", "integer",
                "tea_event_index", "integer",
                "nt", "integer",
                "user_id", "integer",
                "session_id", "varchar",
                "user_unique_id", "varchar",
                "ssid", "varchar",
                "ab_sdk_version", "varchar"
        );
        return schema;
    }

    @Override
    public BaseEvent clone() {
        try {
            return (BaseEvent) super.clone();
        } catch (CloneNotSupportedException e) {
            AppLogger.log("U SHALL NOT PASS!", e);
        }
        return null;
    }

    /**
     * Default for records without a params payload; CustomEvent and EventV3 return their params
     * text.
     */
    public String getParams() {
        return null;
    }

    public abstract JSONObject toJson() throws JSONException;

    @NonNull
    public final JSONObject toJsonSafely() {
        JSONObject obj = null;
        try {
            // Computed here because subclass toJson methods read datetime. If toJson throws
            // JSONException, it is logged and null is returned.
            datetime = DATE_FORMAT.format(new Date(localTimeMs));
            obj = toJson();
        } catch (JSONException e) {
            AppLogger.log("U SHALL NOT PASS!", e);
        }
        return obj;
    }

    @NonNull
    @Override
    public String toString() {
        String tableName = getTableName();
        // equalsIgnoreCase lets EventV3 print only "eventv3", while CustomEvent prints "event,
        // CustomEvent".
        if (!getClass().getSimpleName().equalsIgnoreCase(tableName)) {
            tableName += ", " + getClass().getSimpleName();
        }
        // Keeps the text before the first "-" of sessionId, for example "abc-def" becomes "abc"; a
        // null sessionId prints "-".
        String type = sessionId;
        if (type != null) {
            int index = type.indexOf("-");
            if (index >= 0) {
                type = type.substring(0, index);
            }
        } else {
            type = "-";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{").append(tableName).append(", ").append(getSessionKey()).append(", ").append(type).append(", ")
         .append(localTimeMs).append("}");
        return sb.toString();
    }
}
