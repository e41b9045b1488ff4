/*
 * Session events arrive keyed by the numeric session id, either as a bare event name or with a
 * JSONObject of params.
 */
package app.sdk.callback;

import org.json.JSONObject;

/**
 * Hears the session events of one session id: by name, or by name with its params.
 */
public interface SessionEventObserver {
    void notifySession(long sessionId, String event);

    void notifySessionJson(long sessionId, String event, JSONObject params);
}
