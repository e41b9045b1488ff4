/*
 * Keeps a queue of monitor log rows in one SQLite table, with a single shared helper per process.
 * Callers insert rows, walk them oldest first with getLog by passing the last row id they saw, and
 * report each send through updateState. updateState either deletes the row or counts a failed try.
 * cleanup and handleFull keep the table bounded by age, tries and size, and handleFull drops by
 * row id, so the rows queued earliest go first.
 */
package app.log.queue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The monitor logs waiting to be sent, one row each: the monitor's tag, the data, how often and when the last try
 * failed, and when it was queued.
 */
public final class LogDatabase extends SQLiteOpenHelper {
    /** When the disk is full, this share of the oldest rows goes. */
    public static final int FULL_DROP_PERCENT = 10;
    /**
     * Created lazily by getInstance under the class lock, so every caller shares one helper and
     * one open database.
     */
    private static LogDatabase instance;

    private LogDatabase(Context context) {
        super(context, "monitor_log_queue.db", null, 1);
    }

    public static synchronized LogDatabase getInstance(Context context) {
        // The application context is kept rather than the caller's, so the static instance never
        // holds a short-lived Activity.
        if (instance == null) instance = new LogDatabase(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An autoincrement _id grows with insertion order, which getLog and handleFull rely on for
        // oldest-first order.
        db.execSQL("create table if not exists log(_id integer primary key autoincrement, tag text, data blob,"
                + " retry_count integer default 0, last_attempt_time integer default 0, create_time integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insert(String tag, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("tag", tag);
        values.put("data", data);
        values.put("create_time", System.currentTimeMillis());
        // Returns the new row id, or -1 when SQLite rejects the insert.
        return getWritableDatabase().insert("log", null, values);
    }

    /** Drops the oldest rows to make room. */
    public void handleFull() {
        // Drops a tenth of all rows, but at least one: 25 rows give 25 * 10 / 100 = 2 by integer
        // division, while 5 rows give 0, so 1 row goes.
        long drop = Math.max(1, logCount(null) * FULL_DROP_PERCENT / 100);
        getWritableDatabase().execSQL("delete from log where _id in (select _id from log order by _id limit ?)",
                new Object[]{drop});
    }

    /** Deletes the rows (of one tag, or all) older than maxAgeMs, and those tried maxRetries times (-1: no limit). */
    public void cleanup(String tag, int maxRetries, long maxAgeMs) {
        // Rows created before this cutoff (now minus maxAgeMs) count as too old.
        String age = String.valueOf(System.currentTimeMillis() - maxAgeMs);
        // A negative maxRetries becomes Integer.MAX_VALUE, so retry_count >= it cannot match and
        // only age removes rows.
        String retries = String.valueOf(maxRetries < 0 ? Integer.MAX_VALUE : maxRetries);
        if (tag == null) {
            getWritableDatabase().delete("log", "create_time < ? or retry_count >= ?", new String[]{age, retries});
        } else {
            getWritableDatabase().delete("log", "tag = ? and (create_time < ? or retry_count >= ?)",
                    new String[]{tag, age, retries});
        }
    }

    /** The first row after the given row id, or null at the end. */
    public LogEntry getLog(long afterRowId) {
        try (Cursor cursor = getReadableDatabase().query("log", null, "_id > ?",
                new String[]{String.valueOf(afterRowId)}, null, null, "_id", "1")) {
            // The column indexes follow the create statement's order: _id, tag, data, retry_count,
            // last_attempt_time.
            if (!cursor.moveToFirst()) return null;
            LogEntry entry = new LogEntry(cursor.getString(1), cursor.getBlob(2));
            entry.rowId = cursor.getLong(0);
            entry.retryCount = cursor.getInt(3);
            entry.lastAttemptTime = cursor.getLong(4);
            return entry;
        }
    }

    /**
     * A sent row is deleted; a failed one counts the try, and is deleted once tried maxRetries times or older than
     * maxAgeMs. True while the row stays queued.
     */
    public boolean updateState(long rowId, boolean success, long maxAgeMs, int maxRetries) {
        SQLiteDatabase db = getWritableDatabase();
        String[] id = {String.valueOf(rowId)};
        if (!success) {
            long now = System.currentTimeMillis();
            // The try is counted before the check, so a row at retry_count 2 with maxRetries 3
            // reaches 3 and falls through to deletion.
            db.execSQL("update log set retry_count = retry_count + 1, last_attempt_time = ? where _id = ?",
                    new Object[]{now, rowId});
            // The row is kept only if it still has tries left and is no older than maxAgeMs;
            // otherwise it is deleted below like a sent row.
            if (DatabaseUtils.queryNumEntries(db, "log", "_id = ? and retry_count < ? and create_time >= ?",
                    new String[]{id[0], String.valueOf(maxRetries), String.valueOf(now - maxAgeMs)}) > 0) {
                return true;
            }
        }
        // Reached on success, or when a failed row has run out of tries or time.
        db.delete("log", "_id = ?", id);
        return false;
    }

    public long logCount(String tag) {
        SQLiteDatabase db = getReadableDatabase();
        return tag == null ? DatabaseUtils.queryNumEntries(db, "log")
                : DatabaseUtils.queryNumEntries(db, "log", "tag = ?", new String[]{tag});
    }
}
