/*
 * Shows a report surviving a failed upload. With the local server stopped, a crash leaves one file
 * in the pending directory and none in the crash directory. A second start, whose reset brings the
 * server back up, sends that report and empties the pending directory.
 */
package crash.sdk.core.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import crash.sdk.core.util.CrashDirs;
import insight.core.runtime.CrashTestSupport;
import server.CrashEndpoints;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashUploaderTest {
    @Test
    public void reportThatFailsToUploadIsKeptAndSentOnTheNextStart() throws Exception {
        Application app = CrashTestSupport.start((t, e) -> { });
        StandInServer.stop();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("offline");
        });
        worker.start();
        worker.join();
        assertTrue(CrashTestSupport.waitFor(() -> {
            String[] kept = CrashDirs.getPendingDir(app).list();
            // File.list returns null while the pending directory does not exist, hence the null
            // check.
            return kept != null && kept.length == 1 && CrashDirs.getCrashDir(app).list().length == 0;
        }));

        CrashTestSupport.start((t, e) -> { });

        assertTrue(CrashTestSupport.waitFor(() -> CrashEndpoints.crashReports.size() == 1));
        assertTrue(CrashEndpoints.crashReports.get(0).getString("data").contains("offline"));
        assertTrue(CrashTestSupport.waitFor(() -> CrashDirs.getPendingDir(app).list().length == 0));
        assertEquals(0, CrashDirs.getCrashDir(app).list().length);
    }
}
