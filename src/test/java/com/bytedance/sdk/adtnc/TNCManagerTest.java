/*
 * Drives TNCManager against StandInServer's /get_domains/v5/ endpoint; each test sets the config
 * the server holds by POSTing to it. The first test checks that start fetches and stores the
 * config. It then checks that passing the answer of a later POST to onResponse makes the manager
 * fetch again and update both the stored text and getConfig().data. The second test holds
 * tnc_probe_version at Long.MAX_VALUE so no header can trigger a refetch. It then takes an
 * activity through pause/stop and start/resume and expects the stored config to follow the new
 * server value.
 */
package com.bytedance.sdk.adtnc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.bytedance.sdk.dp.proguard.tnc.TncConfigStore;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TNCManagerTest {

    /** Sets the config the stand-in TNC server holds; returns the answer's headers as the app's HTTP layer sees them. */
    private static TNCResponse push(String base, String config) throws Exception {
        // The response code and header fields of this POST are wrapped unchanged, with an empty
        // body, so onResponse later sees exactly the headers the server sent back to this push.
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/get_domains/v5/").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(config.getBytes(StandardCharsets.UTF_8));
        }
        return new TNCResponse(c.getResponseCode(), c.getHeaderFields(), "");
    }

    private static void awaitStored(TNCManager manager, String expected) throws InterruptedException {
        // Polls up to 100 times, idling the main looper and sleeping 50 ms each round (about 5
        // seconds), until the config stored under index 1 equals expected; if it never does, the
        // final assert reports the last value seen.
        for (int i = 0; i < 100 && !expected.equals(TncConfigStore.getConfig(manager, 1)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(expected, TncConfigStore.getConfig(manager, 1));
    }

    @Test
    public void fetchesAndStoresConfigThenRefetchesOnHeaderCommand() throws Exception {
        String base = StandInServer.start();
        push(base, "{\"chromium_open\":1}");
        TNCManager manager = new TNCManager();
        manager.start(RuntimeEnvironment.getApplication(), "5175152");
        awaitStored(manager, "{\"chromium_open\":1}");

        TNCResponse response = push(base, "{\"chromium_open\":0}");
        // Only the headers of the second push reach the manager here; it has to fetch on its own
        // to see the new config text.
        manager.onResponse(response);
        awaitStored(manager, "{\"chromium_open\":0}");
        // The config in use follows the stored text on the fetch thread.
        for (int i = 0; i < 100 && manager.getConfig().data.optInt("chromium_open") != 0; i++) Thread.sleep(50);
        assertEquals(0, manager.getConfig().data.getInt("chromium_open"));
    }

    @Test
    public void refetchesWhenTheAppComesBackFromTheBackground() throws Exception {
        String base = StandInServer.start();
        push(base, "{\"ttnet_dispatch\":1}");
        // A held probe version no header passes, so only the timer strategy can fetch again.
        RuntimeEnvironment.getApplication().getSharedPreferences("adnet_tnc_config_5175152", 0).edit()
                .putLong("tnc_probe_version", Long.MAX_VALUE).commit();
        // The preferences name above ends in the same id that start receives below, 5175152.
        TNCManager manager = new TNCManager();
        // prepare is given the application before any activity exists, so the activity built next
        // goes through its whole lifecycle after it.
        manager.prepare(RuntimeEnvironment.getApplication());
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        manager.start(RuntimeEnvironment.getApplication(), "5175152");
        awaitStored(manager, "{\"ttnet_dispatch\":1}");

        push(base, "{\"ttnet_dispatch\":2}");
        // Stopping and restarting the only activity moves the app to the background and back,
        // which here is the one thing left that can cause a second fetch.
        activity.pause().stop();
        activity.start().resume();
        awaitStored(manager, "{\"ttnet_dispatch\":2}");
    }
}
