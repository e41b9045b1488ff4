/*
 * Finds the running process's name in one of two ways: the platform call on Android P and later,
 * or, before P, the ActivityManager entry whose pid matches this process. When neither gives a
 * name, the package name is used. isMainProcess compares that result with the package name.
 */
package crash.sdk.core.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/** The current process's name, and whether it is the app's main process. */
public class ProcessUtils {
    public static String getProcessName(Context context) {
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        } else if (context != null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null && manager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) name = info.processName;
                }
            }
        }
        // A missing or empty name becomes the package name, so the main process matches in
        // isMainProcess; with a null context before P the result stays null.
        if ((name == null || name.isEmpty()) && context != null) {
            name = context.getPackageName();
        }
        return name;
    }

    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(getProcessName(context));
    }
}
