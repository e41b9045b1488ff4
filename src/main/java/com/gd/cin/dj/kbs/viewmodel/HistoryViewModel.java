/*
 * Loads the locally stored watch history for the history screen and opens the player for a chosen
 * entry. getHistory builds the shared Room database on first use and reads every DjInfo row on the
 * io scheduler. It decrypts each row's text fields in place and delivers the list on the main
 * thread, or sends an error when the table is empty. loadHistory relies on setCallback having been
 * given the hosting HistoryActivity, which it uses as the Context that starts PlayActivity.
 */
package com.gd.cin.dj.kbs.viewmodel;

import lib.base.core.app.common.util.AppUtils;
import database.AppDatabaseHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.room.Room;

import com.gd.cin.dj.kbs.HistoryActivity;
import com.gd.cin.dj.kbs.MyApplication;
import com.gd.cin.dj.kbs.PlayActivity;
import com.gd.cin.dj.kbs.db.AppDatabase;
import com.gd.cin.dj.kbs.dto.DjInfo;
import com.qy.shortapp.base.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HistoryViewModel extends BaseViewModel {

    /**
     * Holds the screen that registered itself; loadHistory casts it to HistoryActivity, so a
     * registration from any other class would throw ClassCastException when an entry is opened.
     */
    private HistoryCallback mCallback;

    public void setCallback(HistoryCallback callback) {
        this.mCallback = callback;
    }

    public ObservableSource<List<DjInfo>> getHistory() {
        return Observable
                .create(new ObservableOnSubscribe<List<DjInfo>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<DjInfo>> emitter) {
                        // Double-checked creation: the outer check skips locking once the database
                        // exists, and the inner check stops two threads that both saw null from
                        // each building an instance.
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
                        List<DjInfo> list = AppDatabaseHolder.instance.dao().getAll();
                        // Rows keep these fields encrypted; decrypting mutates the entity objects
                        // themselves, so subscribers receive readable text.
                        for (DjInfo info : list) {
                            info.title = AppUtils.decrypt(info.title);
                            info.descs = AppUtils.decrypt(info.descs);
                            info.types = AppUtils.decrypt(info.types);
                            info.date = AppUtils.decrypt(info.date);
                            info.scriptName = AppUtils.decrypt(info.scriptName);
                            info.scriptAuthor = AppUtils.decrypt(info.scriptAuthor);
                        }
                        // An empty table is reported through onError with "data is null" rather
                        // than as an empty list, so subscribers must handle the error path to show
                        // an empty screen.
                        if (list.size() != 0) {
                            emitter.onNext(list);
                        } else {
                            emitter.onError(new Throwable("data is null"));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void loadHistory(DjInfo djInfo) {
        if (this.mCallback != null) {
            Context context = (HistoryActivity) this.mCallback;
            Intent intent = new Intent(context, PlayActivity.class);
            Bundle bundle = new Bundle();
            // DjInfo is passed with putSerializable under "dp_info", so it must stay Serializable
            // and the receiving activity must read the same key.
            bundle.putSerializable("dp_info", djInfo);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    public interface HistoryCallback {
    }

}
