/*
 * Wraps the TNC config JSON. parse turns the stored text into a config, or into null when it
 * fails.
 */
package com.bytedance.sdk.dp.proguard.config;

import org.json.JSONObject;

/** The network config the TNC server sent, as TncConfigStore keeps it (JSON). */
public class TncConfig {
    public final JSONObject data;

    public TncConfig(JSONObject data) {
        this.data = data;
    }

    /** The config in the stored text, or null when there is none or it is not JSON. */
    public static TncConfig parse(String json) {
        try {
            // Null or empty text gives null, and text that is not a JSON object also gives null
            // through the catch.
            return json == null || json.isEmpty() ? null : new TncConfig(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }
}
