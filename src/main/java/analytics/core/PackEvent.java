/*
 * Holds one serialized upload body and its failure count as a pack row, in the _data and _fail
 * columns after the base columns.
 */
package analytics.core;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/** A packed upload body, kept in table {@code pack} until the server takes it; {@code fail} counts refusals. */
public class PackEvent extends BaseEvent {
    public byte[] data;
    public int fail;

    @NonNull
    @Override
    public String getEventName() {
        return "pack";
    }

    @Override
    public JSONObject toJson() {
        // The upload body lives in data, so the JSON form carries nothing.
        return new JSONObject();
    }

    @Override
    public PackEvent clone() {
        return (PackEvent) super.clone();
    }

    @Override
    public int readFromCursor(@NonNull Cursor cursor) {
        int n = super.readFromCursor(cursor);
        data = cursor.getBlob(n++);
        // fail is restored so notifySent keeps counting from the stored value.
        fail = cursor.getInt(n++);
        return n;
    }

    @Override
    public List<String> getColumns() {
        List<String> columns = new ArrayList<>(super.getColumns());
        columns.addAll(Arrays.asList("_data", "blob", "_fail", "integer"));
        return columns;
    }

    @Override
    public void fillContentValues(@NonNull ContentValues cv) {
        super.fillContentValues(cv);
        cv.put("_data", data);
        cv.put("_fail", fail);
    }
}
