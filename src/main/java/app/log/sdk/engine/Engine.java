/*
 * Collects analytics events on one handler thread, stores them in per-kind SQLite tables, and on a
 * timer bundles them into pack rows that are posted to the collector. receive and flush only post
 * work to that thread, so process, packAndSend, send and register run one at a time. They share
 * pendingLaunch, pendingTerminate, sessionStart and the session tracker without locks. Page events
 * drive sessions: a resume after a long pause closes the old session and opens a new one, and the
 * launch and terminate travel in the next pack. Packs that fail stay stored with a failure count
 * and are tried again each round.
 */
package app.log.sdk.engine;

import app.event.model.AccountKeyValueStore;
import app.event.model.BaseEvent;
import app.event.model.CustomEvent;
import app.event.model.EventTrace;
import app.event.model.EventV3;
import app.event.model.LaunchInfo;
import app.event.model.MiscEvent;
import app.event.model.OpenUdidStorage;
import app.event.model.Pack;
import app.event.model.PageEvent;
import app.event.model.ProfileEvent;
import app.event.model.TerminateEvent;
import app.log.api.DeviceIdListener;
import app.log.header.HeaderBuilder;
import app.net.TimeSync;
import app.sdk.callback.AppInfo;
import app.util.AppLogger;
import device.sysinfo.AppContext;
import sdk.applog.core.session.SessionTracker;

import analytics.core.HttpClient;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.apm.applog.UriConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The APM AppLog engine: on its own thread it stamps each event with the session (SessionTracker), stores it as a
 * row, packs the stored rows into {@link Pack} blobs and sends each pack to the collector, deleting it once taken.
 * It registers the device and keeps the ids in the id chain (OpenUdidStorage over the account store).
 */
public class Engine {
    /** A page resumed this long after the last pause starts a new session. */
    public static final long SESSION_GAP = 30000L;
    /**
     * The delay in ms between regular pack-and-send rounds, also used before a failed registration
     * is tried again.
     */
    public static final long PACK_INTERVAL = 60000L;

    public final Context context;
    public final AppInfo appInfo;
    public final AppContext appContext;
    public final boolean mainProcess = true;
    public final UriConfig uriConfig;
    public final SessionTracker session;
    public final OpenUdidStorage ids;
    public final HttpClient httpClient = new HttpClient();
    public final Handler handler;
    private final SQLiteOpenHelper db;
    /** Told once the device is registered. */
    public final List<DeviceIdListener> deviceIdListeners = new CopyOnWriteArrayList<>();
    /**
     * These wait here until the next pack takes them; they are only touched on the handler thread.
     */
    private LaunchInfo pendingLaunch;
    private TerminateEvent pendingTerminate;
    /**
     * Start time of the current session, used to work out the terminate's duration.
     */
    private long sessionStart;
    /**
     * One shared Runnable instance, so removeCallbacks can cancel the scheduled round before it is
     * posted again.
     */
    private final Runnable packAndSend = this::packAndSend;

    public Engine(Context context, AppInfo appInfo, UriConfig uriConfig) {
        this.context = context.getApplicationContext();
        this.appInfo = appInfo;
        this.uriConfig = uriConfig;
        this.appContext = new AppContext(this.context);
        // All engine work runs on this one looper thread, in the order it was posted.
        HandlerThread thread = new HandlerThread("apm_applog");
        thread.start();
        handler = new Handler(thread.getLooper());
        ids = new OpenUdidStorage(this.context, "apm_applog_device");
        ids.parent = new AccountKeyValueStore(this.context);
        ids.setHandler(handler);
        session = new SessionTracker(this);
        db = new SQLiteOpenHelper(this.context, "apm_applog.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase sqLiteDatabase) {
                // Creates one table per stored event kind plus the pack table, each from its
                // prototype's own SQL.
                for (BaseEvent prototype : prototypes()) sqLiteDatabase.execSQL(prototype.getCreateTableSql());
            }

            @Override
            public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            }
        };
        // Registration is the first task queued on the thread, and the first pack round follows
        // PACK_INTERVAL later.
        handler.post(this::register);
        handler.postDelayed(packAndSend, PACK_INTERVAL);
    }

    /** A fresh event of each stored kind, the pack last. */
    static BaseEvent[] prototypes() {
        // Order matters: packAndSend loops over all entries but the last, so Pack must stay last
        // to be left out of the bundling.
        return new BaseEvent[]{new CustomEvent(), new EventV3(null, false, null), new MiscEvent("", new JSONObject()),
                new ProfileEvent(null, null), new PageEvent(), new Pack()};
    }

    public UriConfig getUriConfig() {
        return uriConfig;
    }

    public void receive(BaseEvent event) {
        // Processing runs on the engine thread, so events are handled in the order they were
        // received.
        handler.post(() -> process(event));
    }

    /** Packs and sends what is stored now. */
    public void flush() {
        handler.post(this::packAndSend);
    }

    /**
     * A page start after a pause longer than SESSION_GAP (or the first one) ends the old session with a terminate
     * and starts a new one with a launch; a page end marks the pause and has the pages sent soon.
     */
    void process(BaseEvent event) {
        ArrayList<BaseEvent> started = new ArrayList<>();
        if (event instanceof PageEvent) {
            long time = event.localTimeMs;
            if (((PageEvent) event).isUnfinished()) {
                // A pauseStart of 0 means no pause is pending; for example, a pause at 100000 and
                // a resume at 131000 differ by 31000 > 30000, so a new session starts.
                boolean timedOut = session.pauseStart > 0 && time - session.pauseStart > SESSION_GAP;
                if (session.sessionId == null || timedOut) {
                    // The old session ends at its pause time, not at this resume.
                    if (session.sessionId != null) pendingTerminate = terminate(session.pauseStart);
                    sessionStart = time;
                    pendingLaunch = session.startSession(event, started, true);
                }
                // Clearing the pause means the next resume is not measured against it.
                session.pauseStart = 0;
                session.foreground = true;
            } else {
                session.pauseStart = time;
                // Pulls the next round forward to one second after the pause, replacing whatever
                // was scheduled.
                handler.removeCallbacks(packAndSend);
                handler.postDelayed(packAndSend, 1000);
            }
        }
        session.fillEventInfo(event);
        EventTrace.record(event);
        // Events without a schema are only stamped and traced, never stored.
        if (event.getSchema() == null) return;
        ContentValues values = new ContentValues();
        event.toContentValues(values);
        db.getWritableDatabase().insert(event.getTableName(), null, values);
    }

    private TerminateEvent terminate(long stop) {
        TerminateEvent terminate = new TerminateEvent();
        session.fillEventInfo(terminate);
        terminate.stopTimestamp = stop;
        terminate.duration = stop - sessionStart;
        return terminate;
    }

    /** Bundles the stored events, launch and terminate into one pack row, then sends every stored pack. */
    void packAndSend() {
        // Every round, whether timed or flushed, reschedules the next one a full PACK_INTERVAL
        // later, so a flush also pushes back the timer.
        handler.removeCallbacks(packAndSend);
        handler.postDelayed(packAndSend, PACK_INTERVAL);
        SQLiteDatabase database = db.getWritableDatabase();
        JSONArray[] arrays = {new JSONArray(), new JSONArray(), new JSONArray()};
        JSONArray pages = new JSONArray();
        BaseEvent[] prototypes = prototypes();
        // Reading, deleting and inserting the pack share one transaction, so if any step throws
        // the rollback keeps the events and no pack is written.
        database.beginTransaction();
        try {
            // Skips the last prototype, the Pack, so stored packs are never bundled into new ones.
            for (int i = 0; i < prototypes.length - 1; i++) {
                BaseEvent event = prototypes[i];
                try (Cursor cursor = database.query(event.getTableName(), null, null, null, null, null, "_id")) {
                    while (cursor.moveToNext()) {
                        // One prototype object is reused for every row of its table, so each row's
                        // JSON is taken before the next row is loaded.
                        event.loadFromCursor(cursor);
                        JSONObject json = event.toJsonSafely();
                        // Custom events go to array 0, misc events to array 2, and every other
                        // kind (EventV3, profile, page) to array 1.
                        arrays[event instanceof CustomEvent ? 0 : event instanceof MiscEvent ? 2 : 1].put(json);
                        // Finished page events are also collected in a separate list.
                        if (event instanceof PageEvent && !((PageEvent) event).isUnfinished()) pages.put(json);
                    }
                }
                database.delete(event.getTableName(), null, null);
            }
            // A pack is written only when it has content; an empty round stores nothing but still
            // sends older packs.
            if (arrays[0].length() + arrays[1].length() + arrays[2].length() > 0 || pendingLaunch != null
                    || pendingTerminate != null) {
                Pack pack = new Pack();
                // The finished pages are attached only together with a terminate, that is, when a
                // session has just ended.
                pack.setFields(header(), pendingLaunch, pendingTerminate, pendingTerminate == null ? null : pages,
                        arrays, new long[3], null);
                ContentValues values = new ContentValues();
                pack.toContentValues(values);
                database.insert(pack.getTableName(), null, values);
                pendingLaunch = null;
                pendingTerminate = null;
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Sending happens after the transaction, so network time does not hold the database open
        // and unsent packs stay stored.
        send(database);
    }

    private void send(SQLiteDatabase database) {
        List<Pack> packs = new ArrayList<>();
        try (Cursor cursor = database.query("pack", null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                Pack pack = new Pack();
                pack.loadFromCursor(cursor);
                packs.add(pack);
            }
        }
        // For each pack the URLs are tried in order, and the first answer whose message is success
        // stops the loop.
        String[] urls = HeaderBuilder.buildRealUris(this, header(), false);
        for (Pack pack : packs) {
            boolean sent = false;
            for (String url : urls) {
                try {
                    JSONObject answer = new JSONObject(httpClient.request(HttpClient.POST, url, null, pack.data));
                    // Any answer that parses updates the clock sync, even one that is not a
                    // success.
                    TimeSync.update(answer);
                    sent = "success".equals(answer.optString("message"));
                    if (sent) break;
                } catch (Exception e) {
                    AppLogger.log("U SHALL NOT PASS!", e);
                }
            }
            if (sent) {
                database.delete("pack", "_id = ?", new String[]{String.valueOf(pack.rowId)});
            } else {
                // A failed pack stays stored with _fail raised by one and is tried again next
                // round.
                database.execSQL("update pack set _fail = _fail + 1 where _id = ?", new Object[]{pack.rowId});
            }
        }
    }

    /** The pack header: the app and the device ids of the chain. */
    public JSONObject header() {
        // A null value removes its key from a JSONObject, so missing ids are simply absent; if a
        // getter throws part way, the fields put so far are kept.
        JSONObject header = new JSONObject();
        try {
            header.put("aid", appInfo.getAppId()).put("app_name", appInfo.getAppName())
                    .put("channel", appInfo.getChannel()).put("app_version", appInfo.getVersionName())
                    .put("version_code", appInfo.getVersionCode()).put("os", appInfo.getOsName())
                    .put("os_api", appInfo.getOsVersion()).put("device_id", ids.getDeviceId(null, null))
                    .put("install_id", ids.get("install_id")).put("clientudid", ids.getClientUdid(null, null))
                    .put("openudid", ids.getOpenUdid(null, null));
        } catch (Exception e) {
            AppLogger.log("U SHALL NOT PASS!", e);
        }
        return header;
    }

    /** Makes the openudid and clientudid once, then registers the device until a device id is stored. */
    public void register() {
        // Random values are passed for the openudid (a UUID with its dashes removed) and the
        // clientudid (a dashed UUID).
        ids.getOpenUdid(null, UUID.randomUUID().toString().replace("-", ""));
        ids.getClientUdid(null, UUID.randomUUID().toString());
        // Once a device id is stored, registration is skipped.
        if (!TextUtils.isEmpty(ids.getDeviceId(null, null))) return;
        try {
            JSONObject body = new JSONObject().put("magic_tag", "ss_app_log").put("header", header());
            String answer = httpClient.request(HttpClient.POST, uriConfig.getRegisterUri(), null,
                    body.toString().getBytes("UTF-8"));
            JSONObject ids = new JSONObject(answer);
            // optString with a null fallback gives null when the answer lacks the key.
            this.ids.put("install_id", ids.optString("install_id", null));
            String deviceId = this.ids.getDeviceId(null, ids.optString("device_id", null));
            // Listeners are called on the engine thread; the copy-on-write list lets others add
            // themselves while this loop runs.
            for (DeviceIdListener listener : deviceIdListeners) listener.onDeviceIdLoaded(deviceId);
        } catch (Exception e) {
            AppLogger.log("device register failed", e);
            // Any failure, whether network or JSON, schedules registration again PACK_INTERVAL
            // later.
            handler.postDelayed(this::register, PACK_INTERVAL);
        }
    }

}
