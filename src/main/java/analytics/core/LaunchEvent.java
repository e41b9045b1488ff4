/*
 * Records a session start with a background flag, stored in an extra cold column after the base
 * columns and uploaded through toJson.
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

/** The start of a session (table {@code launch}); {@code background} (column {@code cold}): the app was in the background then. */
public class LaunchEvent extends BaseEvent {
    public boolean background;

    @NonNull
    @Override
    public String getEventName() {
        return "launch";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("local_time_ms", localTimeMs);
        json.put("tea_event_index", eventIndex);
        json.put("session_id", sessionId);
        // An empty or null user id is written as JSON null, so the key is always present.
        json.put("user_unique_id", TextUtils.isEmpty(userUniqueId) ? JSONObject.NULL : userUniqueId);
        json.put("is_background", background);
        json.put("datetime", datetime);
        return json;
    }

    @Override
    public int readFromCursor(@NonNull Cursor cursor) {
        int n = super.readFromCursor(cursor);
        // Any stored value other than 1 reads as false.
        background = cursor.getInt(n++) == 1;
        return n;
    }

    @Override
    public List<String> getColumns() {
        List<String> columns = new ArrayList<>(super.getColumns());
        columns.addAll(Arrays.asList("cold", "integer"));
        return columns;
    }

    @Override
    public void fillContentValues(@NonNull ContentValues cv) {
        super.fillContentValues(cv);
        // The flag is stored as 1 or 0 so readFromCursor restores it exactly.
        cv.put("cold", background ? 1 : 0);
    }
}
