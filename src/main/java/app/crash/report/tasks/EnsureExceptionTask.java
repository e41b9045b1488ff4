/*
 * Turns a captured stack trace into an ENSURE crash record and hands it on, meant to run as a
 * Runnable off the capturing thread. The constructor stores the trace, a frame offset, a tag, the
 * origin thread name and extra parameters. run() formats the frames from that offset onward into
 * one string and builds a record from the frame at the offset. It then passes the record to
 * CrashReportHub and to CrashDispatcher, in that order, and checks that the shared CrashConfig
 * exists.
 */
package app.crash.report.tasks;

import crash.sdk.core.CrashConfig;
import npth.crash.CrashMonitor;
import app.crash.report.record.CrashRecord;
import npth.crash.task.CrashDispatcher;
import crash.sdk.core.util.StackTraceFormatter;
import app.crash.session.CrashReportHub;
import app.crash.util.CrashUtils;

import android.text.TextUtils;

import com.apm.insight.CrashType;

import java.util.Map;
import java.util.Objects;

public final class EnsureExceptionTask implements Runnable {

    public final String threadName;

    public final Map extras;

    public final StackTraceElement[] stackTrace;
    public final int depth;
    public final String tag;

    public EnsureExceptionTask(final StackTraceElement[] stackTrace, final int depth,
            final String tag, final String threadName, final Map extras) {
        this.stackTrace = stackTrace;
        this.depth = depth;
        this.tag = tag;
        this.threadName = threadName;
        this.extras = extras;
    }

    @Override
    public void run() {
        if (stackTrace == null) return;
        try {
            // At least depth + 2 frames are required, so depth 2 with 4 frames passes and 3 frames
            // returns; a negative depth throws and lands in the catch.
            if (stackTrace.length <= depth + 1) return;
            final StackTraceElement stackTraceElement = stackTrace[depth];
            if (stackTraceElement == null) return;
            String stackTraceString = null;
            if(stackTrace.length > 0) {
                final StringBuilder stringBuilder = new StringBuilder();
                // Frames before depth are left out, so with depth 2 and 4 frames only elements 2
                // and 3 are appended.
                for(int i = depth; i < stackTrace.length; ++i) {
                    StackTraceFormatter.appendElement(stackTrace[i], stringBuilder);
                }
                stackTraceString = stringBuilder.toString();
            }
            if (TextUtils.isEmpty(stackTraceString)) return;
            // The running thread's name is passed alongside the stored threadName, so the record
            // carries both the executing thread and the thread that captured the trace.
            final CrashRecord crashRecord = CrashRecord.create(stackTraceElement,
                    stackTraceString, tag, Thread.currentThread().getName(), true,
                    threadName, "core_exception_monitor");
            CrashUtils.putCustomParams(extras, crashRecord);
            CrashReportHub.getInstance().processEvent(CrashType.ENSURE,
                    crashRecord);
            CrashDispatcher.add(CrashMonitor.defaultOwner, crashRecord);
            // fails when the shared config has not been set up
            Objects.requireNonNull(CrashConfig.config);
        } catch (final Throwable th) {
            // A missing config still throws a NullPointerException out of run here, because it is
            // checked again after any failure.
            Objects.requireNonNull(CrashConfig.config);
        }
    }
}
