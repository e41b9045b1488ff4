/*
 * Turns one caught Java or launch crash into report data. It fills CrashData with the time, stack,
 * thread name, OOM flag and ignore flag, notifies the handler's callbacks, and then passes the
 * data to the report hub, which writes each step's JSON next to the stack file. The launch flag is
 * fixed at construction; it picks CrashType.LAUNCH or JAVA and goes to every callback.
 */
package crash.handler;

import com.apm.insight.CrashType;

import java.io.File;

import app.crash.session.CrashReportHub;
import app.crash.util.CrashUtils;
import crash.sdk.core.data.CrashData;
import crash.sdk.core.util.StackTraceFormatter;

/**
 * Records a launch or Java crash: calls the crash callbacks (their costs go into the data), then builds the
 * report through the hub, saving each step as "<dir>.<step>" in the crash's directory.
 */
public class JavaCrashReporter implements CrashReporter {
    public final boolean launch;

    public JavaCrashReporter(boolean launch) {
        this.launch = launch;
    }

    @Override
    public boolean accepts(Throwable throwable) {
        // Returns true for every throwable, so this reporter takes any crash it is offered.
        return true;
    }

    @Override
    public void recordCrash(long time, Thread thread, Throwable throwable, String dirName, File stackFile, String stack, boolean ignored) {
        CrashHandler handler = CrashHandler.getInstance();
        CrashData data = new CrashData();
        data.put("crash_time", time);
        // A stack string passed in is used as is; otherwise the stack is built from the throwable.
        data.put("data", stack != null ? stack : StackTraceFormatter.getStackTrace(throwable));
        data.put("crash_thread_name", thread.getName());
        data.put("isOOM", StackTraceFormatter.isOutOfMemory(throwable));
        data.put("is_ignored", ignored);
        // A heap OOM (no stack) has its crash callbacks called by the handler.
        if (stack != null) {
            handler.notifyCrashCallbacks(thread, throwable, launch, time);
        }
        handler.notifyJavaCallbacks(thread, throwable, launch, data);
        // stackFile must have a parent directory, because that directory receives every step file
        // the hub writes.
        File dir = stackFile.getParentFile();
        CrashReportHub.getInstance().processEventWithCallback(launch ? CrashType.LAUNCH : CrashType.JAVA, data,
                (step, stepData) -> CrashUtils.writeJsonSafe(new File(dir, dirName + "." + step), stepData.data), true);
    }
}
