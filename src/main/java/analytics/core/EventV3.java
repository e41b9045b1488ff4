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

/** V3 version of event. */
public class EventV3 extends BaseEvent {
    public String eventName;
    public String params;
    public boolean bav;



    /**
     * An event of type 0.
     */
    public EventV3(String param1, String param2, boolean param3, String param4) {
        this(param1, param2, param3, param4, 0);
    }

    public EventV3(String param1, String param2, boolean param3, String param4, int param5) {
        appId = param1;
        eventName = param2;
        bav = param3;
        params = param4;
        eventType = param5;
    }

    @Override
    public void fillJson(@NonNull JSONObject paramJSONObject) throws JSONException {
        super.fillJson(paramJSONObject);
        paramJSONObject.put("event", eventName);
        // For bav events with no params yet, ensureParams gets a chance to build them first.
        // Without bav, params are written as they are, possibly null.
        if (bav && params == null) {
            ensureParams();
        }

        paramJSONObject.put("params", params);
        paramJSONObject.put("is_bav", bav);
    }

    // Hook for building params lazily; does nothing here.
    public void ensureParams() throws JSONException {

    }

    @Override
    public BaseEvent readFromJson(@NonNull JSONObject param1) {
        super.readFromJson(param1);
        eventIndex = param1.optLong("tea_event_index", 0);
        // A missing key yields null rather than an empty string, so ensureParams can still run
        // later.
        eventName = param1.optString("event", null);
        params = param1.optString("params", null);
        bav = param1.optBoolean("is_bav", false);
        return this;
    }

    @Override
    public int readFromCursor(@NonNull Cursor param1) {
        // Reads columns 12 to 14 and returns 15, the first index after them. is_bav is true only
        // for the stored value 1, which matches fillContentValues.
        super.readFromCursor(param1);
        eventName = param1.getString(12);
        params = param1.getString(13);
        bav = param1.getInt(14) == 1;
        return 15;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("local_time_ms", localTimeMs);
        jSONObject.put("tea_event_index", eventIndex);
        jSONObject.put("session_id", sessionId);
        // user_id is left out unless positive. An empty unique id is written as an explicit JSON
        // null rather than omitted.
        if (userId > 0L) {
            jSONObject.put("user_id", userId);
        }
        Object object = userUniqueId;
        if (TextUtils.isEmpty(userUniqueId)) {
            object = JSONObject.NULL;
        }
        jSONObject.put("user_unique_id", object);
        if (!TextUtils.isEmpty(ssid)) {
            jSONObject.put("ssid", ssid);
        }
        jSONObject.put("event", eventName);
        // Here is_bav is the number 1 and is omitted when false. fillJson always writes it as a
        // boolean.
        if (bav) {
            jSONObject.put("is_bav", 1);
        }
        if (bav && params == null) {
            ensureParams();
        }
        putParams(jSONObject, params);
        int netType = this.netType;
        if (netType != NetworkUtils.NetworkType.UNKNOWN.value) {
            jSONObject.put("nt", netType);
        }
        jSONObject.put("datetime", datetime);
        if (!TextUtils.isEmpty(abSdkVersion)) {
            jSONObject.put("ab_sdk_version", abSdkVersion);
        }
        return jSONObject;
    }

    @Override
    public void fillContentValues(@NonNull ContentValues param1) {
        super.fillContentValues(param1);
        param1.put("event", eventName);
        if (bav && params == null) {
            try {
                ensureParams();
            } catch (JSONException jSONException) {
                AppLogger.logError("U SHALL NOT PASS!", jSONException);
            }
        }
        param1.put("params", params);
        param1.put("is_bav", Integer.valueOf(bav ? 1 : 0));
    }

    @Override
    public List<String> getColumns() {
        List<String> list = super.getColumns();
        ArrayList<String> arrayList = new ArrayList<>(list.size());
        arrayList.addAll(list);
        // These are name/type pairs. Keep the order event, params, is_bav so it matches the cursor
        // indices in readFromCursor.
        arrayList.addAll(Arrays.asList(new String[] { "event", "varchar", "params", "varchar", "is_bav", "integer" }));
        return arrayList;
    }

    @Override
    @NonNull
    public String getEventName() {
        // This is the fixed type name of the class, not the value of eventName.
        return "eventv3";
    }

    @Override
    public String getParams() {
        return params;
    }

    @Override
    public String getSessionTag() {
        return eventName;
    }
}
