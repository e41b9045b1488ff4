/*
 * The concrete Room database: it creates or drops the DjInfo table, checks the stored identity
 * hash when opening, tracks changes on DjInfo and builds one DjInfoDaoImpl on first use. Room
 * calls createOpenHelper and createInvalidationTracker while it initializes. The helper's onOpen
 * then hands the opened database back to the base class.
 */
package com.gd.cin.dj.kbs.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import data.db.DjInfoDao;
import data.db.DjInfoDaoImpl;

/**
 * Room's implementation of AppDatabase (Room.databaseBuilder loads it by this name): the DjInfo table with the
 * columns DjInfoDaoImpl reads and writes.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Passed as both the identity hash and the legacy hash, so Room compares the stored hash
     * against this value when opening. If the table changes while this string stays the same, the
     * stored hash still matches.
     */
    private static final String IDENTITY = "dj_info_v1";
    private volatile DjInfoDao dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 matches the version in AppDatabase's @Database annotation.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // Column names follow DjInfo's @ColumnInfo names; for example, field id becomes
                // zid and coverImage becomes cover_image. Primitive fields are NOT NULL, and
                // string fields may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `DjInfo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`zid` INTEGER NOT NULL, `title` TEXT, `cover_image` TEXT, `status` INTEGER NOT NULL, "
                        + "`total` INTEGER NOT NULL, `currents` INTEGER NOT NULL, `types` TEXT, `descs` TEXT, "
                        + "`scriptName` TEXT, `scriptAuthor` TEXT, `date` TEXT, `time_stamp` INTEGER NOT NULL, "
                        + "`create_time` INTEGER NOT NULL, `pindex` INTEGER NOT NULL, `source` INTEGER NOT NULL, "
                        + "`uid` INTEGER NOT NULL, `max_index` INTEGER NOT NULL, `isAD` INTEGER NOT NULL)");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `DjInfo`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Storing the database and starting the invalidation tracker here lets the base
                // class and its observers use it once it is open.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY, IDENTITY);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are passed, so only the DjInfo table is watched for changes.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "DjInfo");
    }

    @Override
    public void clearAllTables() {
        // Room's check rejects calls on the main thread unless the builder allowed main-thread
        // queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // endTransaction in finally always closes the transaction; if the delete throws before
            // setTransactionSuccessful, the delete is rolled back.
            beginTransaction();
            db.execSQL("DELETE FROM `DjInfo`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public DjInfoDao dao() {
        // Double-checked locking on the volatile field builds the DAO only once, even when threads
        // race. Later calls return the same instance without taking the lock.
        if (dao == null) {
            synchronized (this) {
                if (dao == null) {
                    dao = new DjInfoDaoImpl(this);
                }
            }
        }
        return dao;
    }
}
