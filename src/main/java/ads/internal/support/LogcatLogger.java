/*
 * Sends each level of the SDK logger to the matching android.util.Log call. A missing tag falls
 * back to a fixed default.
 */
package ads.internal.support;

import android.util.Log;

import ads.internal.support.LogDispatcher.Logger;

/**
 * The logger the SDK's init plants: writes each line to logcat under the calling thread's tag.
 */
public class LogcatLogger extends Logger {

    public String tag() {
        String t = tag.get();
        // With no tag set, every line uses the fixed default tag.
        return t != null ? t : "bqt_ad_tag";
    }

    @Override
    public void debug(String message) {
        Log.d(tag(), message);
    }

    @Override
    public void info(String message) {
        Log.i(tag(), message);
    }

    @Override
    public void log(Object... args) {
        // The varargs are joined into one line by LogFacade and written at info level.
        Log.i(tag(), LogFacade.getInstance().join(args));
    }

    @Override
    public void error(Throwable t, String message) {
        Log.e(tag(), message, t);
    }

    @Override
    public void exception(Throwable t, String message) {
        // Logs exactly like error above: error level with the throwable's stack trace.
        Log.e(tag(), message, t);
    }

    @Override
    public void warn(String message) {
        Log.w(tag(), message);
    }
}
