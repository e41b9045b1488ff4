/*
 * Exercises the row lifecycle of LogDatabase. Rows come back oldest first. A failed try raises
 * retryCount until the limit passed to updateState drops the row, and a successful try deletes it.
 * cleanup removes rows per type, or all rows when given a null type. freshQueue resets the static
 * singletons so each test opens a new store; MonitorQueueTest calls it too before starting its
 * monitor.
 */
package app.log.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogDatabaseTest {

    /** The queue as before any start: no worker an earlier test's monitor left running, no store of its app. */
    @Before
    public void freshQueue() {
        // A monitor left by an earlier test has its worker interrupted and its singleton dropped,
        // so the next start builds a new one.
        if (MonitorManager.instance != null) {
            MonitorManager.instance.initialized.set(true);
            MonitorManager.instance.worker.interrupt();
            MonitorManager.instance = null;
        }
        // Without this, LogDatabase.getInstance would return the store opened for an earlier
        // test's application.
        ReflectionHelpers.setStaticField(LogDatabase.class, "instance", null);
    }

    @Test
    public void aRowStaysUntilSentOrTriedTooOftenAndCleanupDropsTheTriedOnes() {
        Application app = RuntimeEnvironment.getApplication();
        LogDatabase db = LogDatabase.getInstance(app);
        long first = db.insert("a", new byte[]{1});
        long second = db.insert("b", new byte[]{2});
        long third = db.insert("a", new byte[]{3});

        // getLog(0) gives the oldest row, and getLog(first) gives the row after first, so the
        // argument works as a lower bound on the row id.
        LogEntry entry = db.getLog(0);
        assertEquals(first, entry.rowId);
        assertEquals(second, db.getLog(first).rowId);
        // With a limit of 2, the first failed try keeps the row (true) and sets retryCount to 1.
        // The second failed try reaches the limit and deletes the row (false).
        assertTrue(db.updateState(first, false, 60000, 2));
        assertEquals(1, db.getLog(0).retryCount);
        assertFalse("dropped after the second failed try", db.updateState(first, false, 60000, 2));
        // A successful send deletes the row, so updateState returns false here as well.
        assertFalse(db.updateState(second, true, 60000, 2));
        assertEquals(third, db.getLog(0).rowId);

        db.updateState(third, false, 60000, 5);
        db.insert("a", new byte[]{4});
        // This leaves exactly one of the two "a" rows: third, which has a failed try, and the
        // untried row just inserted.
        db.cleanup("a", 1, 60000);
        assertEquals(1, db.logCount("a"));
        assertEquals(ByteUtils.checker.check(app), true);
        // A null type, -1 and a negative interval make cleanup empty the table, so getLog(0) finds
        // no row.
        db.cleanup(null, -1, -1000);
        assertNull(db.getLog(0));
    }
}
