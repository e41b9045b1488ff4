package crash.sdk.core;

import android.util.Log;

/**
 * Logs the crash SDK's own caught errors ("NPTH_CATCH") so they never reach the app.
 */
public class ErrorLogger {
    public static final ErrorLogger instance = new ErrorLogger();
    public static final ErrorLogger NpthLogger = instance;

    public void report(String tag, Throwable t) {
        Log.w("npth", tag, t);
    }

    public static void error(String tag, Throwable t) {
        instance.report(tag, t);
    }
}
