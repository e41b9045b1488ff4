/*
 * Checks that non-fatal reports are held until the flush time and then sent in batches, and that
 * NoCloseGzipOutputStream ends the gzip data on closeStream. One ensure record and thirty caught
 * exceptions make 31 records. They arrive as a batch of 30 and a batch of 1 after the clock moves
 * past 30 s.
 */
package npth.crash.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.zip.GZIPInputStream;

import app.crash.report.tasks.EnsureExceptionTask;
import app.crash.util.CrashUtils;
import insight.core.runtime.CrashTestSupport;
import server.CrashEndpoints;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashDispatcherTest {
    @Test
    public void nonFatalReportsReachTheServerInBatchesOf30Every30s() throws Exception {
        CrashTestSupport.start(null);
        new EnsureExceptionTask(new Throwable().getStackTrace(), 0, "ensure", "main",
                Collections.singletonMap("page", "home")).run();
        for (int i = 0; i < 30; i++) {
            CrashUtils.reportException(null, new IllegalArgumentException("bad " + i), "caught", false, null, "",
                    "core_exception_monitor");
        }
        // Half a second of real time lets worker threads run, but the clock has not moved, so
        // nothing may be sent yet.
        Thread.sleep(500);
        assertTrue(CrashEndpoints.exceptionBatches.isEmpty());

        // Moving Robolectric's clock 31 s, just past the 30 s interval, lets the queued records go
        // out.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));

        assertTrue(CrashTestSupport.waitFor(() -> CrashEndpoints.exceptionBatches.size() == 2));
        JSONObject first = CrashEndpoints.exceptionBatches.get(0);
        assertEquals(30, first.getJSONArray("data").length());
        // 31 records at 30 per batch: 30 go in the first batch and the remaining 1 in the second.
        assertEquals(1, CrashEndpoints.exceptionBatches.get(1).getJSONArray("data").length());
        JSONObject record = first.getJSONArray("data").getJSONObject(0);
        assertEquals("core_exception_monitor", record.getString("log_type"));
        assertEquals("home", record.getJSONObject("custom").getString("page"));
        // all_data entries carry the aid the SDK was started with.
        assertEquals("4444", first.getJSONArray("all_data").getJSONObject(0).getString("aid"));
    }

    @Test
    public void gzipStreamClosedWithoutFinishStillEndsTheGzipData() throws Exception {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        NoCloseGzipOutputStream gzip = new NoCloseGzipOutputStream(sent);
        gzip.write("report".getBytes("UTF-8"));
        gzip.closeStream();

        byte[] read = new byte[16];
        // One read into a 16-byte buffer; the 6 bytes of "report" fit in it.
        int n = new GZIPInputStream(new ByteArrayInputStream(sent.toByteArray())).read(read);
        assertEquals("report", new String(read, 0, n, "UTF-8"));
    }
}
