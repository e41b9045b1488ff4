/*
 * Opens the two private preference files that hold the analytics state, one for cached values and
 * one for the session. It also carries a play-control switch that other threads read.
 */
package device.sysinfo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The analytics SDK's stored state of this app on this device (its preferences).
 */
public class AppContext {
    public final SharedPreferences cachedValue;
    /** The session's day and order of the day. */
    public final SharedPreferences stringCache;
    public final PlayControl playControl = new PlayControl();

    public AppContext(Context context) {
        cachedValue = context.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
        stringCache = context.getSharedPreferences("applog_session", Context.MODE_PRIVATE);
    }

    /** Whether the play_session heartbeat runs. */
    public static class PlayControl {
        /**
         * Volatile, so a change made on one thread is seen by the thread that checks the
         * heartbeat; it is on by default.
         */
        public volatile boolean enabled = true;

        public boolean isPlayEnable() {
            return enabled;
        }
    }
}
