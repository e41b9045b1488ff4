/*
 * Wraps one writable SQLite database holding the monitor_log table, shared by every buffer and
 * reporter through a lazily created singleton. insertLogs writes a batch in one transaction after
 * a cleanup step that runs once per process. countByAid caches row counts per app id: inserts add
 * to it, deletes subtract through updateCount, and the reporter reseeds it from a real query. The
 * reporter increments pendingWrites each time it reuses that cache. Most methods synchronize on
 * the instance, and the reporter takes the same lock around the cache.
 */
package sdk.monitor.core;

import sdk.monitor.core.entity.LogEntry;
import app.util.device.BindingAdapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitorDatabase {
    public final static String[] COLUMNS = new String[]{"_id", "data"};
    public static MonitorDatabase instance;
    public Context context;
    public SQLiteDatabase db;
    /**
     * Inserts and deletes keep these counts current, so the reporter can skip a count query.
     */
    public Map<String, Integer> countByAid = new HashMap<>(2);
    /**
     * Counts reuses of the cached count since the last real query; the reporter resets it to 0
     * after each query.
     */
    public int pendingWrites;
    public String insertSql;

    public MonitorDatabase(Context context) {
        this.pendingWrites = 0;
        this.insertSql = "INSERT INTO monitor_log(aid,type,type2,time,data) VALUES ( ?, ?, ?, ?, ?)";
        this.context = context;
        // The database is opened when the singleton is built, so the first getInstance call does
        // disk work.
        this.db = DbHelper.getInstance(context).getWritableDatabase();
    }

    public static MonitorDatabase getInstance(final Context context) {
        if (MonitorDatabase.instance == null) {
            synchronized (DbHelper.class) {
                if (MonitorDatabase.instance == null) {
                    MonitorDatabase.instance = new MonitorDatabase(context);
                }
            }
        }
        return MonitorDatabase.instance;
    }

    public final synchronized int countAll() {
        if ((this.db == null) || !this.db.isOpen()) {
            // -1 means closed or failed, which a caller can tell apart from an empty table's 0.
            return -1;
        }
        int result = -1;
        Cursor c = null;
        try {
            c = this.db.rawQuery("SELECT count(*) FROM monitor_log", null);
            if (c.moveToNext()) {
                result = c.getInt(0);
            }
        } catch (Exception ignored) {
        } finally {
            closeQuietly(c);
        }
        return result;
    }

    /**
     * Same as countAll, limited to one aid; the reporter caches the result, including -1.
     */
    public final synchronized int countForAid(String appId) {
        if ((this.db == null) || !this.db.isOpen()) {
            return -1;
        }
        int result = -1;
        Cursor c = null;
        try {
            c = this.db.rawQuery("SELECT count(*) FROM monitor_log WHERE aid = ?", new String[]{appId});
            if (c.moveToNext()) {
                result = c.getInt(0);
            }
        } catch (Exception ignored) {
        } finally {
            closeQuietly(c);
        }
        return result;
    }

    /**
     * Accepts null and swallows close errors, so finally blocks cannot throw from here.
     */
    public static void closeQuietly(final Cursor cursor) {
        try {
            if ((cursor != null) && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Static and set before the work runs, so each cleanup step is tried at most once per process,
     * even if it fails.
     */
    public static boolean trimChecked = false;
    public static boolean oldDbDeleted = false;

    public synchronized void trimOldest(long n) {
        if (this.db == null || n <= 0) {
            return;
        }

        try {
            // Deletes the n rows with the smallest _id; n is a long, so it can be joined into the
            // SQL directly.
            String sql = " DELETE FROM monitor_log WHERE _id IN (SELECT _id FROM monitor_log ORDER BY _id ASC LIMIT " + n + ")";
            this.db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final synchronized void cleanup() {
        if (!trimChecked) {
            trimChecked = true;
            long count = countAll();
            // Example: 5,200 rows lose 500 and 4,700 remain. A failed count returns -1, so nothing
            // is trimmed.
            if (count >= 5000) {
                trimOldest(500);
            }
        }
        if (!oldDbDeleted) {
            oldDbDeleted = true;
            try {
                // Removes a database file of this name from the app's database directory, if one
                // exists.
                File dbFile = context.getDatabasePath("psdkmon.db");
                if (dbFile.exists()) {
                    dbFile.delete();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public synchronized void insertLogs(String appId, List<LogEntry> entryList) {
        if (this.db == null || BindingAdapters.isEmpty(entryList)) {
            return;
        }
        // Cleanup runs before the transaction starts, so its deletes are not part of the batch.
        this.cleanup();
        // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // the whole batch, and the count is left unchanged.
        this.db.beginTransaction();
        SQLiteStatement stat = null;
        try {
            stat = this.db.compileStatement(this.insertSql);
            for (LogEntry entry : entryList) {
                stat.bindString(1, String.valueOf(entry.aid));
                // bindString rejects null, so a null type, subType or data is stored as an empty
                // string.
                stat.bindString(2, (entry.type == null) ? "" : entry.type);
                stat.bindString(3, (entry.subType == null) ? "" : entry.subType);
                stat.bindLong(4, entry.time);
                stat.bindString(5, (entry.data == null) ? "" : entry.data);
                // The one compiled statement is reused; each entry's values overwrite the previous
                // bindings.
                stat.executeInsert();
            }
            this.db.setTransactionSuccessful();
            // The count is credited to the appId argument, not to each entry's own aid.
            this.updateCount(appId, entryList.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stat != null) {
                stat.close();
            }
            this.db.endTransaction();
        }
    }

    /**
     * Adds delta to the cached count, never going below 0; e.g. 30 with delta -50 becomes 0. It
     * has no lock of its own, and both callers shown hold the instance lock.
     */
    public final void updateCount(String appId, int delta) {
        if (!this.countByAid.containsKey(appId) && delta > 0) {
            this.countByAid.put(appId, delta);
        } else {
            this.countByAid.put(appId, Math.max(0, this.countByAid.get(appId) + delta));
        }
    }
}
