/*
 * Checks that BlockingServiceCall.execute returns null rather than blocking when the service can't
 * be bound or never connects. Each call runs on its own thread while the test thread joins it. The
 * comment further down says the connection callback never comes when the main thread is busy; here
 * the main thread is the test thread.
 */
package app.oaid.provider;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlockingServiceCallTest {

    private static Object readOnBackgroundThread(Application app, Intent intent) throws Exception {
        // The initial value is not null, so a call that never returns fails assertNull instead of
        // passing it.
        AtomicReference<Object> result = new AtomicReference<>("not returned");
        Thread query = new Thread(() -> result.set(new BlockingServiceCall<IBinder, Parcel>(app, intent,
                new ServiceOaidReader("x.IService", 1)).execute()));
        query.start();
        // The timed join returns even if the call hangs. Its 15 s bound exceeds the 10 s limit
        // checked below.
        query.join(15000);
        return result.get();
    }

    @Test
    public void missingOrSilentServiceGivesNullInsteadOfHanging() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName missing = new ComponentName("x.missing", "x.missing.Service");
        // Marking the component unbindable makes bindService fail, the first path to null.
        shadowOf(app).declareComponentUnbindable(missing);

        assertNull(readOnBackgroundThread(app, new Intent().setComponent(missing)));

        // Bound, but the connection callback never comes (the main thread is busy): given up after the timeout.
        long start = System.currentTimeMillis();
        Intent silent = new Intent().setComponent(new ComponentName("x.silent", "x.silent.Service"));
        assertNull(readOnBackgroundThread(app, silent));
        // The silent call must give up within 10 s, so execute's own timeout is shorter than that.
        assertTrue(System.currentTimeMillis() - start < 10000);
        // After giving up, execute unbinds its connection, which the shadow application records.
        assertTrue(shadowOf(app).getUnboundServiceConnections().size() > 0);
    }
}
