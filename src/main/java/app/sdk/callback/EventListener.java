/*
 * Two callbacks for two event shapes: v1 events as separate fields with two longs and an extra
 * JSON string, and v3 events as a name plus a JSONObject.
 */
package app.sdk.callback;

import org.json.JSONObject;

/**
 * Hears each event as it is recorded: a v1 event by its fields, a v3 event by name and params.
 */
public interface EventListener {
    void onEvent(String category, String tag, String label, long value, long extValue, String extJson);

    void onEventJson(String event, JSONObject params);
}
