/*
 * Carries the seven arguments of CrashUtils.reportException in fields so the report can run later
 * on another thread, with nothing changed on the way.
 */
package app.crash.report.tasks;

import app.crash.util.CrashUtils;

import java.util.Map;

/**
 * Holds a report captured on one thread and replays it later through CrashUtils.reportException.
 */
public final class ForwardReportTask implements Runnable {

    public final Object payload;
    public final boolean crashed;
    public final Throwable throwable;
    public final String message;
    public final Map extras;
    public final String processName;
    public final String category;

    /**
     * The parameter order differs from the call in run(): throwable comes before message here and
     * crashed after it, so callers must match this constructor's order, not reportException's.
     */
    public ForwardReportTask(final Object payload, final Throwable throwable,
            final String message, final boolean crashed, final Map extras,
            final String processName, final String category) {
        this.payload = payload;
        this.throwable = throwable;
        this.message = message;
        this.crashed = crashed;
        this.extras = extras;
        this.processName = processName;
        this.category = category;
    }

    @Override
    public void run() {
        // Arguments go through in the call's own order, each field filling the slot of the same
        // name.
        CrashUtils.reportException(this.payload, this.throwable, this.message,
                this.crashed, this.extras, this.processName, this.category);
    }
}
