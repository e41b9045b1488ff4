/*
 * Runs as a periodic task that first flushes a play-session event. Then, inside one database
 * transaction locked on the event store, it turns stored launch rows into committed packs, and it
 * finally uploads those new packs together with up to eight stored ones. A persisted congestion
 * state limits attempts per window, steps up after a server-busy reply and steps back down after
 * enough successes. AppConfig applies a separate request limit and drop rate. Results go back to
 * the event store as sent and failed lists.
 */
package analytics.core;

import app.crash.util.CrashUtils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.analytics.api.JsonCallback;

/**
 * Packs stored launch sessions and sends pending packs from the database.
 */
public class EventSender extends BaseTask {
    /**
     * Congestion state whose saved keys use the "sender_" prefix. Its downgradeIndex selects a row
     * of CongestionState.downgradeSteps, read here as [0] window length, [1] successes counted
     * before stepping down and [2] attempts allowed per window.
     */
    public final CongestionState downgrade;

    /**
     * A single retry delay of 10000 ms.
     */
    public static final long[] BACKOFF_DELAYS = new long[]{10000L};

    public EventSender(EventContext context) {
        super(context);
        this.downgrade = new CongestionState("sender_", context.appConfig);
    }

    @Override
    public long[] getBackoffDelays() {
        return BACKOFF_DELAYS;
    }

    @Override
    public boolean startsAtOnce() {
        return true;
    }

    @Override
    public long getInterval() {
        // The run interval equals the AppConfig rate window, the same window used by the
        // per-window request count in doWork.
        return engine.appConfig.getRateWindow();
    }

    @Override
    public String getName() {
        return "sender";
    }

    @Override
    public  boolean doWork() {
        long now = System.currentTimeMillis();
        PlaySession playSession = engine.playSession;
        if (playSession != null)  {
            // The current time and 50000L are passed as given; a null bundle means there is no
            // play-session event to report.
            Bundle bundle = playSession.buildBundle(now, 50000L);
            if (bundle != null) {
                // The play session event is flushed at once.
                core.trackBundleWithType("play_session", bundle, 1);
                core.flush();
            }
        }
        SessionState sessionState = this.engine.sessionState;


        // With no server id the run stops before any packing or sending and returns false.
        if (sessionState.getServerIdCount() == 0) {

            return false;
        }

        // The network access type is written into the shared headers before they are copied, so
        // the copy taken next includes it.
        sessionState.putHeader("access", NetworkUtils.getNetworkAccessType(sessionState.context));
        JSONObject header = CrashUtils.cloneWithOaid(sessionState.getHeaders());

        // A null copy ends the run with false before the database is touched.
        if (header == null) {
            AppLogger.logError("U SHALL NOT PASS!", null);
            return false;
        }
        JsonCallback jsonCallback = core.jsonCallback;
        if (jsonCallback != null) {

            // The callback receives the same header object that is later passed into pack
            // building.
            jsonCallback.onJsonReceived(header);
        }
        ArrayList<PackEvent> sentPacks = new ArrayList<PackEvent>();
        ArrayList<PackEvent> failedPacks = new ArrayList<PackEvent>();
        EventStore eventStore = this.engine.getEventStore();
        String appId = this.core.appId;
        ArrayList<PackEvent> builtPacks;
        // The lock serializes packing with other code synchronized on the same store. The launch,
        // terminate, page and pack objects are templates from eventMap, and each readFromCursor
        // overwrites them.
        synchronized (eventStore) {
            LaunchEvent launchEvent = (LaunchEvent) eventStore.eventMap.get("launch");
            TerminateEvent terminateEvent = (TerminateEvent) eventStore.eventMap.get("terminate");
            PageEvent pageEvent = (PageEvent) eventStore.eventMap.get("page");
            PackEvent packEvent = (PackEvent) eventStore.eventMap.get("pack");

            builtPacks = new ArrayList<PackEvent>();
            Cursor cursor = null;
            JSONObject packHeader = null;
            SQLiteDatabase db = null;
            String currentSessionId = null;
            try {
                // events and times each have three slots, shared by the process calls and
                // flushPendingEvents across all rows of this run.
                JSONArray[] events =  new JSONArray[3];

                long[] times =  new long[3];

                HashMap<String, JSONObject> sessions = new HashMap<String, JSONObject>();
                db = eventStore.dbHelper.getWritableDatabase();
                // Sessions are loaded before the transaction begins, into the map that is then
                // passed to each process call.
                eventStore.loadEvents(appId, db, sessions);
                db.beginTransaction();

                cursor = db.rawQuery(EventStore.buildQuerySql(appId), new String[]{appId});
                PlaySession session = eventStore.engine.playSession;
                currentSessionId = session.sessionId;
                boolean foreground = session.foreground;
                packHeader = header;
                // The launch row of the current session is kept, and its background flag is set to the
                // inverse of foreground. Launch rows of other sessions are processed and then deleted.
                // Every row ends in a committed pack.
                while (cursor.moveToNext()) {
                    launchEvent.readFromCursor(cursor);
                    packEvent.sessionId = launchEvent.sessionId;
                    packHeader = eventStore.buildEventJson(launchEvent, header);
                    if (TextUtils.equals(launchEvent.sessionId, currentSessionId)) {
                        launchEvent.background = !foreground;
                        eventStore.processLaunch(appId, packHeader, launchEvent, packEvent, db, events, times, builtPacks, sessions);
                    } else {
                        eventStore.processOther(appId, packHeader, launchEvent, packEvent, pageEvent, terminateEvent, db, events, times, sessions);
                        // The delete runs inside the transaction, so a failure later in the loop
                        // rolls it back too.
                        db.execSQL("DELETE FROM launch WHERE _id=?", new String[]{String.valueOf(launchEvent.id)});
                    }
                    eventStore.commitPack(appId, packHeader, true, packEvent, db);
                }
                // With fewer than five launch rows and a known current session, pending events of
                // that session are flushed and committed as one more pack. That pack passes false
                // as the flag, while each per-row commit passes true.
                if (cursor.getCount() < 5 && !TextUtils.isEmpty (currentSessionId)) {
                    eventStore.flushPendingEvents(appId, packHeader, launchEvent, terminateEvent, pageEvent, packEvent, db, currentSessionId, events, times);
                    eventStore.commitPack(appId, packHeader, false, packEvent, db);
                }
                // If anything above throws, this step is skipped and the transaction ends without
                // the success mark, so SQLite rolls back every delete and commit of this run;
                // builtPacks may still hold packs added before the failure.
                db.setTransactionSuccessful();
            } catch (Throwable throwable) {
                AppLogger.logError("U SHALL NOT PASS!", throwable);

            } finally {
                CrashUtils.closeQuietly(cursor);
                CrashUtils.endTransactionQuiet(db);
            }
        }

        // Limits the number of send attempts per window of the current downgrade step.
        boolean shouldSend;
        // With downgradeStep[2] = 3, the call that opens a new window sets attemptCount to 1 and
        // the next two raise it to 2 and 3. A fourth call within the same window is refused.
        if (downgrade.isCongestionEnabled()) {
            long timeMillis = System.currentTimeMillis();
            long[] downgradeStep = CongestionState.downgradeSteps[downgrade.downgradeIndex];
            if (timeMillis - downgrade.windowStart >= downgradeStep[0]) {
                downgrade.attemptCount = 1;
                downgrade.windowStart = timeMillis;
                shouldSend = true;
            } else if (downgrade.attemptCount >= downgradeStep[2]) {
                shouldSend = false;
            } else {
                downgrade.attemptCount++;
                shouldSend = true;
            }
        } else {
            shouldSend = true;
        }

        if (!shouldSend) {
            // When refused, every pack built in this run is reported as failed and nothing is
            // uploaded; stored packs are not touched, and the run returns true.
            failedPacks.addAll(builtPacks);
            eventStore.notifySent(appId, sentPacks, failedPacks, builtPacks);
            return true;
        }

        AppConfig appConfig = engine.appConfig;
        sessionState = engine.sessionState;
        ArrayList<PackEvent> packs = new ArrayList<PackEvent>();
        if (!builtPacks.isEmpty())
            packs.addAll(builtPacks);

        ArrayList<PackEvent> storedPacks = new ArrayList<PackEvent>();
        // Each row is read into the object returned by clone() on the previous one, not into the
        // template itself.
        PackEvent storedPack = (PackEvent) eventStore.eventMap.get("pack");
        Cursor cursor = null;
        try {
            SQLiteDatabase db = eventStore.dbHelper.getWritableDatabase();

            cursor = db.rawQuery("SELECT * FROM pack WHERE _app_id=?  ORDER BY _id DESC LIMIT 8",
                    new String[]{String.valueOf(appId)});
            while (cursor.moveToNext()) {
                storedPack = storedPack.clone();
                storedPack.readFromCursor(cursor);
                storedPacks.add(storedPack);
            }
        } catch (Throwable throwable) {
            AppLogger.logError("U SHALL NOT PASS!", throwable);
        } finally {
            CrashUtils.closeQuietly(cursor);
        }
        if (!storedPacks.isEmpty())
            packs.addAll(storedPacks);

        // Having no packs at all still counts as a completed run.
        if (packs.size() <= 0) {
            return true;
        }
        for (PackEvent packEvent : packs) {
            // A pack whose data is null or empty skips the checks and the upload but still reaches
            // sentPacks below.
            if (packEvent.data != null && packEvent.data.length > 0) {
                boolean shouldDownNext;
                rateCheck: {
                    // Per-window request limit, then random sampling by the drop rate (out of 10000).
                    if (appConfig.dropRate > 0) {
                        // The request limit applies only while dropRate is positive.
                        long window = appConfig.getRateWindow();
                        long currentTime = System.currentTimeMillis();
                        long windowStart = appConfig.rateWindowStart;
                        int count;
                        if (currentTime < windowStart + window) {
                            count = appConfig.requestCount;
                            // At the limit the pack is dropped for this run and the count is left
                            // unchanged.
                            if (count >= appConfig.maxRequestsPerWindow) {
                                shouldDownNext = true;
                                break rateCheck;
                            }
                            count++;
                        } else {
                            // The window start is realigned to the window grid. With windowStart
                            // 1000, window 600 and now 2500, (2500 - 1000) / 600 = 2, so the new
                            // start is 1000 + 2 * 600 = 2200 and the count restarts at 1.
                            appConfig.rateWindowStart = (currentTime - windowStart) / window * window + windowStart;
                            count = 1;
                        }
                        appConfig.requestCount = count;
                    }
                    int dropRate = appConfig.dropRate;
                    // A drop rate of 0 or below always sends, and 10000 or above always drops. A
                    // rate of 2500 drops when nextInt(10000) returns 0 to 2499, about one pack in
                    // four.
                    if (dropRate < 10000
                            && (dropRate <= 0 || dropRate >= 10000 || new Random().nextInt(10000) >= appConfig.dropRate)) {
                        shouldDownNext = false;
                    } else {
                        shouldDownNext = true;
                    }
                }
                if (shouldDownNext) {
                    // A dropped pack counts as failed only if it was built in this run; a dropped
                    // stored pack is listed as neither sent nor failed.
                    if (builtPacks.contains(packEvent))
                        failedPacks.add(packEvent);

                    continue;
                }
                // URLs are built from the live sessionState headers rather than the copied header,
                // together with the pack's eventType.
                String[] urls = core.urlBuilder.buildUrls(this.engine, sessionState.getHeaders(), false, packEvent.eventType);
                int code = core.httpClient.send(urls, packEvent.data, appConfig);
                if (ResponseCodes.isServerBusy(code)) {
                    // After a busy reply, congestion moves one row toward the end of
                    // downgradeSteps, resets its counters and saves the new index and time to
                    // prefs. At the last row only currentLevel is reset.
                    if (downgrade.isCongestionEnabled()) {
                        if (downgrade.downgradeIndex < CongestionState.downgradeSteps.length - 1) {
                            long timeMillis = System.currentTimeMillis();
                            downgrade.downgradeIndex++;
                            downgrade.attemptCount = 1;
                            downgrade.currentLevel = 0;
                            downgrade.windowStart = timeMillis;
                            downgrade.lastTime = timeMillis;

                            downgrade.config.prefs.edit()
                                    .putLong("sender_downgrade_time", timeMillis)
                                    .putInt("sender_downgrade_index", downgrade.downgradeIndex).apply();
                        } else {

                            downgrade.currentLevel = 0;
                        }
                    }

                    if (builtPacks.contains(packEvent))
                        failedPacks.add(packEvent);

                    // A busy reply stops the loop, so the remaining packs are neither sent nor
                    // marked failed in this run.
                    break;
                }
                if (code != ResponseCodes.OK) {
                    // Any other non-OK code marks the pack failed, whether it was built in this
                    // run or loaded from the table, and moves on to the next pack.
                    failedPacks.add(packEvent);
                    continue;
                }

                if  (downgrade.isCongestionEnabled()) {

                    long currentTime = System.currentTimeMillis();
                    int currentLevel = downgrade.currentLevel;
                    long[] downgradeStep = CongestionState.downgradeSteps[downgrade.downgradeIndex];
                    // Each OK raises currentLevel while it is below downgradeStep[1] and lastTime
                    // is at most 30 minutes (1800000 ms) old. Otherwise, above row 0, the index
                    // steps back one row with currentLevel set to 1 and the change saved. The
                    // increment does not refresh lastTime, so more than 30 minutes after a step
                    // change the next OK steps back at once.
                    if (currentLevel < downgradeStep[1] && currentTime - downgrade.lastTime <= 1800000L) {
                        downgrade.currentLevel++;
                    } else if (downgrade.downgradeIndex > 0) {

                        long timeMillis = System.currentTimeMillis();
                        downgrade.downgradeIndex--;
                        downgrade.attemptCount = 1;
                        downgrade.currentLevel = 1;
                        downgrade.windowStart = timeMillis;
                        downgrade.lastTime = timeMillis;
                        downgrade.config.prefs.edit()
                                .putLong("sender_downgrade_time", timeMillis)
                                .putInt("sender_downgrade_index", downgrade.downgradeIndex).apply();
                    }

                }
            }
            // Reached by OK uploads and by packs without data.
            sentPacks.add(packEvent);
        }

        // notifySent is skipped when both lists are empty.
        if (sentPacks.size() > 0 || failedPacks.size() > 0)
            eventStore.notifySent(appId, sentPacks, failedPacks, builtPacks);


        AppLogger.logEnabled("sender successfully send " + sentPacks.size() + " packs (total: " + packs.size() + ")");
        return true;
    }

}
