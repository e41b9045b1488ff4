/*
 * Checks that the CrashHandler installed on the main looper thread passes each crash on to the
 * handler that was there before it, both after AdSdk.init has installed it and when it is
 * installed before init. Every test replaces the thread's handler, so the original is saved when
 * the instance is built and put back after each test.
 */
package ads.crash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.AdSdk;
import ads.AdSdkTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {
    private final Thread main = Looper.getMainLooper().getThread();
    /**
     * The handler is captured before any test changes it, and tearDown restores it so later tests
     * see the original.
     */
    private final Thread.UncaughtExceptionHandler saved = main.getUncaughtExceptionHandler();

    @After
    public void tearDown() {
        main.setUncaughtExceptionHandler(saved);
    }

    @Test
    public void mainThreadCrashIsHandedToThePreviousHandler() {
        Throwable[] seen = new Throwable[1];
        main.setUncaughtExceptionHandler((t, e) -> seen[0] = e);
        AdSdkTest.reset();
        AdSdk.init(RuntimeEnvironment.getApplication());
        // init has already installed the handler, so a second install attempt returns false.
        assertFalse(MainThreadCrashGuard.installCrashHandler());

        RuntimeException crash = new RuntimeException("boom");
        main.getUncaughtExceptionHandler().uncaughtException(main, crash);

        assertSame(crash, seen[0]);
    }

    @Test
    public void crashBeforeInitStillReachesThePreviousHandler() {
        Throwable[] seen = new Throwable[1];
        main.setUncaughtExceptionHandler((t, e) -> seen[0] = e);
        AdSdkTest.reset();
        // Without init, this install is the first and returns true.
        assertTrue(MainThreadCrashGuard.installCrashHandler());

        RuntimeException crash = new RuntimeException("early");
        main.getUncaughtExceptionHandler().uncaughtException(main, crash);

        assertSame(crash, seen[0]);
    }
}
