/*
 * Starts the crash SDK afresh through CrashTestSupport with a previous handler that records what
 * it is handed, then crashes background threads and checks what the local server receives. A crash
 * with the resume time moved 9 s back is reported as type java. Crashes made right after start are
 * reported as launch, and of four such crashes only three reach the previous handler and the
 * server.
 */
package crash.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.crash.session.AppStateMonitor;
import crash.sdk.core.util.CrashDirs;
import insight.core.runtime.CrashTestSupport;
import server.CrashEndpoints;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {
    /**
     * Written from the crashing worker threads and read from the test thread, hence a thread-safe
     * list.
     */
    private final List<Throwable> passedOn = new CopyOnWriteArrayList<>();

    private void crashOnWorker(String message) throws InterruptedException {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException(message);
        }, "worker-" + message);
        worker.start();
        // The uncaught handler runs on the worker before the worker terminates, so after join the
        // whole handler chain has finished.
        worker.join();
    }

    @Test
    public void workerCrashIsRecordedUploadedAsJavaAndPassedOn() throws Exception {
        Application app = CrashTestSupport.start((t, e) -> passedOn.add(e));
        Robolectric.buildActivity(Activity.class).setup();
        // The tracker started with the SDK saw the activity resume; it resumed 9 s before the crash.
        assertTrue(AppStateMonitor.switchTime > 0);
        // Moving the recorded resume time 9000 ms back is what makes this crash count as java
        // rather than launch.
        AppStateMonitor.switchTime -= 9000;

        crashOnWorker("boom");

        assertEquals("boom", passedOn.get(0).getMessage());
        assertTrue(CrashTestSupport.waitFor(() -> !CrashEndpoints.crashReports.isEmpty()));
        JSONObject report = CrashEndpoints.crashReports.get(0);
        assertTrue(report.getString("data").contains("IllegalStateException: boom"));
        assertEquals("worker-boom", report.getString("crash_thread_name"));
        assertEquals("java", report.getString("crash_type"));
        assertTrue(report.getJSONObject("header").getString("unique_key").endsWith("_java"));
        // The crash directory empties once the report has been uploaded.
        assertTrue(CrashTestSupport.waitFor(() -> CrashDirs.getCrashDir(app).list().length == 0));
    }

    @Test
    public void crashSoonAfterStartIsLaunchAndOnlyThreeAreHandled() throws Exception {
        CrashTestSupport.start((t, e) -> passedOn.add(e));
        Robolectric.buildActivity(Activity.class).setup();
        for (int i = 0; i < 4; i++) {
            crashOnWorker("early" + i);
        }
        // The fourth crash is not passed on, and the server gets only three reports.
        assertEquals(3, passedOn.size());
        assertTrue(CrashTestSupport.waitFor(() -> CrashEndpoints.crashReports.size() == 3));
        assertEquals("launch", CrashEndpoints.crashReports.get(0).getString("crash_type"));
    }
}
