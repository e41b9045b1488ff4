/*
 * Stores and serializes a terminate event: BaseEvent's columns plus one duration column, which is
 * read, written and turned into JSON in the same shape.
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

/** The end of a foreground stretch of a session (table {@code terminate}), with its length. */
public class TerminateEvent extends BaseEvent {
    public long duration;

    @NonNull
    @Override
    public String getEventName() {
        return "terminate";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("local_time_ms", localTimeMs);
        json.put("tea_event_index", eventIndex);
        json.put("session_id", sessionId);
        // duration is kept in milliseconds and sent in whole seconds, so 65432 becomes 65 and
        // anything under 1000 becomes 0.
        json.put("duration", duration / 1000);
        json.put("datetime", datetime);
        return json;
    }

    @Override
    public int readFromCursor(@NonNull Cursor cursor) {
        // super returns the index of the first column after its own, so duration must stay right
        // after BaseEvent's columns, as getColumns lists them.
        int n = super.readFromCursor(cursor);
        duration = cursor.getLong(n++);
        return n;
    }

    @Override
    public List<String> getColumns() {
        List<String> columns = new ArrayList<>(super.getColumns());
        // The list holds name and type pairs, so this adds a single column.
        columns.addAll(Arrays.asList("duration", "integer"));
        return columns;
    }

    @Override
    public void fillContentValues(@NonNull ContentValues cv) {
        super.fillContentValues(cv);
        cv.put("duration", duration);
    }
}
