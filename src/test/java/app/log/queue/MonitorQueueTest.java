/*
 * Follows one monitor log from a write made while the collector is unreachable to its delivery
 * after StandInServer comes back. SDKMonitorUtils.start builds the reporter and the worker of
 * MonitorManager. The write lands in LogDatabase, and the worker's first try fails and raises
 * retryCount. Once the retry interval has passed and the reporter's retryDelay is cleared, waking
 * the worker through waitLock makes it send and delete the row. MonitorHandler.received records
 * what the server got.
 */
package app.log.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.monitor.log.LogRegistry;
import app.monitor.log.LogReporter;
import app.monitor.report.ReportConfigRegistry;

import com.bytedance.framwork.core.apm.SDKMonitorUtils;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.MonitorHandler;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorQueueTest {

    /**
     * Polls every 50 ms for up to 200 rounds, about ten seconds, then asserts the condition, so a
     * timeout fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aLogQueuedWhileTheServerIsDownIsSentWhenItIsBack() throws Exception {
        new LogDatabaseTest().freshQueue();
        Application app = RuntimeEnvironment.getApplication();
        // Started and then stopped, so the SDK started next finds the server down.
        StandInServer.start();
        StandInServer.stop();
        MonitorHandler.received.clear();
        // Removing the app's monitor makes start build a fresh one bound to this test's
        // application.
        SDKMonitorUtils.monitors.remove(SDKMonitorUtils.APP_AID);
        SDKMonitorUtils.start(app);
        LogReporter writer = (LogReporter) LogRegistry.writers.get(SDKMonitorUtils.APP_AID);
        LogDatabase database = LogDatabase.getInstance(app);

        assertTrue(writer.write("{\"log_type\":\"service_monitor\"}"));
        await(() -> database.getLog(0) != null && database.getLog(0).retryCount == 1);

        StandInServer.start();
        // The stored row waits the app's retry interval after its failed try.
        long retryInterval = ReportConfigRegistry.configs.get(SDKMonitorUtils.APP_AID).reportFailRepeatBaseTime() * 1000L;
        // Sleeps until lastAttemptTime plus the interval has passed, with a 500 ms margin. For an
        // interval of 30000 ms and a try made 1000 ms ago, that is 29500 ms. Math.max keeps the
        // sleep from going negative when the interval is already over.
        Thread.sleep(Math.max(0, database.getLog(0).lastAttemptTime + retryInterval - System.currentTimeMillis()) + 500);
        // The reporter's back-off after a network failure (30 s) has passed.
        writer.retryDelay = 0;
        LogSender worker = MonitorManager.instance.worker;
        // notify must be called while holding the waitLock monitor. It wakes the worker without
        // waiting out its own wait.
        synchronized (worker.waitLock) {
            worker.waitLock.notify();
        }
        // The row disappears only once the server has accepted the log, and exactly one request
        // with the log type must have arrived.
        await(() -> database.logCount(null) == 0);
        assertEquals(1, MonitorHandler.received.size());
        assertTrue(MonitorHandler.received.get(0).contains("service_monitor"));
    }
}
