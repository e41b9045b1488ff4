/*
 * Stores a log type with a free-form JSON field set as one database row and rebuilds it from a
 * cursor. fillContentValues writes the two extra columns, readFromCursor reads them back in the
 * order getColumns declares them after the base columns, and toJson merges the fields with the
 * event's time and session stamps for upload.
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

/** A log-data record (table {@code log_data}): a log type and its fields. */
public class DataEvent extends BaseEvent {
    public String logType;
    public JSONObject params;

    public DataEvent(String appId, String logType, JSONObject params) {
        this.appId = appId;
        this.logType = logType;
        this.params = params;
    }

    @NonNull
    @Override
    public String getEventName() {
        return "log_data";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // Parses a fresh copy of params so the stamps added below never alter the caller's object;
        // a stamp overwrites a param that has the same key.
        JSONObject json = params == null ? new JSONObject() : new JSONObject(params.toString());
        json.put("local_time_ms", localTimeMs);
        json.put("session_id", sessionId);
        json.put("log_type", logType);
        json.put("datetime", datetime);
        return json;
    }

    @Override
    public int readFromCursor(@NonNull Cursor cursor) {
        int n = super.readFromCursor(cursor);
        logType = cursor.getString(n++);
        // Null or unparsable params text falls back to an empty object instead of failing the
        // whole row read.
        try {
            params = new JSONObject(cursor.getString(n++));
        } catch (Exception e) {
            params = new JSONObject();
        }
        return n;
    }

    @Override
    public List<String> getColumns() {
        List<String> columns = new ArrayList<>(super.getColumns());
        columns.addAll(Arrays.asList("log_type", "varchar", "params", "varchar"));
        return columns;
    }

    @Override
    public void fillContentValues(@NonNull ContentValues cv) {
        super.fillContentValues(cv);
        cv.put("log_type", logType);
        // A null params object is stored as an empty JSON object, so reading it back gives an
        // empty object rather than the fallback path.
        cv.put("params", params == null ? "{}" : params.toString());
    }
}
