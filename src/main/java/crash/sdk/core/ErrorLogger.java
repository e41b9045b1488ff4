/*
 * Sends the crash SDK's own errors to logcat under tag "npth", with the caller's tag as the
 * message. Once LogDispatcher is initialized, it also queues them there. The static error method
 * goes through the shared instance.
 */
package crash.sdk.core;

import android.util.Log;

import app.cloud.monitor.upload.LogDispatcher;

/**
 * Logs the crash SDK's own caught errors ("NPTH_CATCH") so they never reach the app, also to the ALog files once ALog runs.
 */
public class ErrorLogger {
    public static final ErrorLogger instance = new ErrorLogger();

    public void report(String tag, Throwable t) {
        Log.w("npth", tag, t);
        if (LogDispatcher.initialized) {
            LogDispatcher.enqueueLog(5, tag, "npth error", t, null, null);
        }
    }

    public static void error(String tag, Throwable t) {
        instance.report(tag, t);
    }
}
