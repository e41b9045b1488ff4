package analytics.core;

import android.os.Handler;

/**
 * A worker that runs on the engine's thread: each run that returns true is followed by the next after
 * {@link #getRetryInterval()}; failed runs back off through {@link #getRateLimits()}.
 */
public abstract class BaseTask implements Runnable {
    public final EventContext cachedValue;
    public final AnalyticsCore defaultValue;
    public int failures;
    public volatile boolean stopped;

    public BaseTask(EventContext context) {
        this.cachedValue = context;
        this.defaultValue = context.core;
    }

    public abstract String getName();

    public abstract boolean send();

    /** Start at once (true) or after the first interval. */
    public abstract boolean isEnabled();

    /** Waits after failed runs, the last repeated. */
    public abstract long[] getRateLimits();

    public abstract long getRetryInterval();

    public void start() {
        Handler handler = cachedValue.handler;
        handler.postDelayed(this, isEnabled() ? 0 : getRetryInterval());
    }

    public void stop() {
        stopped = true;
        cachedValue.handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (stopped) return;
        boolean ok;
        try {
            ok = send();
        } catch (Throwable t) {
            AppLogger.logError(getName() + " failed", t);
            ok = false;
        }
        long[] limits = getRateLimits();
        long delay = ok ? getRetryInterval() : limits[Math.min(failures, limits.length - 1)];
        failures = ok ? 0 : failures + 1;
        if (!stopped) cachedValue.handler.postDelayed(this, delay);
    }
}
