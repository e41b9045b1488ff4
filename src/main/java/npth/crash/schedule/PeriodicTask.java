/*
 * Repeats the native file creation by reposting itself on the same handler after each run.
 */
package npth.crash.schedule;

import android.os.Handler;

import app.crash.util.CrashUtils;

/** Every interval, makes sure the native crash's dump files (logcat, maps, fds, meminfo, threads) exist. */
public class PeriodicTask extends ScheduledTask {
    public final long interval;

    public PeriodicTask(Handler handler, long delay, long interval) {
        super(handler, delay);
        this.interval = interval;
    }

    @Override
    public void run() {
        CrashUtils.createNativeFiles();
        // Reposting after the work makes the interval count from the end of each run, and the
        // chain goes on until the task is removed from the handler.
        handler.postDelayed(this, interval);
    }
}
