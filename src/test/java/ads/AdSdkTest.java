/*
 * Robolectric tests for AdSdk.init. reset clears the static state that init fills in: the started
 * flag, the context holder, the settings store, the service cache and the loggers. The tests then
 * check what callers see before init and that calling init twice sets everything up only once.
 * Other test classes call reset before their own init, because this state is static and stays
 * across tests in one process.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.cache.AdCache;
import ads.cache.key.AdListener;
import ads.context.error.AdContextNotFoundException;
import ads.crash.CrashHandler;
import ads.error.sdk.SdkException;
import ads.info.AdContextHolder;
import ads.internal.support.LogDispatcher;
import app.settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkTest {

    /** The SDK's state as before the app's start. */
    public static void reset() {
        // Clearing started is what lets a later init run again; without it, init would treat the
        // SDK as already started.
        AdSdk.started = false;
        AdContextHolder.sdkContext = null;
        SettingsStore.instance = null;
        AdCache.cache.clear();
        LogDispatcher.loggers = LogDispatcher.EMPTY_LOGGERS;
    }

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void beforeInitTheContextAndServicesAreMissing() {
        // Before init, the context lookup throws, settings fall back to the shared fallback store,
        // and service lookups fail with the init message.
        try {
            AdContextHolder.getSdkContext();
            fail();
        } catch (AdContextNotFoundException expected) {
        }
        assertSame(SettingsStore.fallback, SettingsStore.getInstance());
        try {
            AdCache.getService(AdListener.class);
            fail();
        } catch (SdkException expected) {
            assertEquals("must call SDK init(...) method", expected.getMessage());
        }
    }

    @Test
    public void initStartsTheRuntimeOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // The second call has no further effect: one logger only, the same context, the service
        // registered, and CrashHandler on the main thread.
        AdSdk.init(app);
        AdSdk.init(app);

        assertSame(app, AdContextHolder.getSdkContext());
        assertTrue(AdCache.<Object>getService(AdListener.class) instanceof AdListener);
        assertEquals(1, LogDispatcher.loggers.length);
        assertTrue(Looper.getMainLooper().getThread().getUncaughtExceptionHandler() instanceof CrashHandler);
    }
}
