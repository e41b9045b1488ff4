/*
 * Runs every registered TimeListener every 30 seconds on a single HandlerThread named sdk_monitor.
 * That thread is created when Holder first loads and builds the one Scheduler.
 */
package sdk.monitor.core.timer;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The monitor's one timer: every {@link #INTERVAL_MS} its tick runs each listener on the monitor's own
 * background thread (the listeners write and read SQLite).
 */
public final class Scheduler {
    public static final long INTERVAL_MS = 30000L;

    public static final class Holder {
        public static final Scheduler INSTANCE = new Scheduler();
    }

    /**
     * A copy-on-write set, so listeners added or removed during a tick do not disturb the loop,
     * and adding a listener twice has no effect.
     */
    public final Set<TimeListener> listeners = new CopyOnWriteArraySet<>();
    public final Handler handler;
    /**
     * Each tick gives every listener the same timestamp. A listener that throws is ignored, so the
     * others still run and the next tick is still posted.
     */
    public final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            for (TimeListener listener : listeners) {
                try {
                    listener.onTimeEvent(now);
                } catch (Throwable ignored) {
                }
            }
            // Posting itself again at the end chains the ticks 30000 ms apart, once tickTask has
            // first been posted to handler.
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    private Scheduler() {
        HandlerThread thread = new HandlerThread("sdk_monitor");
        thread.start();
        handler = new Handler(thread.getLooper());
    }
}
