/*
 * Two checks on settings. The first shows that AppLogInitTask reports the app info only once the
 * engine has a device id. With StandInServer down nothing is reported and
 * VideoSettingManager.instance stays null. After the server restarts and engine.register is
 * posted, the settings request goes out and listeners get the JSON from ApmLogHandler.settings.
 * The second shows that SettingsStore.getInstance returns SettingsStore.fallback until
 * AdContextHolder.init provides a context, after which values round-trip.
 */
package app.settings.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import ads.info.AdContextHolder;
import app.log.sdk.engine.AppInfoImpl;
import app.log.sdk.engine.Engine;
import app.log.sdk.engine.EngineTest;
import app.settings.SettingsStore;

import com.apm.applog.AppLog;
import com.apm.applog.UriConfig;
import com.pandora.common.env.Env;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ApmLogHandler;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoSettingsTest {

    @Test
    public void theAppInfoGoesOutOnceADeviceIdExistsAndEachSettingsUpdateIsPassedOn() throws Exception {
        // The app's own start, in an earlier test, may have reported and stored its settings already.
        VideoSettingManager.instance = null;
        // Clears the listeners and stored settings an earlier run may have filled, so the report
        // happens within this test.
        VideoSettingManager.listeners.clear();
        app.log.store.SettingsStore.InstanceHolder.INSTANCE.settings = null;
        Application app = RuntimeEnvironment.getApplication();
        // The server is up and then down while the engine starts, so, as the assert below expects,
        // there is no device id yet.
        StandInServer.start();
        StandInServer.stop();
        Engine engine = AppLog.engine = new Engine(app, new AppInfoImpl(app, "1234", "test"), new UriConfig());
        EngineTest.idle(engine);
        Env.init(app, "1234", "drama", "amercia", AppLog.getInstance("1234"));
        ApmLogHandler.settings = new JSONObject().put("preload", 3);
        // The listener counts this latch down when a settings update arrives, and seen keeps the
        // JSON it was given.
        CountDownLatch updated = new CountDownLatch(1);
        JSONObject[] seen = new JSONObject[1];
        VideoSettingManager.listeners.add(settings -> {
            seen[0] = settings;
            updated.countDown();
        });

        new AppLogInitTask().run();
        assertNull("no device id yet: nothing is reported", VideoSettingManager.instance);
        StandInServer.start();
        // register runs on the engine's thread like its other work; once it yields a device id,
        // the settings request follows.
        engine.handler.post(engine::register);

        assertTrue(updated.await(10, TimeUnit.SECONDS));
        assertEquals(3, seen[0].getInt("preload"));
        // ApmLogHandler.settingsRequest is the body the server last received; its app_info must
        // carry the engine's device id.
        JSONObject info = ApmLogHandler.settingsRequest.getJSONObject("app_info");
        assertEquals(AppLog.getInstance("1234").getDeviceId(), info.getString("device_id"));
        assertEquals("us-east-1", info.getString("region"));
        engine.handler.getLooper().quit();
        AppLog.engine = null;
    }

    @Test
    public void theSdkSettingsLiveInTheAdSdkContext() {
        AdContextHolder.sdkContext = null;
        SettingsStore.instance = null;
        // With neither a store nor an ad SDK context, getInstance returns the fallback object.
        assertSame(SettingsStore.fallback, SettingsStore.getInstance());
        AdContextHolder.init(RuntimeEnvironment.getApplication());
        SettingsStore.getInstance().putString("device_oaid", "oaid-1");
        assertEquals("oaid-1", SettingsStore.getInstance().getString("device_oaid", ""));
        // Both statics are reset so later tests start from the fallback again.
        AdContextHolder.sdkContext = null;
        SettingsStore.instance = null;
    }
}
