/*
 * Follows an HTTP call to the monitor upload. ConnectionTask records an api_all event in the app
 * monitor's queue, and a Scheduler tick flushes it to MonitorHandler as one batch under the app's
 * aid. The second test checks that a flush can follow a finished flush and still hand on events.
 * resetMonitor clears the shared monitors, queues, timer listeners, database singletons and flags,
 * and the upload worker, so that no events, databases or threads carry from one test into the
 * next.
 */
package app.http.dispatch.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import app.http.HttpClient;
import app.http.dispatch.Response;
import app.http.request.Headers;
import app.http.request.Request;
import app.log.queue.MonitorManager;
import app.monitor.event.ApiEvent;
import app.monitor.event.MonitorEventQueue;
import app.monitor.sdk.apm.core.thread.TaskDispatcher;

import com.bytedance.framwork.core.apm.SDKMonitor;
import com.bytedance.framwork.core.apm.SDKMonitorUtils;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import lib.base.core.app.common.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.monitor.core.DbHelper;
import sdk.monitor.core.MonitorDatabase;
import sdk.monitor.core.timer.Scheduler;
import server.MonitorHandler;
import server.StandInServer;
import util.ServerSettings;

/** An HTTP call the app makes after consent leaves an API event that reaches the monitor server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorEventTest {

    /** The hub, its databases, the upload queue and the timer are process-wide: each test starts them afresh. */
    @Before
    @After
    public void resetMonitor() {
        // Emptying the registries makes SDKMonitorUtils.start and getEventQueue build new monitors
        // and queues.
        SDKMonitorUtils.monitors.clear();
        SDKMonitorUtils.queues.clear();
        // Dropping the timer listeners stops a monitor from an earlier test from being ticked
        // again.
        Scheduler.Holder.INSTANCE.listeners.clear();
        MonitorDatabase.instance = null;
        // Both flags go back to false so a new database goes through its trim and old-database
        // steps again.
        MonitorDatabase.trimChecked = false;
        MonitorDatabase.oldDbDeleted = false;
        DbHelper.instance = null;
        if (MonitorManager.instance != null) {
            // The worker thread is interrupted before the instance is dropped, so it does not keep
            // running into the next test.
            MonitorManager.instance.initialized.set(true);
            MonitorManager.instance.worker.interrupt();
            MonitorManager.instance = null;
        }
        // The server's record is emptied so the size checks count only this test's uploads.
        MonitorHandler.received.clear();
    }

    @Test
    public void contentListCallReachesTheMonitorServerAsAnApiEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        // The monitor starts before the call so the request's event has a queue to land in.
        SDKMonitorUtils.start(app);
        Headers.HeadersBuilder headers = new Headers.HeadersBuilder();
        headers.add("token", AppUtils.sign("7!#1.0#!appcontent/contentlist"));
        headers.add("version", "1.0");
        Request.RequestBuilder builder = new Request.RequestBuilder();
        builder.setMethod("GET");
        builder.headers = headers;
        builder.setTimeout(5000);
        // The event's uri is later compared with the URL that ServerSettings.url returns here.
        String url = ServerSettings.url("http://203.0.113.10:9100/appcontent/contentlist?imei=1&uid=7&pindex=1&psize=4");
        Request request = builder.setUrl(url).build();
        AtomicInteger status = new AtomicInteger();

        // run is synchronous, so status is set when it returns.
        new ConnectionTask(new HttpClient(), request, new ResponseCallback() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onResponse(Response response) {
                status.set(response.statusCode);
            }
        }, null).run();
        // The monitor's timer as the app runs it: first tick 5 s after start, the next 30 s later.
        shadowOf(Scheduler.Holder.INSTANCE.handler.getLooper()).idleFor(Duration.ofSeconds(35));
        // The upload runs off the test thread, so the test polls up to 200 × 50 ms = 10 s for it
        // to arrive.
        for (int i = 0; i < 200 && MonitorHandler.received.isEmpty(); i++) Thread.sleep(50);

        assertEquals(200, status.get());
        // One batch with one event shows that the two ticks sent the event only once.
        assertEquals(1, MonitorHandler.received.size());
        JSONObject batch = new JSONObject(MonitorHandler.received.get(0));
        assertEquals(SDKMonitorUtils.APP_AID, batch.getJSONObject("header").getString("aid"));
        JSONArray data = batch.getJSONArray("data");
        assertEquals(1, data.length());
        // Each data entry wraps its event under payload.
        JSONObject event = data.getJSONObject(0).getJSONObject("payload");
        assertEquals("api_all", event.getString("log_type"));
        assertEquals(url, event.getString("uri"));
        assertEquals("GET", event.getString("method"));
        assertEquals(200, event.getInt("status"));
        // The call's time varies, so duration is only checked to be non-negative.
        assertTrue(event.getLong("duration") >= 0);
    }

    @Test
    public void eventsQueuedAfterAFinishedFlushAreHandedOnByTheNext() throws Exception {
        // The monitor is built directly, and every flush is started by the test.
        SDKMonitor monitor = new SDKMonitor(RuntimeEnvironment.getApplication(), SDKMonitorUtils.APP_AID);
        MonitorEventQueue queue = SDKMonitorUtils.getEventQueue(SDKMonitorUtils.APP_AID);
        queue.addApiEvent(new ApiEvent("api_all", 1, 2, "http://a/", "GET", null, 200, null));
        queue.flush(monitor);
        // Waiting on an empty task submitted after the flush lets the flush's work on the
        // dispatcher's executor finish first.
        TaskDispatcher.Holder.instance.executor.submit(() -> { }).get();

        // This event is queued after the first flush finished, and the second flush must pass it
        // on rather than drop it.
        queue.addApiEvent(new ApiEvent("api_all", 3, 4, "http://b/", "GET", null, 200, null));
        queue.flush(monitor);
        TaskDispatcher.Holder.instance.executor.submit(() -> { }).get();

        // One log per flush gives two in the buffer.
        assertEquals(2, monitor.buffer.logs.size());
    }
}
