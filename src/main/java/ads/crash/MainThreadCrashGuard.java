/*
 * Installs a CrashHandler on the Android main thread that wraps whatever handler was already set,
 * and reports whether it installed one.
 */
package ads.crash;

import android.os.Looper;
import app.log.Logger;

public class MainThreadCrashGuard {
	public static boolean installCrashHandler() {
		final Looper mainLooper = Looper.getMainLooper();
		final Thread mainThread = mainLooper.getThread();
		final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = mainThread.getUncaughtExceptionHandler();
		// The instanceof check stops repeated calls from nesting CrashHandlers; a second call
		// returns false.
		if (!(uncaughtExceptionHandler instanceof CrashHandler)) {
			Logger.log("c", "main thread uncaughtExceptionHandler = " + uncaughtExceptionHandler);
			mainThread.setUncaughtExceptionHandler(new CrashHandler(uncaughtExceptionHandler));
			return true;
		}
		return false;
	}
}
