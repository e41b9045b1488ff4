/*
 * Lazily builds one Room database shared by the app and hands it out through getDatabase, while
 * InstanceHolder keeps a single holder object.
 */
package database;

import androidx.room.Room;

import com.gd.cin.dj.kbs.MyApplication;
import com.gd.cin.dj.kbs.db.AppDatabase;

public class AppDatabaseHolder {

    public static volatile AppDatabase instance;

    /**
     * The volatile field and the second null check inside the lock make sure only one build runs.
     * MyApplication.instance must already be set before the first call.
     */
    public AppDatabase getDatabase() {
        if (instance == null) {
            synchronized (AppDatabaseHolder.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(MyApplication.instance,
                        AppDatabase.class, "dj_database_name")
                        .enableMultiInstanceInvalidation()
                        .build();
                }
            }
        }
        return instance;
    }

    public static class InstanceHolder {

        public static final AppDatabaseHolder INSTANCE = new AppDatabaseHolder();
    }
}
