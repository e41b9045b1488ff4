/*
 * Holds a throwable, its source, a crashed flag, extras and a type, and on run() reports them
 * through CrashUtils.reportException, tagged as a not-reached-here event.
 */
package app.crash.report.tasks;

import app.crash.util.CrashUtils;

import java.util.Map;

public final class EnsureNotReachedTask implements Runnable {

    public final Throwable throwable;

    public final Map extras;

    public final String type;

    public final String source;
    public final boolean crashed;

    public EnsureNotReachedTask(final Throwable throwable, final String source,
            final boolean crashed, final Map extras, final String type) {
        this.throwable = throwable;
        this.source = source;
        this.crashed = crashed;
        this.extras = extras;
        this.type = type;
    }

    @Override
    public void run() {
        // No payload is passed, source fills the message slot and the fixed label takes the slot
        // ForwardReportTask fills with processName.
        CrashUtils.reportException(null, this.throwable, this.source, this.crashed,
                this.extras, "EnsureNotReachHere",
                this.type);
    }
}
