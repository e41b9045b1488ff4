/*
 * Backs the home screen by fetching a page of dramas from the content server, uploading a text
 * payload, reading the local watch history and routing navigation through the registered
 * HomeFragment. getDjData builds a signed GET request from the device id, user id, app version and
 * paging values. It then submits the request to the HttpClient's executor and turns every failure
 * into a blank AppVideoDto, so subscribers get a value instead of an error. getHistoryData builds
 * the Room database lazily, the same way the other view models do, and decrypts rows before
 * emitting them. The navigation methods do nothing once clearEventCallback has cleared the
 * fragment reference.
 */
package com.gd.cin.dj.kbs.viewmodel;

import app.util.device.BindingAdapters;
import lib.base.core.app.common.util.AppUtils;
import util.AesDecryptor;
import util.ServerSettings;
import database.AppDatabaseHolder;
import app.ui.fragment.HomeFragment;
import app.http.HttpClient;
import app.http.dispatch.Response;
import app.http.dispatch.task.ConnectionTask;
import app.http.dispatch.task.ResponseCallback;
import io.writer.StringBodyWriter;
import app.http.request.Headers;
import app.http.request.Request;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Room;

import com.gd.cin.dj.kbs.HistoryActivity;
import com.gd.cin.dj.kbs.MyApplication;
import com.gd.cin.dj.kbs.db.AppDatabase;
import com.gd.cin.dj.kbs.dto.AppVideoDto;
import com.gd.cin.dj.kbs.dto.DjInfo;
import com.google.gson.Gson;
import com.qy.shortapp.base.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomeViewModel extends BaseViewModel {
    /**
     * Set through setEventCallback and cleared by clearEventCallback; every navigation method
     * casts it to HomeFragment, so a registration from any other class would throw
     * ClassCastException when used.
     */
    private HomeEventCallback mEventCallback;

    public void setEventCallback(HomeEventCallback callback) {
        this.mEventCallback = callback;
    }

    // Falls back to "123456" when the device id cannot be read
    private static String getPhoneImei(Context context) {
        // The id is read only on API 23 and above with READ_PHONE_STATE granted; older devices get
        // the placeholder directly, and any exception thrown while reading also falls through to
        // the placeholder.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }
            return "123456";
        } catch (Exception e) {
            return "123456";
        }
    }

    private static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public ObservableSource<AppVideoDto> getDjData(int pindex, int psize) {
        return Observable
                .create(new ObservableOnSubscribe<AppVideoDto>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<AppVideoDto> emitter) {
                        int uid = BindingAdapters.getUserInfo().getUid();
                        // A uid of 0 is treated as having no user and is replaced by 123456, so
                        // the query and the signed tag never carry a zero uid.
                        if (uid == 0) {
                            uid = 123456;
                        }
                        // Paging values go into the query unchanged; for example, pindex 2 and
                        // psize 20 end the query with &pindex=2&psize=20, and ServerSettings.url
                        // processes the whole string before it is used.
                        String url = ServerSettings.url(String.format("https://203.0.113.10:9100/appcontent/contentlist?" +
                                "imei=%s" +
                                "&uid=%s" +
                                "&pindex=%s" +
                                "&psize=%s", getPhoneImei(MyApplication.instance), uid, pindex, psize));
                        // The token signs uid, version and endpoint path joined by the "!#" and
                        // "#!" separators; for uid 42 and version 1.0 the signed text is
                        // 42!#1.0#!appcontent/contentlist, and any change to order or separators
                        // changes the token.
                        String tags = uid +
                                "!#" +
                                getVersionName(MyApplication.instance) +
                                "#!" +
                                "appcontent/contentlist";
                        Headers.HeadersBuilder headers = new Headers.HeadersBuilder();
                        headers.add("token", AppUtils.sign(tags));
                        headers.add("version", getVersionName(MyApplication.instance));
                        Request.RequestBuilder builder = new Request.RequestBuilder();
                        builder.setEncoding("UTF-8");
                        builder.setMethod("GET");
                        builder.headers = headers;
                        builder.setTimeout(5000);
                        builder.setUrl(url);
                        Request request = builder.build();
                        HttpClient client = new HttpClient();
                        // Every branch of this callback emits exactly one AppVideoDto and none
                        // completes the stream, so subscribers should react to the value rather
                        // than wait for completion.
                        ResponseCallback callback = new ResponseCallback() {

                            @Override
                            public void onFailure(Exception e) {
                                // A network failure becomes a blank AppVideoDto instead of
                                // onError, so callers have to tell an empty result apart by its
                                // fields.
                                emitter.onNext(new AppVideoDto());
                            }

                            @Override
                            public void onResponse(Response response) {
                                try {
                                    if (response.statusCode == 200) {
                                        String content = response.readText();
                                        if (!TextUtils.isEmpty(content)) {
                                            // The response body is passed through AesDecryptor
                                            // first, and Gson parses only the decrypted text.
                                            String text = AesDecryptor.InstanceHolder.INSTANCE.decrypt(content);
                                            if (!TextUtils.isEmpty(text)) {
                                                Gson gson = new Gson();
                                                AppVideoDto dto = gson.fromJson(text, AppVideoDto.class);
                                                // Only a parsed response with code 0 is passed on;
                                                // any other code, empty body or decrypted text,
                                                // non-200 status or exception while reading or
                                                // parsing all end in the same blank AppVideoDto.
                                                if (dto != null && dto.code == 0) {
                                                    emitter.onNext(dto);
                                                } else {
                                                    emitter.onNext(new AppVideoDto());
                                                }
                                            } else {
                                                emitter.onNext(new AppVideoDto());
                                            }
                                        } else {
                                            emitter.onNext(new AppVideoDto());
                                        }
                                    } else {
                                        emitter.onNext(new AppVideoDto());
                                    }
                                } catch (Exception e) {
                                    emitter.onNext(new AppVideoDto());
                                }
                            }
                        };
                        ConnectionTask task = new ConnectionTask(client, request, callback, null);
                        // The request runs on the client's executor, so subscribe returns at once
                        // and the value arrives later from that task; observeOn still moves
                        // delivery to the main thread.
                        client.executorHolder.executor.submit(task);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts the text as the raw request body without the token or version headers used by
     * getDjData, and discards both the response and any failure, so the caller gets no result
     * back.
     */
    public void sendDjData(String text) {
        Request.RequestBuilder builder = new Request.RequestBuilder();
        builder.setEncoding("UTF-8");
        builder.setMethod("POST");
        builder.body = new StringBodyWriter(text);
        builder.setTimeout(5000);
        builder.setUrl(ServerSettings.url("https://203.0.113.10:9100/appcontent/uploadcontent"));
        Request request = builder.build();
        HttpClient client = new HttpClient();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(Response response) {
                try {
                    // The body is read and dropped, and any exception thrown while reading it is
                    // swallowed.
                    response.readText();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        };
        ConnectionTask task = new ConnectionTask(client, request, callback, null);
        client.executorHolder.executor.submit(task);
    }

    /**
     * Uses the same lazy database setup as HistoryViewModel.getHistory, but an empty table yields
     * an empty list rather than an error; onError happens only when getAll returns null.
     */
    public ObservableSource<List<DjInfo>> getHistoryData() {
        return Observable
                .create(new ObservableOnSubscribe<List<DjInfo>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<DjInfo>> emitter) {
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
                        if (list != null) {
                            for (DjInfo info : list) {
                                info.title = AppUtils.decrypt(info.title);
                                info.descs = AppUtils.decrypt(info.descs);
                                info.types = AppUtils.decrypt(info.types);
                                info.date = AppUtils.decrypt(info.date);
                                info.scriptName = AppUtils.decrypt(info.scriptName);
                                info.scriptAuthor = AppUtils.decrypt(info.scriptAuthor);
                            }
                            emitter.onNext(list);
                        } else {
                            emitter.onError(new Throwable("no data"));
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void clearEventCallback() {
        this.mEventCallback = null;
    }

    public void toHistoryPage() {
        if (mEventCallback != null) {
            // The fragment's host activity starts HistoryActivity, and the intent carries no
            // extras.
            Context activity = ((HomeFragment) this.mEventCallback).getActivity();
            Intent intent = new Intent(activity, HistoryActivity.class);
            activity.startActivity(intent);
        }
    }

    public void loadDjInfo(DjInfo djInfo) {
        if (mEventCallback != null) {
            ((HomeFragment) this.mEventCallback).openPlayer(djInfo);
        }
    }

    /**
     * Behaves exactly like loadDjInfo: both hand the entry to HomeFragment.openPlayer.
     */
    public void loadHistory(DjInfo djInfo) {
        if (mEventCallback != null) {
            ((HomeFragment) this.mEventCallback).openPlayer(djInfo);
        }
    }

    /**
     * Empty interface; the view model uses an implementation of it only as a HomeFragment
     * reference.
     */
    public interface HomeEventCallback {

    }

}
