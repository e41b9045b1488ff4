/*
 * Opens the monitor's SQLite file sdk_monitor.db at schema version 1 and creates its single
 * monitor_log table, whose rows LogEntry mirrors.
 */
package sdk.monitor.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The monitor's database: table monitor_log holds each stored log of each aid until it is uploaded.
 */
public class DbHelper extends SQLiteOpenHelper {
    public static final String NAME = "sdk_monitor.db";
    public static DbHelper instance;

    public DbHelper(Context context) {
        super(context, NAME, null, 1);
    }

    /**
     * A synchronized lazy singleton that keeps the application context, so any Activity passed in
     * is not held for the life of the process.
     */
    public static synchronized DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The _id column autoincrements and is the id a stored LogEntry carries; the other columns
        // are text apart from time.
        db.execSQL("CREATE TABLE monitor_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, aid TEXT, type TEXT, type2 TEXT,"
                + " time INTEGER, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
