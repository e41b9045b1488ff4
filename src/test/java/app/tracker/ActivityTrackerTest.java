/*
 * Registers ActivityTracker on the application and drives one Activity through resume, pause and
 * resume again. It then checks the three page events in event_v3 of the first pack ApmLogHandler
 * received. The start has duration -1. The end's duration equals the gap between the two local
 * times and is at least the 200 ms slept. The return has is_back 1 and names the same activity as
 * refer_page_key. AppLog.init builds the engine, and flush plus a posted latch waits until the
 * pack is sent.
 */
package app.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import app.log.sdk.engine.AppInfoImpl;
import app.log.sdk.engine.Engine;

import com.apm.applog.AppLog;
import com.apm.applog.UriConfig;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.ApmLogHandler;
import server.StandInServer;

/** Page views of the screens a user opens reach the collector. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityTrackerTest {

    @Test
    public void eachResumeSendsAPageStartAndEachPauseItsEndWithTheRealDuration() throws Exception {
        StandInServer.start();
        // An engine an earlier test (or the app's own start) left would keep its events.
        if (AppLog.engine != null) {
            AppLog.engine.handler.getLooper().quit();
            AppLog.engine = null;
        }
        ApmLogHandler.packs.clear();
        Application app = RuntimeEnvironment.getApplication();
        Engine engine = AppLog.init(app, "1234", "test");
        app.registerActivityLifecycleCallbacks(new ActivityTracker());

        // setup drives create, start and resume, which produces the first page start.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The sleep sets a lower bound on the duration measured between resume and pause.
        Thread.sleep(200);
        screen.pause();
        screen.resume();
        engine.flush();
        CountDownLatch latch = new CountDownLatch(1);
        // Same idea as EngineTest.idle: the latch opens once the work flush posted has run.
        engine.handler.post(latch::countDown);
        assertTrue(latch.await(10, TimeUnit.SECONDS));

        JSONArray pages = ApmLogHandler.packs.get(0).getJSONArray("event_v3");
        assertEquals(3, pages.length());
        JSONObject start = pages.getJSONObject(0).getJSONObject("params");
        JSONObject end = pages.getJSONObject(1).getJSONObject("params");
        JSONObject back = pages.getJSONObject(2).getJSONObject("params");
        assertEquals(Activity.class.getName(), start.getString("page_key"));
        assertEquals(-1, start.getLong("duration"));
        assertEquals(0, start.getInt("is_back"));
        long duration = end.getLong("duration");
        assertTrue(String.valueOf(duration), duration >= 200);
        // The end event's duration is exactly its local_time_ms minus the start event's.
        assertEquals(pages.getJSONObject(1).getLong("local_time_ms") - pages.getJSONObject(0).getLong("local_time_ms"),
                duration);
        assertEquals(1, back.getInt("is_back"));
        assertEquals(Activity.class.getName(), back.getString("refer_page_key"));
        engine.handler.getLooper().quit();
        AppLog.engine = null;
    }
}
