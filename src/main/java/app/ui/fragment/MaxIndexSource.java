/*
 * Emits the highest unlocked index stored for the fragment's collection, then completes. subscribe
 * runs on the io thread that CycleFragment subscribes on, and it creates the shared Room database
 * on first use.
 */
package app.ui.fragment;

import androidx.annotation.NonNull;
import androidx.room.Room;

import com.gd.cin.dj.kbs.MyApplication;
import com.gd.cin.dj.kbs.db.AppDatabase;
import com.gd.cin.dj.kbs.dto.DjInfo;

import database.AppDatabaseHolder;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

 /**
     * 获取某个合集的 最大解锁页码
     */
    public class MaxIndexSource implements ObservableOnSubscribe<Integer> {
        public final CycleFragment fragment;

        public MaxIndexSource(CycleFragment cycleFragment) {
            this.fragment = cycleFragment;
        }
        @Override
        public void subscribe(@NonNull ObservableEmitter<Integer> emitter) {
            // Double-checked locking, so only one thread builds the shared instance when several
            // subscribe at once.
            if (AppDatabaseHolder.instance == null) {
                synchronized (AppDatabaseHolder.class) {
                    if (AppDatabaseHolder.instance == null) {
                        AppDatabaseHolder.instance = Room.databaseBuilder(MyApplication.instance,
                                AppDatabase.class, "dj_database_name").enableMultiInstanceInvalidation().build();
                    }
                }
            }
            AppDatabase appDatabase = AppDatabaseHolder.instance;
            // Looks up the record by collection id. When no record is stored, index stays 0 and 0
            // is emitted.
            DjInfo storedInfo = appDatabase.dao().findByZid(fragment.pagingInfo.id);
            int index = 0;
            if (storedInfo != null) {
                index = storedInfo.maxIndex;

            }
            emitter.onNext(index);
            emitter.onComplete();
        }
    }
