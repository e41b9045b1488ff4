/*
 * Holds the latest pair of server and local times as a JSON object, replaced whole on each valid
 * answer.
 */
package app.net;

import org.json.JSONObject;

/** The collector's clock against ours, from its last answer; sent with each pack. */
public final class TimeSync {
    public static volatile JSONObject TIME_SYNC;

    private TimeSync() {
    }

    /** Keeps the answer's server_time [s] with our time when it came. */
    public static void update(JSONObject answer) {
        long serverTime = answer.optLong("server_time");
        // A missing, zero or negative server_time leaves the previous pair in place.
        if (serverTime <= 0) return;
        try {
            // Local time is cut to whole seconds to match server_time.
            TIME_SYNC = new JSONObject().put("server_time", serverTime).put("local_time", System.currentTimeMillis() / 1000);
        } catch (Exception ignored) {
        }
    }
}
