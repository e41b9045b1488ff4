package ads.crash;

import ads.info.AdContextHolder;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public CrashHandler(final Thread.UncaughtExceptionHandler previousHandler) {
	}

	@Override
	public void uncaughtException(Thread thread, Throwable th) {
		// The trace is printed first because the following call always throws.
		th.printStackTrace();
		// getSdkContext() always throws
		AdContextHolder.getSdkContext();
	}
}
