/*
 * Keeps events in a SQLite database with one table per event type and turns them into upload
 * packs. save inserts single rows; during packing, processLaunch, processOther and
 * flushPendingEvents each move one session's rows into shared arrays through collect, and
 * commitPack then writes one pack row from everything gathered and resets those arrays. The launch
 * and terminate lists and pendingArrays are instance state shared between these calls, so each
 * round of collecting must end with its commitPack before the next starts. notifySent deletes or
 * retries pack rows by their upload result.
 */
package analytics.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import app.crash.util.CrashUtils;

/**
 * The event database: one table per event type (the prototypes of {@link BaseEvent#EVENT_TYPE_MAP}). The sender
 * packs the stored events per launch and session into {@code pack} rows, which stay until the server takes them.
 * A pack holds launch, terminate, event (custom), event_v3 (v3, page, profile) and log_data arrays.
 */
public class EventStore {
    /**
     * Group i feeds events[i], times[i] and ARRAYS[i]: event into event, the eventv3, page and
     * profile tables into event_v3, log_data into log_data, so both arrays must keep the same
     * length and order.
     */
    public static final String[][] GROUPS = {{"event"}, {"eventv3", "page", "profile"}, {"log_data"}};
    private static final String[] ARRAYS = {"event", "event_v3", "log_data"};
    public static final int MAX_FAILS = 5;
    public final EventContext engine;
    /**
     * One prototype per table, reused by collect to read every row of that table.
     */
    public final HashMap<String, BaseEvent> eventMap = BaseEvent.EVENT_TYPE_MAP.getInstance();
    public final SQLiteOpenHelper dbHelper;
    /**
     * launches and terminates build up across collect calls and are reset only by commitPack.
     */
    private JSONArray launches = new JSONArray();
    private JSONArray terminates = new JSONArray();
    /**
     * Launch ids already put into a pack; never cleared, so a launch seen again in a later pass is
     * not added twice.
     */
    private final HashSet<Long> packedLaunches = new HashSet<>();
    /**
     * The events array handed to the latest collect, which commitPack reads and then empties.
     */
    private JSONArray[] pendingArrays;

    public EventStore(EventContext context) {
        this.engine = context;
        // One database file per app id at schema version 1; onUpgrade is empty, so tables are only
        // created on first open.
        dbHelper = new SQLiteOpenHelper(context.context, "applog_" + context.core.appId + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (BaseEvent prototype : eventMap.values()) db.execSQL(prototype.createTableSql());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Stores one event as a row of its table; false when the database refused it. */
    public synchronized boolean save(BaseEvent event) {
        try {
            ContentValues cv = new ContentValues();
            event.fillContentValues(cv);
            // SQLiteDatabase.insert returns -1 on failure; the id keeps that value and the check
            // below turns it into false.
            event.id = dbHelper.getWritableDatabase().insert(event.getEventName(), null, cv);
            return event.id >= 0;
        } catch (Throwable t) {
            AppLogger.logError("U SHALL NOT PASS!", t);
            return false;
        }
    }

    /** The launch rows of this app, oldest first, five at a time. */
    public static String buildQuerySql(String appId) {
        // The text has one placeholder for the app id, to be bound when run; it selects at most
        // five launches, lowest row id first.
        return "SELECT * FROM launch WHERE _app_id=? ORDER BY _id LIMIT 5";
    }

    /** Counts the stored events of each session. */
    public void loadEvents(String appId, SQLiteDatabase db, HashMap<String, JSONObject> sessions) throws Exception {
        for (String[] group : GROUPS) {
            for (String table : group) {
                // Only the GROUPS tables are counted; launch and terminate rows add nothing to a
                // session's count.
                try (Cursor c = db.rawQuery("SELECT session_id, COUNT(*) FROM " + table + " WHERE _app_id=? GROUP BY session_id",
                        new String[]{appId})) {
                    while (c.moveToNext()) {
                        JSONObject session = sessions.get(c.getString(0));
                        // A session first seen here starts at 0 and each table's count is added,
                        // e.g. 3 event rows plus 2 page rows give 5.
                        if (session == null) sessions.put(c.getString(0), session = new JSONObject().put("count", 0));
                        session.put("count", session.optInt("count") + c.getInt(1));
                    }
                }
            }
        }
    }

    /** The pack's header: the request header with the launch's user. */
    public JSONObject buildEventJson(LaunchEvent launch, JSONObject header) throws Exception {
        JSONObject json = CrashUtils.cloneWithOaid(header);
        // An empty or null user id leaves whatever the header already carries.
        if (!TextUtils.isEmpty(launch.userUniqueId)) json.put("user_unique_id", launch.userUniqueId);
        return json;
    }

    /** The current session: its launch (once), kept with the foreground flag, and its events so far. */
    public void processLaunch(String appId, JSONObject header, LaunchEvent launch, PackEvent pack, SQLiteDatabase db,
                              JSONArray[] events, long[] times, ArrayList<PackEvent> built, HashMap<String, JSONObject> sessions) throws Exception {
        // Set.add returns false for an id seen before, so only the first pass over a launch adds
        // it.
        if (packedLaunches.add(launch.id)) launches.put(launch.toJsonWithTime());
        // The cold column is rewritten from the current background flag on every pass, even when
        // the launch was packed before.
        db.execSQL("UPDATE launch SET cold=? WHERE _id=?", new Object[]{launch.background ? 1 : 0, launch.id});
        collect(appId, launch.sessionId, db, events, times);
        sessions.remove(launch.sessionId);
    }

    /** An ended session: its launch and all its events. */
    public void processOther(String appId, JSONObject header, LaunchEvent launch, PackEvent pack, PageEvent page,
                             TerminateEvent terminate, SQLiteDatabase db, JSONArray[] events, long[] times,
                             HashMap<String, JSONObject> sessions) throws Exception {
        if (packedLaunches.add(launch.id)) launches.put(launch.toJsonWithTime());
        collect(appId, launch.sessionId, db, events, times);
        sessions.remove(launch.sessionId);
    }

    /** The current session's events that came in after its launch was packed. */
    public void flushPendingEvents(String appId, JSONObject header, LaunchEvent launch, TerminateEvent terminate, PageEvent page,
                                   PackEvent pack, SQLiteDatabase db, String sessionId, JSONArray[] events, long[] times) throws Exception {
        pack.sessionId = sessionId;
        collect(appId, sessionId, db, events, times);
    }

    /** Moves a session's stored events into the pack arrays (counted in times) and deletes their rows. */
    private void collect(String appId, String sessionId, SQLiteDatabase db, JSONArray[] events, long[] times) throws Exception {
        // String.valueOf turns a null session id into the text null instead of failing.
        String[] args = {appId, String.valueOf(sessionId)};
        // Stored so commitPack can reach the arrays without their being passed again.
        pendingArrays = events;
        // The loop runs one step past GROUPS; that last step reads the terminate table.
        for (int i = 0; i <= GROUPS.length; i++) {
            for (String table : i < GROUPS.length ? GROUPS[i] : new String[]{"terminate"}) {
                BaseEvent prototype = eventMap.get(table);
                try (Cursor c = db.rawQuery("SELECT * FROM " + table + " WHERE _app_id=? AND session_id=?", args)) {
                    while (c.moveToNext()) {
                        // The prototype is overwritten row by row, so its JSON is taken at once,
                        // before the next read.
                        prototype.readFromCursor(c);
                        if (i == GROUPS.length) {
                            // Terminates go to the shared list and are not counted in times.
                            terminates.put(prototype.toJsonWithTime());
                            continue;
                        }
                        if (events[i] == null) events[i] = new JSONArray();
                        events[i].put(prototype.toJsonWithTime());
                        times[i]++;
                    }
                }
                // The session's rows in this table are deleted after reading, so the in-memory
                // arrays are their only copy until commitPack writes the pack.
                db.execSQL("DELETE FROM " + table + " WHERE _app_id=? AND session_id=?", args);
            }
        }
    }

    /** Writes what was collected as one pack row (none when nothing was), and starts the next pack. */
    public void commitPack(String appId, JSONObject header, boolean hasLaunch, PackEvent pack, SQLiteDatabase db) throws Exception {
        JSONArray[] arrays = pendingArrays;
        JSONObject body = new JSONObject();
        boolean any = false;
        // put returns the body itself, so any becomes true once an array is added; launches join
        // only when hasLaunch is set.
        if (hasLaunch && launches.length() > 0) any = body.put("launch", launches) != null;
        if (terminates.length() > 0) any = body.put("terminate", terminates) != null;
        for (int i = 0; i < ARRAYS.length; i++) {
            if (arrays != null && arrays[i] != null && arrays[i].length() > 0) any = body.put(ARRAYS[i], arrays[i]) != null;
        }
        // Both lists and the pending arrays are reset before the empty check, so collected
        // launches are cleared even when hasLaunch was false.
        launches = new JSONArray();
        terminates = new JSONArray();
        if (arrays != null) Arrays.fill(arrays, null);
        if (!any) return;
        // local_time is whole seconds, e.g. 12999 ms gives 12.
        body.put("magic_tag", "ss_app_log").put("header", header).put("local_time", System.currentTimeMillis() / 1000);
        pack.data = body.toString().getBytes(StandardCharsets.UTF_8);
        pack.appId = appId;
        pack.fail = 0;
        pack.setTime(0);
        ContentValues cv = new ContentValues();
        pack.fillContentValues(cv);
        // The row id is kept on the pack so notifySent can later delete or update that row.
        pack.id = db.insert("pack", null, cv);
    }

    /** Deletes the packs the server took; a refused stored pack counts a failure and goes after MAX_FAILS. */
    public void notifySent(String appId, ArrayList<PackEvent> sent, ArrayList<PackEvent> failed, ArrayList<PackEvent> built) {
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            for (PackEvent pack : sent) db.delete("pack", "_id=?", new String[]{String.valueOf(pack.id)});
            for (PackEvent pack : failed) {
                // The count rises before the test: a pack at 4 failures reaches 5 and is deleted
                // and reported dropped, while one at 2 becomes 3 and is written back.
                if (++pack.fail >= MAX_FAILS) {
                    db.delete("pack", "_id=?", new String[]{String.valueOf(pack.id)});
                    engine.core.eventListenerGroup.onEventDropped(pack.id, "pack");
                } else {
                    ContentValues cv = new ContentValues();
                    cv.put("_fail", pack.fail);
                    db.update("pack", cv, "_id=?", new String[]{String.valueOf(pack.id)});
                }
            }
        } catch (Throwable t) {
            // Any database error stops the loops here, leaving the remaining packs unprocessed.
            AppLogger.logError("U SHALL NOT PASS!", t);
        }
    }
}
