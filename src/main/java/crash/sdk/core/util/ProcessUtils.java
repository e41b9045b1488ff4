package crash.sdk.core.util;

import android.app.Application;
import android.content.Context;

/** The current process's name, and whether it is the app's main process. */
public class ProcessUtils {
    public static String getProcessName(Context context) {
        String name = Application.getProcessName();
        if ((name == null || name.isEmpty()) && context != null) {
            name = context.getPackageName();
        }
        return name;
    }

    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(getProcessName(context));
    }
}
