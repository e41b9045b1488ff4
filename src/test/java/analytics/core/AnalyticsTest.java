/*
 * Drives the AppLog-based AnalyticsCore against a local HTTP server started by StandInServer. Its
 * AppLogHandler static fields hold the packs received, the settings returned and a busy switch.
 * setUp clears that shared state and the cached OpenUdidProvider ids before each test. Most tests
 * then build an instance with newCore and call steps such as fetchSettings, register and
 * EventSender.doWork directly, checking the SQLite tables through rows and the packs the server
 * received.
 */
package analytics.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.os.Build;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.InitConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import sdk.analytics.api.EventRecorder;
import sdk.analytics.api.EventReporter;
import sdk.analytics.api.ViewIds;
import server.AppLogHandler;
import server.StandInServer;

/** The AppLog SDK against the stand-in collector. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        // These fields are static and outlive each test, so they go back to empty defaults here.
        AppLogHandler.packs.clear();
        AppLogHandler.busy = false;
        AppLogHandler.settings = new JSONObject();
        // OpenUdidProvider caches both ids in static fields; clearing them makes each test read or
        // create its ids anew.
        OpenUdidProvider.openUdid = null;
        OpenUdidProvider.sDeviceId = null;
    }

    /** An instance with its engine but without the timed workers, so each step runs when the test calls it. */
    private AnalyticsCore newCore(String aid) {
        InitConfig config = new InitConfig(aid, "test");
        config.setAutoStart(false);
        AnalyticsCore core = new AnalyticsCore();
        core.init(app, config);
        // The play session is started by hand at the current time; stored events carry the id that
        // getSessionId reports.
        core.engine.playSession.startSession(System.currentTimeMillis());
        return core;
    }

    private static int rows(AnalyticsCore core, String table) {
        // Counts every row of the named table through the engine's own database;
        // try-with-resources closes the cursor.
        try (Cursor c = core.engine.eventStore.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM " + table, null)) {
            return c.getCount();
        }
    }

    @Test
    public void startsOnceAndLogsThroughTheConfigLogger() throws Exception {
        List<String> lines = new ArrayList<>();
        InitConfig config = new InitConfig("1001", "drama");
        config.setLogger((msg, t) -> lines.add(msg));
        config.setLogEnable(true);
        // AppLog's default instance may already be started by the app's own start in this process.
        AnalyticsCore core = new AnalyticsCore();
        core.init(app, config);
        // The second init is ignored: the app id stays 1001 and the logger gets the
        // already-initialized line.
        core.init(app, new InitConfig("1002", "other"));
        assertTrue(core.isInitialized());
        assertEquals("1001", core.getAppId());
        assertTrue(lines.contains("AppLog 1001 initialized, channel drama"));
        assertTrue(lines.contains("AppLog 1001 is already initialized"));
        assertNotNull(core.getSessionId());
        core.onEventV3("app_open", null);
        core.flush();
        // flush returns before the upload ends, so this polls up to 100 times at 50 ms each, about
        // 5 seconds, until the server holds a pack.
        for (int i = 0; i < 100 && AppLogHandler.packs.isEmpty(); i++) Thread.sleep(50);
        assertEquals("app_open", AppLogHandler.packs.get(0).getJSONArray("event_v3").getJSONObject(0).getString("event"));
    }

    @Test
    public void eventsAreFilteredStampedStoredAndTold() throws Exception {
        // These settings block the event ad_show and strip the parameter phone from play events;
        // fetchSettings below loads them before any event is tracked.
        AppLogHandler.settings = new JSONObject("{\"event_list\":{\"is_block\":1,\"events\":[\"ad_show\"],"
                + "\"params\":{\"play\":[\"phone\"]}}}");
        AnalyticsCore core = newCore("2001");
        List<String> told = new ArrayList<>();
        core.addDataObserver(new IDataObserver() {
            public void onIdLoaded(String did, String iid, String ssid) { told.add("ids"); }
            public void onRemoteIdGet(boolean c, String a, String b, String d, String e, String f, String g) { }
            public void onRemoteConfigGet(boolean changed, JSONObject config) { told.add("config"); }
            public void onRemoteAbConfigGet(boolean changed, JSONObject abConfig) { }
            public void onAbVidsChange(String vids, String extVids) { }
        });
        // Both calls return true and tell the observer in this order, giving the first two
        // entries: config, then ids.
        assertTrue(core.engine.fetchSettings());
        assertTrue(core.engine.sessionState.register());
        List<String> dropped = new ArrayList<>();
        core.addEventFilter(new EventReporter() {
            @Override
            public void reportEvent(String category, String action, String label, long value, long ext, String json) {
                told.add(category + "/" + action);
            }

            @Override
            public void onEventV3(String event, JSONObject params) {
                told.add(event + params);
            }
        });
        core.addEventRecorder(new EventRecorder() {
            @Override
            public void onEventRecorded(long index, String eventName, JSONObject eventObj) {
            }

            @Override
            public void onEventDropped(long index, String eventName) {
                dropped.add(eventName);
            }
        });
        core.onEventV3("play", new JSONObject().put("drama", 7).put("phone", "123"));
        core.onEventV3("ad_show", null);
        core.trackLegacyEventWithDetails("umeng", "click", "label", 1, 2, null);
        core.trackProfile("__profile_set", new JSONObject().put("age", 3));

        // The filter sees play already without phone and sees the legacy event as category/action;
        // neither the blocked ad_show nor the profile reaches it.
        assertEquals(List.of("config", "ids", "play{\"drama\":7}", "umeng/click"), told);
        assertEquals(List.of("ad_show"), dropped);
        // Only play lands in eventv3, with its filtered params, the session id and app id 2001;
        // the legacy event and the profile go to the tables event and profile.
        try (Cursor c = core.engine.eventStore.dbHelper.getReadableDatabase()
                .rawQuery("SELECT session_id, params, _app_id FROM eventv3", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(core.getSessionId(), c.getString(0));
            assertEquals("{\"drama\":7}", c.getString(1));
            assertEquals("2001", c.getString(2));
        }
        assertEquals(1, rows(core, "event"));
        assertEquals(1, rows(core, "profile"));
    }

    @Test
    public void packsAreUploadedOnceAndBusyBacksOff() throws Exception {
        AnalyticsCore core = newCore("3001");
        // Quitting the engine's looper stops its own workers, so packs go out only when the test
        // calls doWork.
        core.engine.handler.getLooper().quit();
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        core.engine.playSession.onActivityResumed(activity);
        core.onEventV3("play", new JSONObject().put("drama", 1));
        // Moving the last heartbeat one minute back makes the first pack carry a play_session
        // event after play.
        core.engine.playSession.lastHeartbeat -= 60000;
        EventSender sender = core.engine.sender;

        // The first send carries the launch from the resumed activity and both events under the
        // device id, and it deletes the pack row once uploaded.
        assertTrue(sender.doWork());
        assertEquals(1, AppLogHandler.packs.size());
        JSONObject pack = AppLogHandler.packs.get(0);
        assertEquals(1, pack.getJSONArray("launch").length());
        JSONArray events = pack.getJSONArray("event_v3");
        assertEquals(2, events.length());
        assertEquals("play", events.getJSONObject(0).getString("event"));
        assertEquals("play_session", events.getJSONObject(1).getString("event"));
        assertEquals(core.getDid(), pack.getJSONObject("header").getString("device_id"));
        assertEquals(0, rows(core, "pack"));
        // Pausing ends the launch: the next pack has one terminate, no launch, and bav2b_page as
        // its first event.
        core.engine.playSession.onActivityPaused(activity);
        assertTrue(sender.doWork());
        assertEquals(2, AppLogHandler.packs.size());
        assertFalse(AppLogHandler.packs.get(1).has("launch"));
        assertEquals(1, AppLogHandler.packs.get(1).getJSONArray("terminate").length());
        assertEquals("bav2b_page", AppLogHandler.packs.get(1).getJSONArray("event_v3").getJSONObject(0).getString("event"));
        // With nothing new, doWork still returns true but sends no pack.
        assertTrue(sender.doWork());
        assertEquals(2, AppLogHandler.packs.size());

        // While the server answers busy, the pack stays stored and the downgrade index rises to 1;
        // it is saved in prefs, so a new EventSender reads it back.
        AppLogHandler.busy = true;
        core.onEventV3("play", null);
        assertTrue(sender.doWork());
        assertEquals(1, rows(core, "pack"));
        assertEquals(1, core.engine.appConfig.prefs.getInt("sender_downgrade_index", 0));
        assertEquals(1, new EventSender(core.engine).downgrade.downgradeIndex);
        // Right after the busy answer, the next doWork sends nothing even though the server is
        // free again, so the stored pack waits.
        AppLogHandler.busy = false;
        assertTrue(sender.doWork());
        assertEquals(2, AppLogHandler.packs.size());
        assertEquals(1, rows(core, "pack"));
    }

    @Test
    public void droppedOrCappedPacksStayStored() throws Exception {
        AnalyticsCore core = newCore("3002");
        core.engine.handler.getLooper().quit();
        core.onEventV3("play", null);
        AppConfig config = core.engine.appConfig;
        // Neither dropRate 10000 nor dropRate 1 with maxRequestsPerWindow 0 lets the pack out, and
        // its row stays in table pack both times.
        config.dropRate = 10000;
        assertTrue(core.engine.sender.doWork());
        config.dropRate = 1;
        config.maxRequestsPerWindow = 0;
        assertTrue(core.engine.sender.doWork());
        assertEquals(0, AppLogHandler.packs.size());
        assertEquals(1, rows(core, "pack"));
        // With dropRate back at 0 and maxRequestsPerWindow still 0, the next doWork sends the pack
        // and deletes its row.
        config.dropRate = 0;
        assertTrue(core.engine.sender.doWork());
        assertEquals(1, AppLogHandler.packs.size());
        assertEquals(0, rows(core, "pack"));
    }

    @Test
    public void verifyModeEndsAfterFourFailedPings() {
        // Only verify pings with the key good succeed at the server.
        AppLogHandler.verifyKeys.add("good");
        AnalyticsCore core = newCore("4001");
        core.trackingEnabled = true;
        EventVerifyTask good = new EventVerifyTask(core.engine, "good");
        EventVerifyTask bad = new EventVerifyTask(core.engine, "bad");
        // Three failed pings from the bad task leave tracking on and its fourth turns it off, so
        // the good task's successes in between do not reset its count.
        for (int i = 0; i < 3; i++) {
            good.doWork();
            bad.doWork();
        }
        assertTrue(core.isTrackingEnabled());
        good.doWork();
        assertTrue(core.isTrackingEnabled());
        bad.doWork();
        assertFalse(core.isTrackingEnabled());
    }

    @Test
    public void deviceIdsAreKeptAcrossStoresAndCleared() throws Exception {
        AnalyticsCore core = newCore("5001");
        OpenUdidProvider provider = core.engine.sessionState.provider;
        // The first read creates a 16-character id and stores it.
        String openUdid = provider.getOpenUdid();
        assertEquals(16, openUdid.length());
        Account account = new Account("user", "com.gd.cin.dj.kbs");
        AccountManager.get(app).addAccountExplicitly(account, null, null);
        // After setAccount the session holds server ids, and getDid equals the provider's device
        // id.
        core.setAccount(account);
        assertTrue(core.engine.sessionState.getServerIdCount() > 0);
        String did = core.getDid();
        assertEquals(did, provider.getDeviceId());
        // With only the static copy cleared, the same value is read back from storage.
        OpenUdidProvider.openUdid = null;
        assertEquals(openUdid, provider.getOpenUdid());

        // Even with the snssdk_openudid prefs wiped as well, the value comes back, and the
        // account's user data holds it under openudid.
        app.getSharedPreferences("snssdk_openudid", 0).edit().clear().commit();
        OpenUdidProvider.openUdid = null;
        assertEquals(openUdid, provider.getOpenUdid());
        assertEquals(openUdid, AccountManager.get(app).getUserData(account, "openudid"));

        // clear also removes it from the account, so the next read creates a different id;
        // clearDidAndIid leaves no device id.
        provider.clear("openudid");
        assertNull(AccountManager.get(app).getUserData(account, "openudid"));
        assertFalse(openUdid.equals(provider.getOpenUdid()));
        provider.clearDidAndIid("device_id");
        assertNull(provider.getDeviceId());

        int[] calls = {0};
        PrefsCache global = PrefsCache.getGlobal(app);
        // A null from the supplier is cached as an empty string: the second lookup returns it
        // without calling its own supplier, so calls stays 1.
        assertNull(global.getOrCreate("Build.getSerial", () -> { calls[0]++; return null; }));
        assertEquals("", global.getOrCreate("Build.getSerial", () -> { calls[0]++; return "x"; }));
        assertEquals(1, calls[0]);

        ExpiringCache cache = new ExpiringCache(app, "ttl");
        // A time of -1 keeps the value for good; a time of 0 makes it expire at once.
        cache.putString("forever", "a", -1);
        cache.putString("gone", "b", 0);
        assertEquals("a", cache.getValue("forever"));
        assertNull(cache.getValue("gone"));
    }

    @Test
    public void romAndClickTracking() throws Exception {
        // For this manufacturer getRom gives a name with the prefix checked here; for another it
        // gives Build.DISPLAY.
        ShadowBuild.setManufacturer("OPPO");
        assertTrue(SessionState.getRom().startsWith("ColorOS-"));
        ShadowBuild.setManufacturer("Google");
        assertEquals(Build.DISPLAY, SessionState.getRom());

        // ViewIds must expose the same resource id as the app's R class for the tag view.
        assertEquals(com.gd.cin.dj.kbs.R.id.applog_tag_view_id, ViewIds.applog_tag_view_id);
        AnalyticsCore core = newCore("6001");
        FrameLayout frame = new FrameLayout(app);
        TextView button = new TextView(app);
        button.setText("Buy");
        frame.addView(button);
        // The click stores one bav2b_click row with the set id, the class path from the parent,
        // the view's text and the passed properties.
        core.setViewId(button, "buy");
        core.trackViewEvent(button, new JSONObject().put("price", 5));
        // Once the frame is ignored, tracking a click on it stores no row.
        core.ignoreObject(frame);
        core.trackViewEvent(frame, null);
        try (Cursor c = core.engine.eventStore.dbHelper.getReadableDatabase()
                .rawQuery("SELECT event, params, properties FROM eventv3", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("bav2b_click", c.getString(0));
            JSONObject params = new JSONObject(c.getString(1));
            assertEquals("buy", params.getString("element_id"));
            assertEquals("FrameLayout/TextView", params.getString("element_path"));
            assertEquals("Buy", params.getJSONArray("texts").getString(0));
            assertEquals(5, new JSONObject(c.getString(2)).getInt("price"));
        }
    }

    @Test
    public void aChildPositionLookupAfterAnEarlierHitFindsNoneWhereNoneIsDeclared() {
        // The earlier hit on RecyclerView must not leave childPositionMethod set for the later
        // FrameLayout lookup, which finds no class.
        assertEquals(RecyclerView.class, ViewTypeChecker.findChildPositionClass(RecyclerView.class));

        assertNull(ViewTypeChecker.findChildPositionClass(FrameLayout.class));
        assertNull(ViewTypeChecker.childPositionMethod);
    }
}
