/*
 * Schedules a repeating unit of work on the engine's Handler. start posts the first run, and every
 * run reposts itself with a delay chosen by its result: the fixed interval after success, a
 * growing backoff after failure. stop sets a flag and removes the pending post, and both run and
 * the repost check that flag. Subclasses supply the name, the work, the timings and whether the
 * first run is immediate.
 */
package analytics.core;

import android.os.Handler;

/**
 * A worker that runs on the engine's thread: each run that returns true is followed by the next after
 * {@link #getInterval()}; failed runs back off through {@link #getBackoffDelays()}.
 */
public abstract class BaseTask implements Runnable {
    public final EventContext engine;
    public final AnalyticsCore core;
    /**
     * Consecutive failed runs, used to index the backoff delays; changed only inside run on the
     * handler's thread.
     */
    public int failures;
    /**
     * Volatile so a stop from another thread is seen by the next run.
     */
    public volatile boolean stopped;

    public BaseTask(EventContext context) {
        this.engine = context;
        this.core = context.core;
    }

    public abstract String getName();

    public abstract boolean doWork();

    /** Start at once (true) or after the first interval. */
    public abstract boolean startsAtOnce();

    /** Waits after failed runs, the last repeated. */
    public abstract long[] getBackoffDelays();

    public abstract long getInterval();

    public void start() {
        Handler handler = engine.handler;
        handler.postDelayed(this, startsAtOnce() ? 0 : getInterval());
    }

    public void stop() {
        stopped = true;
        // Removes only pending posts; a run already executing checks the flag before it reposts.
        engine.handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // A run that was posted before stop returns without working.
        if (stopped) return;
        boolean ok;
        try {
            ok = doWork();
        } catch (Throwable t) {
            AppLogger.logError(getName() + " failed", t);
            // A thrown error counts as a failed run, so the task keeps running with backoff.
            ok = false;
        }
        long[] limits = getBackoffDelays();
        // The failure count is read before it is updated. Example: delays {1000, 5000, 30000} give
        // 1000 after the first failure, 5000 after the second, and 30000 after every later one.
        long delay = ok ? getInterval() : limits[Math.min(failures, limits.length - 1)];
        // Any success resets the backoff to its first step.
        failures = ok ? 0 : failures + 1;
        if (!stopped) engine.handler.postDelayed(this, delay);
    }
}
