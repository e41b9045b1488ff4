/*
 * Has two separately guarded entries. start checks CrashUtils' flag, then runs CrashUtils.init and
 * queues its work on one background handler. init keeps its own flag and sets it under the class
 * lock. fetchCommands is one of the queued tasks: it reads the command list through CrashSender
 * and passes it to CommandFilter with the A/B test and plugin modules.
 */
package insight.core.runtime;

import android.app.Application;
import android.content.Context;

import org.json.JSONArray;

import java.io.File;

import app.cloud.monitor.upload.AbTestModule;
import app.cloud.monitor.upload.CommandFilter;
import app.cloud.monitor.upload.LogDispatcher;
import app.cloud.monitor.upload.PluginModule;
import app.cloud.monitor.upload.SdkConfig;
import app.crash.core.runtime.BackgroundHandler;
import app.crash.core.runtime.BackgroundThreads;
import app.crash.session.AppStateMonitor;
import app.crash.util.CrashUtils;
import crash.handler.CrashHandler;
import crash.handler.JavaCrashReporter;
import crash.sdk.core.CrashConfig;
import crash.sdk.core.ErrorLogger;
import crash.sdk.core.config.CallbackRegistry;
import crash.sdk.core.upload.CrashUploader;
import insight.core.InitConfig;
import npth.crash.task.ApiResponse;
import npth.crash.task.ConfigCheckTask;
import npth.crash.task.ConfigFileState;
import npth.crash.task.CrashDispatcher;
import npth.crash.task.CrashSender;
import npth.crash.task.NativeInitTask;

/**
 * Starts the crash SDK: installs the Java crash handler with its launch and Java reporters, starts the app-state
 * tracker, and turns record dispatch on.
 */
public class CrashHandlerInit {
    public static volatile boolean initialized;

    /**
     * The app's start entry (after consent): the SDK's init; on the background thread the stored config and its
     * refresh, the native setup and the cloud commands; ALog in files/apminsight/alog; and an upload of what
     * earlier runs left.
     */
    public static void start(Application application) {
        // Once CrashUtils reports itself initialized, a repeated start queues nothing.
        if (CrashUtils.initialized) {
            return;
        }
        CrashUtils.init(application, new InitConfig(), true, true, true, false, System.currentTimeMillis());
        BackgroundHandler background = BackgroundThreads.getInstance();
        background.post(ConfigFileState::loadConfigFile);
        background.post(new ConfigCheckTask());
        background.post(new NativeInitTask(application));
        SdkConfig alogConfig = new SdkConfig();
        alogConfig.context = application;
        // Passed as an absolute path beside the other apminsight folders under the files
        // directory.
        alogConfig.logDir = new File(application.getFilesDir(), "apminsight/alog").getAbsolutePath();
        LogDispatcher.init(alogConfig);
        background.post(CrashHandlerInit::fetchCommands);
        // Called directly on the caller's thread instead of being posted to the background handler
        // like the steps above.
        CrashUploader.getInstance().startUpload();
    }

    /** Applies the cloud commands the server holds for this app. */
    public static void fetchCommands() {
        // CrashSender.get catches every throwable and returns a 207 response, so a network failure
        // arrives here as a failed response, not an exception.
        ApiResponse response = CrashSender.getInstance().get(CrashConfig.config.commandUrl + "?aid="
                + CrashConfig.getInstance().getAppId());
        try {
            if (response.isSuccess() && response.body != null) {
                // The body is decoded as UTF-8 and must parse as a JSON array; a parse or dispatch
                // error is logged under NPTH_CATCH and the commands are skipped.
                CommandFilter.dispatch(new JSONArray(new String(response.body, "UTF-8")), new AbTestModule(), new PluginModule());
            }
        } catch (Exception e) {
            ErrorLogger.error("NPTH_CATCH", e);
        }
    }

    /**
     * The lock together with the volatile flag makes concurrent callers run the setup once. The
     * flag is set before the steps, so if one of them throws, later calls still return early.
     */
    public static synchronized void init(Application application, Context context, boolean java, boolean launch,
                                         boolean nativeCrash, boolean anr) {
        if (initialized) {
            return;
        }
        initialized = true;
        // Called to create the monitor now; the returned instance is not kept, and the same holds
        // for the dispatcher below.
        AppStateMonitor.getInstance();
        CrashHandler handler = CrashHandler.getInstance();
        handler.primaryReporter = new JavaCrashReporter(true);
        handler.secondaryReporter = new JavaCrashReporter(false);
        CallbackRegistry.enabled = true;
        CrashDispatcher.getInstance();
    }
}
