/*
 * A session-start event that turns itself into JSON. toJson writes the inherited time, index and
 * session fields plus its own background flag, first-launch value and versions, and adds the user
 * and AB fields only when they are set. getTableName returns "launch" and getSchema returns null.
 */
package app.event.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** The start of a session, sent in the next pack's "launch"; kept in memory, not as a row. */
public class LaunchInfo extends BaseEvent {
    public boolean background;
    public int osVersion;
    public String appVersion;
    public int isFirstLaunch;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("local_time_ms", localTimeMs);
        obj.put("tea_event_index", teaEventIndex);
        obj.put("session_id", sessionId);
        obj.put("datetime", datetime);
        obj.put("is_background", background);
        // isFirstLaunch is an int, so the JSON holds a number, not a boolean.
        obj.put("is_first_time", isFirstLaunch);
        obj.put("os_version", osVersion);
        obj.put("app_version", appVersion);
        // userId is written only when it is positive, and the three string fields only when they
        // are neither null nor empty, so absent values are left out instead of being sent as 0 or
        // as empty strings.
        if (userId > 0) obj.put("user_id", userId);
        if (!TextUtils.isEmpty(userUniqueId)) obj.put("user_unique_id", userUniqueId);
        if (!TextUtils.isEmpty(ssid)) obj.put("ssid", ssid);
        if (!TextUtils.isEmpty(abSdkVersion)) obj.put("ab_sdk_version", abSdkVersion);
        return obj;
    }

    @NonNull
    @Override
    public String getTableName() {
        return "launch";
    }

    @Override
    public List<String> getSchema() {
        return null;
    }
}
