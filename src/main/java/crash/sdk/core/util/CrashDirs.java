/*
 * Builds the crash SDK's folder paths under the app's private files directory: crash logs, pending
 * common logs, and one runtime folder per process name, where getInfoDir picks the current
 * process. Only the pending folder is cached, in a shared static field.
 */
package crash.sdk.core.util;

import android.content.Context;

import java.io.File;

/** The crash SDK's folders under files/apminsight. */
public class CrashDirs {
    public static File pendingDir;

    public static File getDir(Context context) {
        return context.getFilesDir();
    }

    public static File getCrashDir(Context context) {
        return new File(getDir(context), "apminsight/CrashLogJava");
    }

    public static File getPendingDir(Context context) {
        // The path is set once, so later calls return the first caller's folder whatever context
        // they pass.
        if (pendingDir == null) {
            pendingDir = new File(getDir(context), "apminsight/CrashCommonLog");
        }
        return pendingDir;
    }

    public static File getProcessDir(Context context, String processName) {
        return new File(getDir(context), "apminsight/runtime/" + processName);
    }

    public static File getInfoDir(Context context) {
        return getProcessDir(context, ProcessUtils.getProcessName(context));
    }
}
