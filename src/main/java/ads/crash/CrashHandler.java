package ads.crash;

import ads.context.error.AdContextNotFoundException;
import ads.info.AdContextHolder;
import ads.internal.support.LogFacade;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public final Thread.UncaughtExceptionHandler previousHandler;

	public CrashHandler(final Thread.UncaughtExceptionHandler previousHandler) {
		this.previousHandler = previousHandler;
	}

	/**
	 * Logs the crash through the SDK's loggers once the SDK is started, then hands it to the
	 * previous handler, so the crash is never swallowed.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable th) {
		th.printStackTrace();
		try {
			AdContextHolder.getSdkContext();
			LogFacade.getInstance().exception("main thread crash", th);
		} catch (AdContextNotFoundException ignored) {
		}
		if (previousHandler != null)
			previousHandler.uncaughtException(thread, th);
	}
}
