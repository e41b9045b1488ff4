/*
 * Base for runnables that carry the handler they run on and the delay of their first run;
 * PeriodicTask uses the handler to repost.
 */
package npth.crash.schedule;

import android.os.Handler;

/** A task posted to a handler after a delay. */
public abstract class ScheduledTask implements Runnable {
    public final Handler handler;
    public final long delay;

    public ScheduledTask(Handler handler, long delay) {
        this.handler = handler;
        this.delay = delay;
    }
}
