package app.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.apm.applog.ILogger;

public class AppLogger {

    public static boolean debuggable;
    public static ILogger logger;
    public static int versionCode;

    static {
        if (String.valueOf(859).charAt(0) >= '4') {
            versionCode = 10000458;
        } else {
            versionCode = 859;
        }
    }

    /**
     * Flag bit 2 is ApplicationInfo.FLAG_DEBUGGABLE. If the flags cannot be read, debuggable
     * defaults to true.
     */
    public static void init(Context context, @NonNull ILogger log) {
        try {
            debuggable = (context.getApplicationInfo().flags & 2) != 0;
        } catch (Throwable th) {
            debuggable = true;
        }
        logger = log;
    }

    /**
     * Messages are dropped until init sets a logger.
     */
    public static void log(String paramString, Throwable paramThrowable) {
        if (logger != null) {
            logger.log(paramString, paramThrowable);
        } else if (debuggable) {
        }
    }


}
