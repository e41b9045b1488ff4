/*
 * A callback that gets each event's name and its JSON parameters.
 */
package sdk.analytics.api.handler;

import org.json.JSONObject;

/** Sees each event before it is stored. */
public interface EventHandler {
    void onEvent(String eventName, JSONObject params);
}
