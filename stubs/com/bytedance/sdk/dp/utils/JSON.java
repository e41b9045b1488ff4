package com.bytedance.sdk.dp.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stand-in for the DP SDK's JSON helpers: null-tolerant reads (a null object or a missing key gives 0 or null). */
public final class JSON {
    private JSON() {
    }

    /** The object in the text, or null when it is not a JSON object. */
    public static JSONObject build(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getInt(JSONObject object, String key) {
        return object == null ? 0 : object.optInt(key);
    }

    public static String getString(JSONObject object, String key) {
        return object == null ? null : object.optString(key, null);
    }

    public static JSONObject getJsonObject(JSONObject object, String key) {
        return object == null ? null : object.optJSONObject(key);
    }

    public static JSONArray getJsonArray(JSONObject object, String key) {
        return object == null ? null : object.optJSONArray(key);
    }
}
