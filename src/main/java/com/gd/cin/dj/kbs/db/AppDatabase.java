/*
 * A Room database with one entity, DjInfo, at schema version 1 with no exported schema; dao gives
 * its single data access object.
 */
package com.gd.cin.dj.kbs.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.gd.cin.dj.kbs.dto.DjInfo;

import data.db.DjInfoDao;

/**
 * The local store of watched and unlocked dramas (database "dj_database_name").
 */
@Database(entities = {DjInfo.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract DjInfoDao dao();
}
