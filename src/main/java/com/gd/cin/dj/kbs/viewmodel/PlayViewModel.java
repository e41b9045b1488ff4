/*
 * Persists viewing progress for the player and reports watched episodes to GoldCoinSdk. Each
 * method runs its work in an Observable on the io scheduler. reportDrama, saveDramaSize and
 * saveHistoryData subscribe themselves and ignore the emitted value, while the caller must
 * subscribe to the stream that getHasLockedDj returns. Rows are looked up by drama id through
 * findByZid, and maxIndex is the per-drama counter that getHasLockedDj reads and saveDramaSize
 * raises. Two database access paths appear: the lazily built AppDatabaseHolder.instance and
 * AppDatabaseHolder.InstanceHolder.INSTANCE.getDatabase().
 */
package com.gd.cin.dj.kbs.viewmodel;

import lib.base.core.app.common.util.AppUtils;
import database.AppDatabaseHolder;
import app.client.sdk.gold.coin.base.GoldCoinSdk;

import androidx.annotation.NonNull;
import androidx.room.Room;

import com.gd.cin.dj.kbs.MyApplication;
import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.db.AppDatabase;
import com.gd.cin.dj.kbs.dto.DjInfo;
import com.qy.shortapp.base.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

public class PlayViewModel extends BaseViewModel {

    /**
     * Calendar.MONTH is zero-based, hence the +1, so the third month is passed as 3; the year,
     * month and day are filled into the format string from R.string.ok.
     */
    private String getDate() {
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH) + 1;
        int date = instance.get(Calendar.DAY_OF_MONTH);
        return String.format(MyApplication.instance.getString(R.string.ok), year, month, date);
    }

    /**
     * Emits the stored maxIndex for the drama, or 0 when no row exists yet, then completes, so
     * subscribers get exactly one value on the main thread.
     */
    public Observable<Integer> getHasLockedDj(long id) {
        return Observable
                .create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) {
                        if (AppDatabaseHolder.instance == null) {
                            synchronized (AppDatabaseHolder.class) {
                                if (AppDatabaseHolder.instance == null) {
                                    AppDatabaseHolder.instance = Room.databaseBuilder(MyApplication.instance,
                                            AppDatabase.class, "dj_database_name")
                                            .enableMultiInstanceInvalidation()
                                            .build();
                                }

                            }
                        }
                        DjInfo info = AppDatabaseHolder.instance.dao().findByZid(id);
                        emitter.onNext(info != null ? info.maxIndex : 0);
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void reportDrama(DjInfo djInfo, int count) {
        Observable
                .create(new ObservableOnSubscribe<Integer>() {

                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) {
                        // The database is created if needed and the drama's row looked up only
                        // when count is above 3, for example 4; counts of 3 or less go straight to
                        // the SDK report.
                        if (count > 3) {
                            if (AppDatabaseHolder.instance == null) {
                                synchronized (AppDatabaseHolder.class) {
                                    if (AppDatabaseHolder.instance == null) {
                                        AppDatabaseHolder.instance = Room.databaseBuilder(MyApplication.instance,
                                                AppDatabase.class, "dj_database_name")
                                                .enableMultiInstanceInvalidation()
                                                .build();
                                    }
                                }
                            }
                            AppDatabaseHolder.instance.dao().findByZid(djInfo.id);
                        }
                        // Reports the watched episode of this drama to the coin SDK (its "watch episodes" task).
                        GoldCoinSdk.getInstance().reportVideoStatus(djInfo.id, count, null);
                        // The count is emitted only to end the stream; subscribe() is called with
                        // no consumer, so nothing reads it.
                        emitter.onNext(count);
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

    }

    /**
     * The count argument matters only when no row exists yet, where it becomes currents on the new
     * row.
     */
    public void saveDramaSize(DjInfo djInfo, int count) {
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> emitter) {
                        // Reaches the database through the holder's InstanceHolder singleton
                        // rather than the lazily built AppDatabaseHolder.instance used in the
                        // methods above.
                        AppDatabaseHolder holder = AppDatabaseHolder.InstanceHolder.INSTANCE;
                        DjInfo info = holder.getDatabase().dao().findByZid(djInfo.id);
                        if (info != null) {
                            // An existing row grows by 2 on each call, for example 5 becomes 7 and
                            // then 9, while a stored 0 is set to 5, the same starting value a new
                            // row gets.
                            info.maxIndex = info.maxIndex != 0 ? info.maxIndex + 2 : 5;
                            holder.getDatabase().dao().update(info);
                        } else {
                            // New rows are stored with encrypted text, so these fields are
                            // encrypted on the caller's object, inserted, and then decrypted back
                            // so the caller's DjInfo is readable again afterwards.
                            djInfo.title = AppUtils.encrypt(djInfo.title);
                            djInfo.currents = count;
                            djInfo.types = AppUtils.encrypt(djInfo.types);
                            djInfo.descs = AppUtils.encrypt(djInfo.descs);
                            djInfo.date = AppUtils.encrypt(getDate());
                            djInfo.timeStamp = System.currentTimeMillis();
                            djInfo.scriptAuthor = AppUtils.encrypt(djInfo.scriptAuthor);
                            djInfo.scriptName = AppUtils.encrypt(djInfo.scriptName);
                            djInfo.maxIndex = 5;
                            holder.getDatabase().dao().insert(djInfo);
                            djInfo.title = AppUtils.decrypt(djInfo.title);
                            djInfo.types = AppUtils.decrypt(djInfo.types);
                            djInfo.descs = AppUtils.decrypt(djInfo.descs);
                            djInfo.scriptAuthor = AppUtils.decrypt(djInfo.scriptAuthor);
                            djInfo.scriptName = AppUtils.decrypt(djInfo.scriptName);
                        }
                        emitter.onNext("complete");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

    }

    /**
     * Records the episode reached: an existing row gets only a new currents value, a freshly
     * encrypted date and the current time, leaving its text fields and maxIndex untouched; a
     * missing row is inserted as in saveDramaSize but with whatever maxIndex the caller's object
     * already holds.
     */
    public void saveHistoryData(DjInfo djInfo, int count) {
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> emitter) {
                        AppDatabaseHolder holder = AppDatabaseHolder.InstanceHolder.INSTANCE;
                        DjInfo info = holder.getDatabase().dao().findByZid(djInfo.id);
                        if (info != null) {
                            info.currents = count;
                            info.date = AppUtils.encrypt(getDate());
                            info.timeStamp = System.currentTimeMillis();
                            holder.getDatabase().dao().update(info);

                        } else {
                            djInfo.title = AppUtils.encrypt(djInfo.title);
                            djInfo.currents = count;
                            djInfo.types = AppUtils.encrypt(djInfo.types);
                            djInfo.descs = AppUtils.encrypt(djInfo.descs);
                            djInfo.date = AppUtils.encrypt(getDate());
                            djInfo.timeStamp = System.currentTimeMillis();
                            djInfo.scriptAuthor = AppUtils.encrypt(djInfo.scriptAuthor);
                            djInfo.scriptName = AppUtils.encrypt(djInfo.scriptName);
                            holder.getDatabase().dao().insert(djInfo);
                            djInfo.title = AppUtils.decrypt(djInfo.title);
                            djInfo.types = AppUtils.decrypt(djInfo.types);
                            djInfo.descs = AppUtils.decrypt(djInfo.descs);
                            djInfo.scriptAuthor = AppUtils.decrypt(djInfo.scriptAuthor);
                            djInfo.scriptName = AppUtils.decrypt(djInfo.scriptName);
                        }
                        emitter.onNext("complete");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

    }
}
