/*
 * Installs itself as the process default uncaught-exception handler and turns each uncaught Java
 * throwable into an on-disk crash record before passing it on. uncaughtException classifies the
 * crash as launch or plain Java and as out-of-memory, then writes a stack file through
 * writeStackFile. It lets the ExceptionCallbacks and the "java_crash_ignore" filter mark the crash
 * ignored, starts the uploader and hands the crash to one of two CrashReporters. crashCount and
 * handlingCount, changed under the instance lock, stop handling after three counted crashes and
 * let concurrent crashes wait for each other. Ignored crashes are taken back out of the counters
 * and handed to runExceptionCallbacks; every other crash ends by waiting for uploads and other
 * handlers, then chaining to the earlier default handler.
 */
package crash.handler;

import crash.sdk.core.CrashCallback;
import crash.sdk.core.CrashConfig;
import crash.sdk.core.ErrorLogger;
import crash.sdk.core.JavaCrashCallback;
import crash.sdk.core.config.CallbackRegistry;
import crash.sdk.core.config.ConfigReader;
import crash.sdk.core.config.CrashFilter;
import crash.sdk.core.config.CrashIgnoreRules;
import crash.sdk.core.config.ReportConfig;
import app.crash.session.AppStateMonitor;
import crash.sdk.core.data.CrashData;
import crash.sdk.core.data.CrashDataWriter;
import crash.sdk.core.event.EventReporter;
import crash.sdk.core.upload.CrashUploader;
import crash.sdk.core.util.CrashDirs;
import crash.sdk.core.util.ProcessUtils;
import crash.sdk.core.util.StackTraceFormatter;
import crash.sdk.core.util.TraceFilters;
import app.crash.util.CrashUtils;

import android.os.Looper;
import android.os.SystemClock;

import com.apm.insight.CrashType;
import com.apm.insight.nativecrash.NativeImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * The handler that was the default before this one, called at the end of each non-ignored
     * crash; it stays null when the constructor found this instance already installed.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Set to TRUE on the crashing thread when a crash starts while another is already being
     * handled. Nothing resets it.
     */
    public static volatile ThreadLocal<Boolean> threadFlag = new ThreadLocal<>();
    /**
     * Set by the first crash and never cleared in this class, so every later crash in the process
     * sets threadFlag on its thread.
     */
    public static volatile boolean isHandling;
    /**
     * Crashes that entered handling; uncaughtException returns at once when it reaches 3, and
     * ignored crashes are subtracted again so they never count toward that limit.
     */
    public volatile int crashCount = 0;
    /**
     * Crashes still in progress; each handler removes its own in waitForOtherHandlers, then waits
     * for the rest to reach zero.
     */
    public volatile int handlingCount = 0;
    /**
     * Read by index with get inside a try, so if the list shrinks during a loop, that loop ends
     * instead of throwing out of the handler.
     */
    public static ArrayList<ExceptionCallback> exceptionCallbacks = new ArrayList<>();
    public static CrashHandler instance = null;
    public ConcurrentHashMap<String, Object> customParams = new ConcurrentHashMap<>();
    /**
     * Maps each stack file name passed to writeStackFile to its File; entries are never removed
     * here.
     */
    public ConcurrentHashMap<String, Object> writtenFiles = new ConcurrentHashMap<>();
    /**
     * Used only for launch crashes it accepts; secondaryReporter gets every other crash it
     * accepts.
     */
    public CrashReporter primaryReporter;
    public CrashReporter secondaryReporter;

    /**
     * The first call creates the instance, and its constructor installs it as the default handler,
     * so that call also hooks the process.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }

        return instance;
    }

    /**
     * If this instance is already the default handler, defaultHandler stays null and nothing is
     * chained later.
     */
    public CrashHandler() {
        Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (previousHandler != this) {
            this.defaultHandler = previousHandler;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

    }

    /**
     * Writes the process name, the message, the throwable's description and the thread name, then
     * a "stack:" marker and the trace, each part in its own try so a failure still lets the later
     * parts be written. With useNative the text goes through NativeImpl descriptor calls and null
     * is returned. Otherwise a FileOutputStream in append mode is used, and the result is the
     * formatter's stack text, which uncaughtException needs for its ignore rules.
     */
    public final String writeStackFile(File file, Throwable e, Thread thread, boolean useNative) {
        String absolutePath = file.getAbsolutePath();
        this.writtenFiles.put(file.getName(), file);
        try {
            // Failures in creating or locking the file are swallowed; the native path then still
            // depends on openFile returning a positive descriptor.
            file.getParentFile().mkdirs();
            file.createNewFile();
            NativeImpl.lockFile(absolutePath);
        } catch (Throwable unused) {
        }
        String str = null;
        if (useNative) {
            int fd = NativeImpl.openFile(absolutePath);
            // A descriptor of 0 or less means the open failed, and nothing is written.
            if (fd > 0) {
                try {
                    NativeImpl.writeFile(fd, ProcessUtils.getProcessName(CrashConfig.context));
                    NativeImpl.writeFile(fd, "\n");
                    NativeImpl.writeFile(fd, e.getMessage());
                    NativeImpl.writeFile(fd, "\n");
                    // Builds the same "ClassName: message" line that the stream path gets from
                    // e.toString().
                    NativeImpl.writeFile(fd, e.getClass().getName());
                    if (e.getMessage() != null) {
                        NativeImpl.writeFile(fd, ": ");
                        NativeImpl.writeFile(fd, e.getMessage());
                    }
                    NativeImpl.writeFile(fd, "\n");
                    NativeImpl.writeFile(fd, thread.getName());
                    NativeImpl.writeFile(fd, "\n");
                } catch (Throwable unused) {
                }
                try {
                    NativeImpl.writeFile(fd, "stack:");
                    NativeImpl.writeFile(fd, "\n");
                } catch (Throwable unused) {
                }
                try {
                    StackTraceFormatter.writeNative(e, fd);
                } catch (Throwable unused) {
                }
                NativeImpl.closeFile(fd);
            }
        } else {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file, true);
                try {
                    fileOutputStream.write((ProcessUtils.getProcessName(CrashConfig.context) + "\n").getBytes());
                    fileOutputStream.write((e.getMessage() + "\n").getBytes());
                    fileOutputStream.write((e + "\n").getBytes());
                    fileOutputStream.write((thread.getName() + "\n").getBytes());
                } catch (Throwable unused) {
                }
                try {
                    fileOutputStream.write("stack:\n".getBytes());
                } catch (Throwable unused) {
                }
                try {
                    // On the main thread LooperStackFilter stops the trace at the first
                    // Looper.loop frame, leaving out the message-loop frames; other threads use
                    // the plain LineFilter.
                    str = StackTraceFormatter.printStackTrace(e, new PrintStream(fileOutputStream), Looper.getMainLooper() == Looper.myLooper() ? new LooperStackFilter(this) : new TraceFilters.LineFilter());
                } catch (Throwable formatError) {
                    // If formatting fails, the standard printStackTrace is tried, and if that
                    // fails too both errors are written after an "err:" marker; str stays null in
                    // both cases.
                    try {
                        e.printStackTrace(new PrintStream(fileOutputStream));
                    } catch (Throwable printError) {
                        try {
                            fileOutputStream.write("err:\n".getBytes());
                            fileOutputStream.write((formatError + "\n").getBytes());
                            fileOutputStream.write((printError + "\n").getBytes());
                        } catch (Throwable unused) {
                        }
                    }
                }
                try {
                    fileOutputStream.close();
                } catch (Throwable unused) {
                }
            } catch (Throwable unused) {
            }
        }
        return str;
    }

    /**
     * Calls each registered CrashCallback with the crash type, throwable, thread and crash time; a
     * callback that throws is skipped so the rest still run.
     */
    public final void notifyCrashCallbacks(Thread thread, Throwable throwable, boolean isLaunch, long time) {
        List<CrashCallback> callbacks = CallbackRegistry.instance.crashCallbacks;
        CrashType crashType = isLaunch ? CrashType.LAUNCH : CrashType.JAVA;
        for (CrashCallback next : callbacks) {
            try {
                next.onCrash(crashType, throwable, thread, time);
            } catch (Throwable unused) {
                Objects.requireNonNull(CrashConfig.config);
            }
        }
    }

    /**
     * Runs collectCrash of each callback in order for an ignored crash. The first callback that
     * throws ends the loop, and its exception is returned so uncaughtException handles it as the
     * next crash. A null result ends that loop.
     */
    public static Throwable runExceptionCallbacks(Throwable throwable, Thread thread) {
        int i = 0;
        while (i < exceptionCallbacks.size()) {
            ExceptionCallback callback;
            try {
                callback = exceptionCallbacks.get(i);
            } catch (Throwable unused) {
                break;
            }
            try {
                callback.collectCrash(throwable, thread);
                i++;
            } catch (Throwable callbackError) {
                return callbackError;
            }
        }
        // On the main thread the message loop is resumed; an error thrown from it is handled next.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                Looper.loop();
            } catch (Throwable loopError) {
                return loopError;
            }
        }
        return null;
    }

    /**
     * Calls each launch or Java callback with the formatted stack and stores in crashData the
     * milliseconds it took, under "callback_cost_" plus the class name on success or
     * "callback_err_" plus the class name when it threw.
     */
    public void notifyJavaCallbacks(Thread thread, Throwable throwable, boolean isLaunch, CrashData crashData) {
        List<JavaCrashCallback> list;
        CrashType crashType;
        if (isLaunch) {
            list = CallbackRegistry.instance.launchCallbacks;
            crashType = CrashType.LAUNCH;
        } else {
            list = CallbackRegistry.instance.javaCallbacks;
            crashType = CrashType.JAVA;
        }
        for (JavaCrashCallback next : list) {
            long uptimeMillis = SystemClock.uptimeMillis();
            try {
                next.onJavaCrash(crashType, StackTraceFormatter.getStackTrace(throwable), thread);
                crashData.putExtra("callback_cost_" + next.getClass().getName(), String.valueOf(SystemClock.uptimeMillis() - uptimeMillis));
            } catch (Throwable unused) {
                Objects.requireNonNull(CrashConfig.config);
                crashData.putExtra("callback_err_" + next.getClass().getName(), String.valueOf(SystemClock.uptimeMillis() - uptimeMillis));
            }
        }
    }

    /**
     * Returns at once when both the crash directory and the pending directory are empty or
     * unreadable. Otherwise it sleeps in 500 ms steps until the uploader reports finished, the
     * process is not the main process, or 10 seconds have passed. The cached CrashDirs.pendingDir
     * is used when set.
     */
    public final void waitForPendingWrites() {
        File crashDir = CrashDirs.getCrashDir(CrashConfig.context);
        File file = CrashDirs.pendingDir;
        if (file == null) {
            file = CrashDirs.getPendingDir(CrashConfig.context);
        }
        String[] list = crashDir.list();
        boolean isEmpty = true;
        if (list != null && list.length != 0) {
            isEmpty = false;
        }
        if (isEmpty) {
            String[] list2 = file.list();
            if (list2 == null || list2.length == 0) {
                return;
            }
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        while (!CrashUploader.getInstance().uploadFinished && ProcessUtils.isMainProcess(CrashConfig.context)
                && SystemClock.uptimeMillis() - uptimeMillis < 10000) {
            try {
                SystemClock.sleep(500);
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Removes this crash from handlingCount, then polls every 50 ms for up to 10 seconds, so other
     * crashes still in progress get time to finish before the default handler runs.
     */
    public final void waitForOtherHandlers() {
        synchronized (this) {
            this.handlingCount--;
        }
        long uptimeMillis = SystemClock.uptimeMillis();
        while (this.handlingCount != 0 && SystemClock.uptimeMillis() - uptimeMillis < 10000) {
            SystemClock.sleep(50);
        }
    }

    /**
     * Each pass of the loop handles one throwable. Only an ignored crash goes round again, with
     * the throwable that runExceptionCallbacks returned; every other path returns after the
     * finally block. For example, if an ignored crash has a collectCrash callback that throws X, X
     * then gets a full second pass with its own directory and counter updates.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Throwable current = throwable;
        do {
            // Once three crashes are counted, later ones are dropped without reaching the default
            // handler.
            if (this.crashCount >= 3) {
                return;
            }
            synchronized (this) {
                this.crashCount++;
                this.handlingCount++;
            }
            if (isHandling) {
                threadFlag.set(Boolean.TRUE);
            }
            isHandling = true;
            long currentTimeMillis = System.currentTimeMillis();
            long switchTime = AppStateMonitor.switchTime;
            // A crash within 8 seconds of the recorded time counts as a launch crash.
            boolean isLaunch;
            // A switchTime of -1 makes every crash a launch crash. For example, with switchTime
            // 1000 a crash at 8500 gives 7500, which is not over 8000, so LAUNCH; a crash at 9001
            // gives 8001 and JAVA.
            if (switchTime != -1L) {
                Objects.requireNonNull(CrashConfig.config);
                if (currentTimeMillis - switchTime > 8000L) {
                    isLaunch = false;
                } else {
                    isLaunch = true;
                }
            } else {
                isLaunch = true;
            }
            boolean isOom = false;
            boolean isHeapOom = false;
            try {
                isOom = StackTraceFormatter.isOutOfMemory(current);
            } catch (Throwable unused) {
            }
            if (isOom) {
                // Looks for an allocation failure in the cause chain; an OutOfMemoryError without message also counts.
                Throwable cause = current;
                int depth = 0;
                while (cause != null) {
                    try {
                        if (cause instanceof OutOfMemoryError
                                && (cause.getMessage().contains("allocate") || cause.getMessage().contains("thrown"))) {
                            isHeapOom = true;
                            break;
                        }
                        // At most 22 throwables of the cause chain are checked (depths 0 to 21),
                        // which also bounds the walk on a chain that loops back on itself.
                        if (depth > 20) {
                            break;
                        }
                        depth++;
                        cause = cause.getCause();
                    } catch (Throwable unused) {
                        isHeapOom = true;
                        break;
                    }
                }
            }
            boolean ignored = false;
            boolean oomCallbackFirst = false;
            try {
                CrashType crashType = isLaunch ? CrashType.LAUNCH : CrashType.JAVA;
                // The last argument false gives the normal directory name; it is built again with
                // true below when the crash is ignored or its data could not be written.
                String dirName = CrashConfig.buildCrashDirName(currentTimeMillis, crashType, isOom, false);
                File crashDir = new File(CrashDirs.getCrashDir(CrashConfig.context), dirName);
                File stackFile = new File(crashDir, "logEventStack");
                // isHeapOom picks the native write path here, so for an allocation failure stack
                // is null.
                String stack = writeStackFile(stackFile, current, thread, isHeapOom);
                int flags = 0;
                // Every callback's handleCrash runs even after one has set the ignore bit; a
                // callback that throws is logged and adds no flags.
                for (int i = 0; i < exceptionCallbacks.size(); i++) {
                    ExceptionCallback callback;
                    try {
                        callback = exceptionCallbacks.get(i);
                    } catch (Throwable unused) {
                        break;
                    }
                    try {
                        flags |= callback.handleCrash(current, thread);
                    } catch (Throwable callbackError) {
                        ErrorLogger.instance.report("NPTH_CATCH", callbackError);
                    }
                }
                // Bit 1 of the callback flags marks the crash as ignored.
                if ((flags & 1) != 0) {
                    ignored = true;
                } else if (stack != null) {
                    ReportConfig config = CrashConfig.config;
                    Objects.requireNonNull(config);
                    boolean matched;
                    try {
                        CrashIgnoreRules rules = new CrashIgnoreRules(config, stack);
                        if (CrashFilter.matches("java_crash_ignore", rules)) {
                            matched = true;
                        } else if (CrashUtils.refreshConfig(CrashConfig.context)) {
                            matched = CrashFilter.matches("java_crash_ignore", rules);
                        } else {
                            matched = false;
                        }
                    } catch (Throwable unused) {
                        matched = false;
                    }
                    ignored = matched;
                }
                // CrashDataWriter.write runs first in this condition, so crash data is written
                // even for ignored crashes. On a null result or when ignored, the directory is
                // renamed, and dirName and stackFile follow it so that the event and the reporters
                // get the new location.
                if (CrashDataWriter.write(current, crashDir) == null || ignored) {
                    CrashType renamedType = isLaunch ? CrashType.LAUNCH : CrashType.JAVA;
                    dirName = CrashConfig.buildCrashDirName(currentTimeMillis, renamedType, isOom, true);
                    File renamedDir = new File(CrashDirs.getCrashDir(CrashConfig.context), dirName);
                    crashDir.renameTo(renamedDir);
                    stackFile = new File(renamedDir, "logEventStack");
                }
                CrashUtils.beforeReport();
                CrashUploader.getInstance().startUpload();
                // With oom_callback set to 1, crash callbacks for an allocation failure run before
                // reporting, else in the finally block. Other crashes have them called by the reporter.
                oomCallbackFirst = ConfigReader.getInt("exception_modules", "oom_callback") == 1;
                if (isHeapOom && oomCallbackFirst) {
                    notifyCrashCallbacks(thread, current, isLaunch, currentTimeMillis);
                }
                CrashType reportType = isLaunch ? CrashType.LAUNCH : CrashType.JAVA;
                Objects.requireNonNull(CrashConfig.config);
                EventReporter.getInstance().reportCrashEvent(reportType, currentTimeMillis, dirName);
                Objects.requireNonNull(CrashConfig.config);
                CrashReporter reporter = this.primaryReporter;
                // The primary reporter gets only launch crashes it accepts. Any other crash,
                // including a launch crash the primary rejects, goes to the secondary if it
                // accepts it; if neither does, no reporter records the crash.
                if (reporter != null && isLaunch && reporter.accepts(current)) {
                    this.primaryReporter.recordCrash(currentTimeMillis, thread, current, dirName, stackFile, stack, ignored);
                    current.toString();
                    Objects.requireNonNull(CrashConfig.config);
                } else {
                    CrashReporter fallback = this.secondaryReporter;
                    if (fallback != null && fallback.accepts(current)) {
                        this.secondaryReporter.recordCrash(currentTimeMillis, thread, current, dirName, stackFile, stack, ignored);
                        current.toString();
                        Objects.requireNonNull(CrashConfig.config);
                    }
                }
            } catch (Throwable error) {
                if (!StackTraceFormatter.isOutOfMemory(error)) {
                    Objects.requireNonNull(CrashConfig.config);
                }
            } finally {
                // Rolling back both counters keeps an ignored crash from counting toward the
                // three-crash limit and from holding up waitForOtherHandlers; no default handler
                // is called for it.
                if (ignored) {
                    synchronized (this) {
                        this.handlingCount--;
                        this.crashCount--;
                    }
                    current = runExceptionCallbacks(current, thread);
                    // Leaving the finally block here also drops an error raised in the catch block.
                    continue;
                }
                try {
                    // If an exception was thrown before oom_callback was read, oomCallbackFirst is
                    // still false, so the crash callbacks for an allocation failure still run
                    // here.
                    if (isHeapOom && !oomCallbackFirst) {
                        notifyCrashCallbacks(thread, current, isLaunch, currentTimeMillis);
                    }
                    // Uploads are waited for first, then other handlers, then the crash is
                    // chained; any failure in these steps is swallowed and skips the steps after
                    // it.
                    waitForPendingWrites();
                    waitForOtherHandlers();
                    Thread.UncaughtExceptionHandler handler = this.defaultHandler;
                    // The check against this keeps the handler from calling itself.
                    if (handler != null && handler != this) {
                        handler.uncaughtException(thread, current);
                    }
                } catch (Throwable unused) {
                }
            }
            // Only non-ignored crashes get here, so the loop goes round again only through the
            // continue above.
            return;
        } while (current != null);
    }
}
