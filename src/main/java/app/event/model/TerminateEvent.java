/*
 * Describes the end of a session for upload only. It is never stored, so the cursor, JSON-loading
 * and content-value methods just log, and getSchema returns null. toJson carries the duration and
 * stop time in seconds plus the usual ids, and marks a session id change when originalSessionId is
 * set.
 */
package app.event.model;

import app.util.AppLogger;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TerminateEvent extends BaseEvent {
    public long duration;
    public String originalSessionId;
    public long stopTimestamp;

    @Override
    public String getSessionKey() {
        return String.valueOf(duration);
    }

    @Override
    public int loadFromCursor(@NonNull Cursor cursor) {
        AppLogger.log("U SHALL NOT PASS!", null);
        // Returns 0 because no columns are read.
        return 0;
    }

    @Override
    public BaseEvent fromJson(@NonNull JSONObject obj) {
        AppLogger.log("U SHALL NOT PASS!", null);
        return this;
    }

    @Override
    public void toContentValues(@NonNull ContentValues values) {
        AppLogger.log("U SHALL NOT PASS!", null);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("local_time_ms", localTimeMs);
        obj.put("tea_event_index", teaEventIndex);
        obj.put("session_id", sessionId);
        // Uses integer division by 1000, so 65400 becomes 65 and fractions are dropped.
        obj.put("stop_timestamp", stopTimestamp / 1000);
        obj.put("duration", duration / 1000);
        obj.put("datetime", datetime);
        if (userId > 0) {
            obj.put("user_id", userId);
        }
        if (!TextUtils.isEmpty(userUniqueId)) {
            obj.put("user_unique_id", userUniqueId);
        }
        if (!TextUtils.isEmpty(ssid)) {
            obj.put("ssid", ssid);
        }
        if (!TextUtils.isEmpty(abSdkVersion)) {
            obj.put("ab_sdk_version", abSdkVersion);
        }
        // uuid_changed is set whenever originalSessionId is non-empty. original_session_id is
        // added only when it differs from sessionId, for example "a" against "b" but not "a"
        // against "a".
        if (!TextUtils.isEmpty(originalSessionId)) {
            obj.put("uuid_changed", true);
            if (!TextUtils.equals(originalSessionId, sessionId)) {
                obj.put("original_session_id", originalSessionId);
            }
        }
        return obj;
    }

    @Override
    @NonNull
    public String getTableName() {
        return "terminate";
    }

    @Override
    public List<String> getSchema() {
        return null;
    }
}
