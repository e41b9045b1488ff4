/*
 * Returns the crash SDK's static state to how it was before any start, then starts the SDK again,
 * so each test begins from scratch. start calls reset, runs CrashHandlerInit.start and waits for
 * the uploader's first pass. waitFor polls a condition that the SDK's background threads make
 * true. Each test passes the handler that crashes should be handed on to.
 */
package insight.core.runtime;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import app.cloud.monitor.upload.LogDispatcher;
import app.crash.session.AppStateMonitor;
import app.crash.session.CrashReportHub;
import app.crash.util.CrashUtils;
import crash.handler.CrashHandler;
import crash.sdk.core.CrashConfig;
import crash.sdk.core.config.CallbackRegistry;
import crash.sdk.core.config.ConfigReader;
import crash.sdk.core.upload.CrashUploader;
import crash.sdk.core.util.CrashDirs;
import npth.crash.CrashMonitor;
import npth.crash.event.CrashMonitors;
import npth.crash.natives.NativeState;
import npth.crash.task.ConfigFileState;
import npth.crash.task.CrashDispatcher;
import server.CrashEndpoints;
import server.StandInServer;

/** Starts the crash SDK afresh for a test (its state is static and outlives a Robolectric test), with the stand-in server. */
public final class CrashTestSupport {
    public static Application start(Thread.UncaughtExceptionHandler previous) throws Exception {
        reset(previous);
        Application app = RuntimeEnvironment.getApplication();
        CrashHandlerInit.start(app);
        // The wait's result is ignored, so start returns after 20 s even if the first upload pass
        // never finished.
        waitFor(() -> CrashUploader.getInstance().uploadFinished);
        return app;
    }

    /** The crash SDK as before its start, with the stand-in server, for a start that the app makes. */
    public static void reset(Thread.UncaughtExceptionHandler previous) throws Exception {
        // Starting the server here also brings it back after a test has stopped it.
        StandInServer.start();
        CrashEndpoints.crashReports.clear();
        CrashEndpoints.exceptionBatches.clear();
        CrashEndpoints.configs.clear();
        CrashUtils.initialized = false;
        CrashHandlerInit.initialized = false;
        CrashHandler.instance = null;
        CrashHandler.isHandling = false;
        CrashHandler.exceptionCallbacks.clear();
        CrashConfig.application = null;
        CrashMonitors.monitors.clear();
        CrashMonitor.defaultOwner = null;
        CrashDispatcher.INSTANCE = null;
        CrashDispatcher.queuesByOwner.clear();
        AppStateMonitor.appStateMonitor = null;
        AppStateMonitor.switchTime = -1;
        AppStateMonitor.coldStart = true;
        CrashReportHub.instance = null;
        ConfigReader.configs.clear();
        ConfigFileState.isLoad = false;
        ConfigFileState.mIsReadConfigFile = false;
        ConfigFileState.mCrashConfigList = null;
        ConfigFileState.invalidConfigFile = null;
        CrashDirs.pendingDir = null;
        NativeState.instance = null;
        LogDispatcher.initialized = false;
        CallbackRegistry.instance.crashCallbacks.clear();
        CallbackRegistry.instance.javaCallbacks.clear();
        CallbackRegistry.instance.launchCallbacks.clear();
        // Set last as the default handler, so it is the one already installed when
        // CrashHandlerInit.start runs; null leaves no handler.
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    /** Waits up to 20 s of real time for a condition the app's threads make true. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 200 polls 100 ms apart. The condition is checked once more after the loop, so the result
        // reflects the final state, not just whether the loop ran out.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }
}
