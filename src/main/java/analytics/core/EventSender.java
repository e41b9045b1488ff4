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
    public final CongestionState downgrade;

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
            Bundle bundle = playSession.buildBundle(now, 50000L);
            if (bundle != null) {
                // The play session event is flushed at once.
                core.trackBundleWithType("play_session", bundle, 1);
                core.flush();
            }
        }
        SessionState sessionState = this.engine.sessionState;


        if ((sessionState.getPendingCount() == 0)) {

            return false;
        }

        sessionState.putHeader("access", NetworkUtils.getNetworkAccessType(sessionState.context));
        JSONObject jsonObject = CrashUtils.cloneWithOaid(sessionState.getHeaders());

        if (jsonObject == null) {
            AppLogger.logError("U SHALL NOT PASS!", null);
            return false;
        }
        JsonCallback jsonCallback = core.jsonCallback;
        if (jsonCallback != null) {

            jsonCallback.onJsonReceived(jsonObject);
        }
        ArrayList<PackEvent> arrayList1 = new ArrayList<PackEvent>();
        ArrayList<PackEvent> arrayList2 = new ArrayList<PackEvent>();
        EventStore eventStore = this.engine.getEventStore();
        String str = this.core.appId;
        ArrayList<PackEvent> arrayList;
        // The launch, terminate, page and pack objects in eventMap are shared and refilled for
        // each row, so the whole packing pass holds the store lock.
        synchronized (eventStore) {
            LaunchEvent launchEvent = (LaunchEvent) eventStore.eventMap.get("launch");
            TerminateEvent terminateEvent = (TerminateEvent) eventStore.eventMap.get("terminate");
            PageEvent pageEvent = (PageEvent) eventStore.eventMap.get("page");
            PackEvent packEvent = (PackEvent) eventStore.eventMap.get("pack");

            arrayList = new ArrayList<PackEvent>();
            Cursor cursor = null;
            JSONObject jSONObject1 = null;
            SQLiteDatabase db = null;
            String currentSessionId = null;
            JSONObject sessionJson = jsonObject;
            try {
                JSONArray[] events =  new JSONArray[3];

                long[] times =  new long[3];

                HashMap<String, JSONObject> sessions = new HashMap<String, JSONObject>();
                db = eventStore.dbHelper.getWritableDatabase();
                eventStore.loadEvents(str, db, sessions);
                db.beginTransaction();

                cursor = db.rawQuery(EventStore.buildQuerySql(str), new String[]{str});
                PlaySession playSession2 = eventStore.engine.playSession;
                currentSessionId = playSession2.sessionId;
                boolean isCold = playSession2.isCold;
                jSONObject1 = sessionJson;
                // The launch row of the current session is kept, and its cold flag is set to the
                // inverse of isCold. Launch rows of other sessions are processed and then deleted.
                // Every row ends in a committed pack.
                while (cursor.moveToNext()) {
                    launchEvent.readFromCursor(cursor);
                    packEvent.sessionId = launchEvent.sessionId;
                    jSONObject1 = eventStore.buildEventJson(launchEvent, sessionJson);
                    if (TextUtils.equals(launchEvent.sessionId, currentSessionId)) {
                        launchEvent.cold = !isCold;
                        eventStore.processLaunch(str, jSONObject1, launchEvent, packEvent, db, events, times, arrayList, sessions);
                    } else {
                        eventStore.processOther(str, jSONObject1, launchEvent, packEvent, pageEvent, terminateEvent, db, events, times, sessions);
                        db.execSQL("DELETE FROM launch WHERE _id=?", new String[]{String.valueOf(launchEvent.id)});
                    }
                    eventStore.commitPack(str, jSONObject1, true, packEvent, db);
                }
                // With fewer than 5 launch rows and a current session id, the pending events of
                // the current session go into one more pack.
                if (cursor.getCount() < 5 && !TextUtils.isEmpty (currentSessionId)) {
                    eventStore.flushPendingEvents(str, jSONObject1, launchEvent, terminateEvent, pageEvent, packEvent, db, currentSessionId, events, times);
                    eventStore.commitPack(str, jSONObject1, false, packEvent, db);
                }
                // Any throwable skips this line, so the transaction is not marked successful.
                db.setTransactionSuccessful();
            } catch (Throwable throwable) {
                AppLogger.logError("U SHALL NOT PASS!", throwable);

            } finally {
                CrashUtils.closeQuietly(cursor);
                CrashUtils.endTransactionQuiet(db);
            }
        }

        // Limits the number of send attempts per window of the current downgrade step.
        CongestionState congestionState = this.downgrade;
        boolean shouldSend;
        // downgradeStep[0] is the window length and downgradeStep[2] the attempt cap. With a cap
        // of 3, the call that opens a window sets the count to 1 and the next two raise it to 3,
        // so a fourth call in that window is blocked.
        if (congestionState.isCongestionEnabled()) {
            long timeMillis = System.currentTimeMillis();
            long[] downgradeStep = CongestionState.downgradeSteps[congestionState.downgradeIndex];
            if (timeMillis - congestionState.windowStart >= downgradeStep[0]) {
                congestionState.retryCount = 1;
                congestionState.windowStart = timeMillis;
                shouldSend = true;
            } else if (congestionState.retryCount >= downgradeStep[2]) {
                shouldSend = false;
            } else {
                congestionState.retryCount++;
                shouldSend = true;
            }
        } else {
            shouldSend = true;
        }

        // When blocked, every pack built this round is reported as failed, and no stored packs are
        // read.
        if (!shouldSend) {
            arrayList2.addAll(arrayList);
            eventStore.notifySent(str, arrayList1, arrayList2, arrayList);
            return true;
        }

        EventContext eventContext = this.engine;
        AppConfig appConfig = eventContext.appConfig;
        sessionState = eventContext.sessionState;
        ArrayList<PackEvent> packs = new ArrayList<PackEvent>();
        if (!arrayList.isEmpty())
            packs.addAll(arrayList);

        ArrayList<PackEvent> arrayList4 = new ArrayList<PackEvent>();
        PackEvent packEvent1 = (PackEvent) eventStore.eventMap.get("pack");
        Cursor cursor = null;
        try {
            SQLiteDatabase sQLiteDatabase = eventStore.dbHelper.getWritableDatabase();

            // Up to 8 of the newest stored packs, newest first, are added after the packs built
            // this round.
            cursor = sQLiteDatabase.rawQuery("SELECT * FROM pack WHERE _app_id=?  ORDER BY _id DESC LIMIT 8",
                    new String[]{String.valueOf(str)});
            while (cursor.moveToNext()) {
                // Cloned before each read, so every list entry is its own object and not the
                // shared template.
                packEvent1 = (PackEvent) packEvent1.clone();
                packEvent1.readFromCursor(cursor);
                arrayList4.add(packEvent1);
            }
        } catch (Throwable throwable) {
            AppLogger.logError("U SHALL NOT PASS!", throwable);
        } finally {
            CrashUtils.closeQuietly(cursor);
        }
        if (!arrayList4.isEmpty())
            packs.addAll(arrayList4);

        int size =  packs.size();
        if (size <= 0) {
            return true;
        }
        for (PackEvent packEvent : packs) {
            // Packs with null or empty data skip sending and are counted as sent.
            if (packEvent.data != null && packEvent.data.length > 0) {
                boolean shouldDownNext;
                rateCheck: {
                    // Per-window request limit, then random sampling by the drop rate (out of 10000).
                    if (appConfig.dropRate > 0) {
                        long window = appConfig.getRateWindow();
                        long currentTimeMillis1 = System.currentTimeMillis();
                        long windowStart = appConfig.rateWindowStart;
                        int count;
                        if (currentTimeMillis1 < windowStart + window) {
                            count = appConfig.requestCount;
                            if (count >= appConfig.maxRequestsPerWindow) {
                                shouldDownNext = true;
                                break rateCheck;
                            }
                            count++;
                        } else {
                            // Moves the window start forward by whole windows. With start 1000,
                            // window 600 and now 2500, the new start is 1000 + 2*600 = 2200.
                            appConfig.rateWindowStart = (currentTimeMillis1 - windowStart) / window * window + windowStart;
                            count = 1;
                        }
                        appConfig.requestCount = count;
                    }
                    int dropRate = appConfig.dropRate;
                    // A dropRate of 0 or below never drops, and 10000 or above always drops. A
                    // rate of 2500 drops about a quarter, since nextInt(10000) must be at least
                    // 2500 to send.
                    if (dropRate < 10000
                            && (dropRate <= 0 || dropRate >= 10000 || new Random().nextInt(10000) >= appConfig.dropRate)) {
                        shouldDownNext = false;
                    } else {
                        shouldDownNext = true;
                    }
                }
                if (shouldDownNext) {
                    // A limited or dropped pack counts as failed only if it was built this round.
                    // Stored packs are left as they are.
                    if (arrayList.contains(packEvent))
                        arrayList2.add(packEvent);

                    continue;
                }
                String[] sss = core.urlBuilder.buildUrls(this.engine, sessionState.getHeaders(), false, packEvent.eventType);
                int successs = core.httpClient.send(sss, packEvent.data, appConfig);
                // On server busy, the sender steps to the next downgrade step and persists it, or
                // at the last step only resets the level. Sending then stops for the rest of this
                // round.
                if (ResponseCodes.isServerBusy(successs)) {
                    CongestionState congestionState1 = this.downgrade;
                    if (congestionState1.isCongestionEnabled()) {
                        if (congestionState1.downgradeIndex < CongestionState.downgradeSteps.length - 1) {
                            long timeMillis = System.currentTimeMillis();
                            congestionState1.downgradeIndex++;
                            congestionState1.retryCount = 1;
                            congestionState1.currentLevel = 0;
                            congestionState1.windowStart = timeMillis;
                            congestionState1.lastTime = timeMillis;

                            congestionState1.config.prefs.edit()
                                    .putLong("sender_downgrade_time", timeMillis)
                                    .putInt("sender_downgrade_index", congestionState1.downgradeIndex).apply();
                        } else {

                            congestionState1.currentLevel = 0;
                        }
                    }

                    if (arrayList.contains(packEvent))
                        arrayList2.add(packEvent);

                    break;
                }
                // Any other non-200 result marks the pack failed, whether it was built this round
                // or stored.
                if (successs != 200) {
                    arrayList2.add(packEvent);
                    continue;
                }
                CongestionState congestionState1 = this.downgrade;

                if  (congestionState1.isCongestionEnabled()) {

                    long currentTimeMillis1 = System.currentTimeMillis();
                    int currentLevel = congestionState1.currentLevel;
                    long[] downgradeStep = CongestionState.downgradeSteps[congestionState1.downgradeIndex];
                    // Each success raises the level while it is below downgradeStep[1] and within
                    // 1800000 ms (30 minutes) of lastTime. Otherwise the index steps back one and
                    // is persisted, and the level restarts at 1. At index 0 nothing changes.
                    int success =  (currentLevel < downgradeStep[1] && currentTimeMillis1 - congestionState1.lastTime <= 1800000L) ? 1 : 0;
                    if (success != 0) {
                        congestionState1.currentLevel++;
                    } else if (congestionState1.downgradeIndex > 0) {

                        long timeMillis = System.currentTimeMillis();
                        congestionState1.downgradeIndex--;
                        congestionState1.retryCount = 1;
                        congestionState1.currentLevel = 1;
                        congestionState1.windowStart = timeMillis;
                        congestionState1.lastTime = timeMillis;
                        congestionState1.config.prefs.edit()
                                .putLong("sender_downgrade_time", timeMillis)
                                .putInt("sender_downgrade_index", congestionState1.downgradeIndex).apply();
                    }

                }
            }
            arrayList1.add(packEvent);
        }

        // Skipped when no pack was sent or failed.
        if (arrayList1.size() > 0 || arrayList2.size() > 0)
            eventStore.notifySent(str, arrayList1, arrayList2, arrayList);


        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append("sender");
        stringBuilder1.append(" successfully send ");
        stringBuilder1.append(arrayList1.size());
        stringBuilder1.append(" packs (total: ");

        stringBuilder1.append(packs.size());
        stringBuilder1.append(")");
        AppLogger.logEnabled(stringBuilder1.toString());
        return true;
    }

}
