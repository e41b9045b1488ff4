/*
 * Holds process-wide logging state. init records whether the app is debuggable and installs the
 * logger, and log forwards each message and throwable to that logger once it is set.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;

import com.apm.applog.ILogger;

public class AppLogger {

    public static boolean debuggable;
    public static ILogger logger;
    public static int versionCode;

    static {
        // The first digit of 859 is '8', which is at least '4', so versionCode is always set to
        // 10000458.
        if (String.valueOf(859).charAt(0) >= '4') {
            versionCode = 10000458;
        } else {
            versionCode = 859;
        }
    }

    /**
     * If the flags cannot be read, debuggable defaults to true.
     */
    public static void init(Context context, @NonNull ILogger log) {
        try {
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable th) {
            debuggable = true;
        }
        logger = log;
    }

    public static void log(String msg, Throwable t) {
        if (logger != null) {
            logger.log(msg, t);
        } else if (debuggable) {
        }
    }


}
