/*
 * Sets up native crash handling for a Context. The native version read from the version file picks
 * same-process mode for values below 2 or an unreadable file, and separate mode for 2 or more. The
 * file is deleted when any other error occurs while reading or applying it. The main process then
 * gets its crash directory and other processes are marked as sub-processes. Status is reported
 * with the app id, and the main process gets a PeriodicTask on the background handler, whether or
 * not the setup threw.
 */
package npth.crash.task;

import crash.sdk.core.CrashConfig;
import npth.crash.event.CrashMonitors;
import npth.crash.natives.NativeFiles;
import npth.crash.natives.NativeState;
import app.crash.core.runtime.BackgroundThreads;
import crash.sdk.core.event.EventReporter;
import npth.crash.schedule.PeriodicTask;
import npth.crash.schedule.ScheduledTask;
import crash.sdk.core.util.ProcessUtils;
import crash.sdk.core.util.CrashDirs;

import app.crash.util.CrashUtils;

import android.content.Context;
import android.os.Handler;

import com.apm.insight.nativecrash.NativeImpl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class NativeInitTask implements Runnable {

    /**
     * Used for native state lookup, the main-process check and the crash directory.
     */
    public Context context;

    public NativeInitTask(Context ctx) {
        this.context = ctx;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            NativeState nativeState = NativeState.getInstance(this.context);
            NativeFiles files = nativeState.files;
            File file = files.getVersionFile();
            try {
                String text = CrashUtils.readFileText(file.getAbsolutePath());
                files.nativeVersion = Integer.decode(text).intValue();
                // Example: a file holding 3 selects separate-process mode; one holding 1 keeps the
                // same process.
                if (files.nativeVersion >= 2) {
                    NativeImpl.setSameProcessMode(false);
                } else {
                    NativeImpl.setSameProcessMode(true);
                }
            } catch (IOException e) {
                // A read failure keeps the file and falls back to same-process mode.
                NativeImpl.setSameProcessMode(true);
            } catch (Throwable ignored) {
                // Any other failure, such as a NumberFormatException from bad text, removes the
                // version file.
                CrashUtils.deleteRecursive(file);
            }
        } catch (Throwable ignored) {
        }
        try {
            if (ProcessUtils.isMainProcess(this.context)) {
                CrashDirConfig.getInstance().setCrashDir(CrashDirs.getCrashDir(this.context));
            } else {
                // Processes other than the main one get no crash directory here and are flagged to
                // the native side instead.
                NativeImpl.setSubProcess();
            }
        } catch (Throwable t) {
            // The status report and scheduling are in finally, so they still run if the config
            // check throws. The success path below repeats the same steps.
            try {
                Objects.requireNonNull(CrashConfig.config);
            } finally {
                // Placed in finally, so the report and scheduling happen even if the check above
                // throws.
                EventReporter.getInstance().report(CrashConfig.getInstance().getAppId(), CrashMonitors.getStatus());
                if (BackgroundThreads.getInstance().handler != null) {
                    Handler handler = BackgroundThreads.getInstance().handler;
                    Context ctx = this.context;
                    // At most one task is added, and only in the main process; a sub-process
                    // schedules nothing.
                    List<ScheduledTask> tasks = new ArrayList<>(3);
                    // 仅主进程启动周期任务
                    if (ProcessUtils.isMainProcess(ctx)) {
                        tasks.add(new PeriodicTask(handler, 0L, 15000L));
                    }
                    Objects.requireNonNull(CrashConfig.config);
                    for (ScheduledTask task : tasks) {
                        try {
                            long delay = task.delay;
                            // A positive delay waits that long; zero or a negative delay posts the
                            // task at once.
                            if (delay > 0L) {
                                task.handler.postDelayed(task, delay);
                                continue;
                            }
                            task.handler.post(task);
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
            // Returns so the same report and scheduling below do not run a second time.
            return;
        }
        // Success path: the report and scheduling match the failure path above.
        EventReporter.getInstance().report(CrashConfig.getInstance().getAppId(), CrashMonitors.getStatus());
        if (BackgroundThreads.getInstance().handler != null) {
            Handler handler = BackgroundThreads.getInstance().handler;
            Context ctx = this.context;
            List<ScheduledTask> tasks = new ArrayList<>(3);
            // 仅主进程启动周期任务
            if (ProcessUtils.isMainProcess(ctx)) {
                tasks.add(new PeriodicTask(handler, 0L, 15000L));
            }
            Objects.requireNonNull(CrashConfig.config);
            for (ScheduledTask task : tasks) {
                try {
                    long delay = task.delay;
                    if (delay > 0L) {
                        task.handler.postDelayed(task, delay);
                        continue;
                    }
                    task.handler.post(task);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
