/*
 * Runs NativeInitTask after a normal SDK start and checks what it sets up: the native side is not
 * in same-process mode, and its crash folder equals CrashDirs' crash dir. It also checks that a
 * status event reaches the local server and that a non-empty maps.txt is written in the info
 * directory in the background.
 */
package npth.crash.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.apm.insight.nativecrash.NativeImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import app.crash.util.CrashUtils;
import crash.sdk.core.util.CrashDirs;
import insight.core.runtime.CrashTestSupport;
import npth.crash.natives.NativeState;
import server.CrashEndpoints;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeInitTaskTest {
    @Test
    public void nativeSetupGetsItsModeCrashFolderStatusAndPeriodicDumps() throws Exception {
        Application app = CrashTestSupport.start(null);
        // The version file holds "2" before the task runs, so the task finds that value rather
        // than no file.
        CrashUtils.writeText(NativeState.getInstance(app).files.getVersionFile(), "2", false);

        new NativeInitTask(app).run();

        assertFalse(NativeImpl.sameProcessMode);
        assertEquals(CrashDirs.getCrashDir(app), CrashDirConfig.getInstance().crashDir);
        assertTrue(CrashTestSupport.waitFor(() -> CrashEndpoints.statusEvents.stream()
                .anyMatch(event -> "status".equals(event.optString("event")))));
        File maps = new File(CrashDirs.getInfoDir(app), "maps.txt");
        // maps.txt is written off the test thread, so its size is polled.
        assertTrue(CrashTestSupport.waitFor(() -> maps.length() > 0));
    }
}
