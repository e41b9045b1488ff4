/*
 * Checks that a task on ThreadPool.EXECUTOR runs on a thread whose name starts with "AdSdkThread
 * #", and that work it posts through a view runs on the main looper's thread.
 */
package app.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ellaza.ads.view.widget.MView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreadPoolTest {
    @Test
    public void poolTaskHandsItsWorkToTheMainThread() throws Exception {
        MView view = new MView(RuntimeEnvironment.getApplication());
        AtomicReference<String> poolThread = new AtomicReference<>();
        AtomicReference<Thread> ranOn = new AtomicReference<>();

        ThreadPool.EXECUTOR.submit(() -> {
            poolThread.set(Thread.currentThread().getName());
            view.post(() -> ranOn.set(Thread.currentThread()));
        }).get();
        // The main looper does not run posted work on its own here; idle runs the queued runnable
        // on the main looper's thread.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(poolThread.get().startsWith("AdSdkThread #"));
        assertEquals(Looper.getMainLooper().getThread(), ranOn.get());
    }
}
