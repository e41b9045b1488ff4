/*
 * Callback for recorded or dropped events; only recorded ones also carry the JSON body.
 */
package sdk.analytics.api;

import org.json.JSONObject;

public interface EventRecorder {
    void onEventRecorded(long index, String eventName, JSONObject eventObj);

    void onEventDropped(long index, String eventName);
}
