/*
 * Bundles a batch of collected records into one upload payload and stores it as a row of the
 * "pack" table. Callers fill it with setFields; toContentValues then calls buildData, which runs
 * toJsonSafely and toJson and keeps the bytes returned by CrashUtils.compressAndEncrypt in data.
 * loadFromCursor reads back only the four stored columns and clears header, launch, terminate and
 * the arrays, so a loaded pack holds its payload only as data. toJson also reads and resets the
 * shared AppLog.sLaunchFrom value.
 */
package app.event.model;

import app.crash.util.CrashUtils;
import app.net.TimeSync;
import app.util.AppLogger;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.apm.applog.AppLog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pack extends BaseEvent {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Bytes set by buildData or read from the _data column.
     */
    public byte[] data;
    public int fail;

    public JSONObject header;
    public LaunchInfo launchInfo;
    public TerminateEvent terminateEvent;
    public JSONArray activities;
    public JSONArray events;
    public long eventTs;
    public JSONArray eventV3s;
    public long eventV3Ts;
    public JSONArray logData;
    public long logDataTs;
    public JSONArray impressions;

    @Override
    public String getSessionKey() {
        return String.valueOf(rowId);
    }

    /**
     * Does not call super, because the pack schema has only _id, local_time_ms, _data and _fail;
     * returns 4.
     */
    @Override
    public int loadFromCursor(@NonNull Cursor cursor) {
        int index = 0; // _id
        rowId = cursor.getLong(index++);
        localTimeMs = cursor.getLong(index++);
        data = cursor.getBlob(index++);
        fail = cursor.getInt(index++);

        // Clearing the parts means a loaded pack can no longer rebuild its JSON, and only data
        // carries the payload.
        sessionId = "";
        header = null;
        launchInfo = null;
        terminateEvent = null;
        activities = null;
        events = null;
        eventV3s = null;
        logData = null;
        impressions = null;
        return index;
    }

    @Override
    public BaseEvent fromJson(@NonNull JSONObject obj) {
        // Packs are not rebuilt from JSON; the call is logged and returns null.
        AppLogger.log("U SHALL NOT PASS!", null);
        return null;
    }

    @Override
    public void toContentValues(@NonNull ContentValues values) {
        // Only the time and payload are written; _id comes from autoincrement, and buildData runs
        // the whole serialization here.
        values.put("local_time_ms", localTimeMs);
        byte[] bytes = buildData();
        values.put("_data", bytes);
    }

    // 字段列表: 列名与类型成对排列, _id integer primary key autoincrement(自增整形)
    @Override
    public List<String> getSchema() {
        List<String> schema = Arrays.asList(
                "_id", "integer primary key autoincrement",
                "local_time_ms", "integer",
                "_data", "blob",
                "_fail", "integer"
        );
        return schema;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();

        obj.put("magic_tag", "ss_app_log");
        obj.put("header", header);
        obj.put("time_sync", TimeSync.TIME_SYNC);
        // Seconds by integer division, so 12345678 ms becomes 12345.
        obj.put("local_time", System.currentTimeMillis()/1000);

        if (launchInfo != null) {
            JSONArray array = new JSONArray();
            // A single launch record is still wrapped in a one-element array.
            array.put(launchInfo.toJsonSafely());
            obj.put("launch", array);
        }

        if (terminateEvent != null) {
            JSONObject terminate = terminateEvent.toJsonSafely();
            int actLength = (activities != null) ? activities.length() : 0;
            JSONArray acts = new JSONArray();
            for (int i = 0; i < actLength; ++i) {
                JSONArray jsonPayload = new JSONArray();
                // Each activities entry is JSON text whose "params" value is itself JSON text, so
                // it is parsed twice. Each result becomes a pair of page_key and duration.
                JSONObject params = new JSONObject(new JSONObject(activities.optString(i)).optString("params"));
                jsonPayload.put(0, params.optString("page_key", ""));
                // Duration in milliseconds rounds up to whole seconds: 1500 gives (1500 + 999) /
                // 1000 = 2, 1000 gives 1, and 0 gives 0.
                jsonPayload.put(1, (params.optInt("duration", 0) + 999) / 1000);
                acts.put(jsonPayload);
            }
            if (actLength > 0) {
                terminate.put("activites", acts);
            }
            // launch_from is attached to one terminate record and then reset to 0, so later packs
            // do not repeat it.
            int launchFrom = AppLog.sLaunchFrom;
            if (launchFrom > 0) {
                terminate.put("launch_from", launchFrom);
                AppLog.sLaunchFrom = 0;
            }
            JSONArray array = new JSONArray();
            array.put(terminate);
            obj.put("terminate", array);
        }

        // Empty or null arrays are left out of the payload.
        int v1Len = (events != null) ? events.length() : 0;
        if (v1Len > 0) {
            obj.put("event", events);
        }

        int actLen = (activities != null) ? activities.length() : 0;

        int v3Len = (eventV3s != null) ? eventV3s.length() : 0;
        if (v3Len > 0) {
            obj.put("event_v3", eventV3s);
        }

        int logLen = (logData != null) ? logData.length() : 0;
        if (logLen > 0) {
            obj.put("log_data", logData);
        }

        int impLen = (impressions != null) ? impressions.length() : 0;
        if (impLen > 0) {
            obj.put("item_impression", impressions);
        }

        // Logs a one-line summary of the part counts; launch and terminate are printed through
        // their toString.
        StringBuilder sb = new StringBuilder();
        sb.append("pack {").append("ts:").append(localTimeMs)
          .append(", la:").append(launchInfo == null ? "0" : launchInfo)
          .append(", te:").append(terminateEvent == null ? "0" : terminateEvent)
          .append(", p:").append(actLen)
          .append(", v1:").append(v1Len).append(", v3:").append(v3Len)
          .append(", m:").append(logLen)
          .append(", imp:").append(impLen)
          .append("}");
        AppLogger.log(sb.toString(), null);

        return obj;
    }

    public byte[] buildData() {
        // Cleared first so that data stays null if serialization or compression fails.
        data = null;
        try {
            JSONObject jsonObject = toJsonSafely();
            String string = jsonObject.toString();
            data = CrashUtils.compressAndEncrypt(string);
            return data;
        } catch (OutOfMemoryError throwable) {
            StringBuilder sb = new StringBuilder();
            // The rethrown message joins the non-null EventTrace.entries with ";".
            for (int i = 0; i < EventTrace.entries.length; i++) {
                EventTrace.Entry entry = EventTrace.entries[i];
                if (entry != null) {
                    sb.append(entry.toString()).append(";");
                }
            }
            throw new RuntimeException(sb.toString(), throwable);
        }
    }

    /**
     * events and eventTss each need at least three elements: index 0 holds v1 events, 1 holds v3
     * events and 2 holds log data. It also restamps localTimeMs with the current time.
     */
    public void setFields(JSONObject header, LaunchInfo launch, TerminateEvent terminate, JSONArray activities, JSONArray[] events, long[] eventTss, JSONArray impressions) {
        setLocalTimeMs(0);
        this.header = header;
        this.launchInfo = launch;
        this.terminateEvent = terminate;
        this.activities = activities;
        this.events = events[0];
        this.eventTs = eventTss[0];
        this.eventV3s = events[1];
        this.eventV3Ts = eventTss[1];
        this.logData = events[2];
        this.logDataTs = eventTss[2];
        this.impressions = impressions;
    }

    @NonNull
    @Override
    public String getTableName() {
        return "pack";
    }
}
