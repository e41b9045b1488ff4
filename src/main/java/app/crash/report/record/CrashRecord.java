/*
 * Builds a CrashData map of an exception's location, stack, type, thread and flags in one static
 * call.
 */
package app.crash.report.record;

import crash.sdk.core.data.CrashData;

/** A non-fatal (ENSURE) report: where it was raised, its stack and the log type it is sent under. */
public class CrashRecord extends CrashData {
    /**
     * top must not be null, since its class, method and line are read; the other strings are
     * stored as given.
     */
    public static CrashRecord create(StackTraceElement top, String stack, String type, String thread, boolean debug,
                                     String filter, String logType) {
        CrashRecord record = new CrashRecord();
        record.put("event_type", "exception");
        record.put("log_type", logType);
        record.put("crash_time", System.currentTimeMillis());
        record.put("class_ref", top.getClassName());
        record.put("method", top.getMethodName());
        record.put("line_num", top.getLineNumber());
        record.put("stack", stack);
        record.put("exception_type", type);
        record.put("crash_thread_name", thread);
        // The flag is stored as 1 or 0 rather than as a boolean.
        record.put("is_core", debug ? 1 : 0);
        record.put("filter", filter);
        return record;
    }
}
