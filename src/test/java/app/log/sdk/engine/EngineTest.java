/*
 * Runs Engine against StandInServer. Events given to AppLog.receive are packed on the engine's
 * handler thread, and flush sends the packs. ApmLogHandler.packs records each pack the server
 * accepted. setUp builds a fresh engine and clears packs; tearDown quits its looper and clears
 * AppLog.engine so no engine outlives the test. idle is the synchronisation point here and in
 * other tests: packs is read only after everything posted before it has run.
 */
package app.log.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.event.model.CustomEvent;
import app.event.model.EventV3;
import app.event.model.PageEvent;

import com.apm.applog.AppLog;
import com.apm.applog.UriConfig;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ApmLogHandler;
import server.StandInServer;

/** The APM AppLog engine against the stand-in collector. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EngineTest {
    private Engine engine;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        ApmLogHandler.packs.clear();
        Application application = RuntimeEnvironment.getApplication();
        engine = AppLog.engine = new Engine(application, new AppInfoImpl(application, "1234", "test"), new UriConfig());
        // The work the constructor posts must finish before the tests post events.
        idle(engine);
    }

    @After
    public void tearDown() {
        engine.handler.getLooper().quit();
        AppLog.engine = null;
    }

    /** Waits until the engine's thread has done everything posted so far. */
    public static void idle(Engine engine) throws InterruptedException {
        // Posts a countdown behind everything already queued. The handler runs its messages in
        // order, so the latch opens only after that earlier work; after 10 s the assert fails
        // instead.
        CountDownLatch latch = new CountDownLatch(1);
        engine.handler.post(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    /**
     * Builds a page event at the given local time. The tests use duration -1 for a page start and
     * a positive duration for its end.
     */
    static PageEvent page(String key, long time, long duration) {
        PageEvent page = new PageEvent();
        page.pageKey = key;
        page.setLocalTimeMs(time);
        page.duration = duration;
        return page;
    }

    @Test
    public void eventsArePackedSentAndDeletedOnceTheCollectorTakesThem() throws Exception {
        long now = System.currentTimeMillis();
        AppLog.receive(page("Home", now, -1));
        AppLog.receive(new CustomEvent("umeng", "click", "play", 1, 0, null));
        // With the server stopped the first flush delivers nothing. The second flush below still
        // sends the events, which shows they were kept.
        StandInServer.stop();
        engine.flush();
        idle(engine);
        assertEquals(0, ApmLogHandler.packs.size());

        StandInServer.start();
        engine.flush();
        idle(engine);
        // One pack holds the page event under event_v3 and the custom event under event, plus a
        // launch entry whose session_id the page event shares.
        assertEquals(1, ApmLogHandler.packs.size());
        JSONObject pack = ApmLogHandler.packs.get(0);
        assertEquals("ss_app_log", pack.getString("magic_tag"));
        assertEquals(1234, pack.getJSONObject("header").getInt("aid"));
        assertNotNull(pack.getJSONObject("header").getString("device_id"));
        JSONObject v3 = pack.getJSONArray("event_v3").getJSONObject(0);
        assertEquals("bav2b_page", v3.getString("event"));
        assertEquals("play", pack.getJSONArray("event").getJSONObject(0).getString("label"));
        String session = pack.getJSONArray("launch").getJSONObject(0).getString("session_id");
        assertEquals(session, v3.getString("session_id"));

        // A third flush adds nothing, because the pack was deleted once the server accepted it.
        engine.flush();
        idle(engine);
        assertEquals("a sent pack is deleted, not sent again", 1, ApmLogHandler.packs.size());
    }

    @Test
    public void aPauseLongerThanTheGapEndsTheSessionAndStartsTheNextOfTheDay() throws Exception {
        // A page start at now, its end 5 s later, then a new page more than SESSION_GAP after that
        // end. The engine closes the first session with a terminate entry and opens another with a
        // launch entry.
        long now = System.currentTimeMillis();
        AppLog.receive(page("Home", now, -1));
        AppLog.receive(page("Home", now + 5000, 5000));
        AppLog.receive(page("Home", now + 5000 + Engine.SESSION_GAP + 1, -1));
        engine.flush();
        idle(engine);

        JSONObject pack = ApmLogHandler.packs.get(0);
        JSONObject terminate = pack.getJSONArray("terminate").getJSONObject(0);
        // The terminate duration is in seconds: the 5000 ms between the page's start and end gives
        // 5.
        assertEquals(5, terminate.getLong("duration"));
        JSONArray pages = terminate.getJSONArray("activites");
        assertEquals("Home", pages.getJSONArray(0).getString(0));
        JSONObject launch = pack.getJSONArray("launch").getJSONObject(0);
        // This launch belongs to the second session, so is_first_time is 0.
        assertEquals("only the first session of the install is the first launch", 0, launch.getInt("is_first_time"));
        assertTrue(!launch.getString("session_id").equals(terminate.getString("session_id")));
        // Two sessions have begun, so the session_order kept in stringCache is 2.
        assertEquals(2, engine.appContext.stringCache.getInt("session_order", 0));
    }

    @Test
    public void anEventRebuiltFromItsJsonKeepsItsIndex() throws Exception {
        // The third constructor argument is the event's params as a JSON string.
        EventV3 event = new EventV3("play", false, "{\"id\":1}");
        event.teaEventIndex = 7;

        // fromJson on an empty EventV3 restores the fields from toJson's output, and teaEventIndex
        // must survive the round trip.
        EventV3 rebuilt = (EventV3) new EventV3(null, false, null).fromJson(event.toJson());

        assertEquals(7, rebuilt.teaEventIndex);
    }
}
