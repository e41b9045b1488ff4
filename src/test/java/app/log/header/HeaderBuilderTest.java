/*
 * Checks the two URL builders of HeaderBuilder against one engine header. buildRealUris gives the
 * send URL, which carries only the upload parameters. buildUrl adds the fuller set of device
 * parameters at Level.L0 and leaves them out at Level.L1. The engine is built against
 * StandInServer, and the send URL's path must start with that server's base address. The engine is
 * idled before either builder reads its header. Its looper is quit and AppLog.engine cleared at
 * the end, so later tests start without it.
 */
package app.log.header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import app.log.sdk.engine.AppInfoImpl;
import app.log.sdk.engine.Engine;
import app.log.sdk.engine.EngineTest;
import app.sdk.callback.Level;

import com.apm.applog.AppLog;
import com.apm.applog.UriConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeaderBuilderTest {

    @Test
    public void sendUrlsKeepOnlyTheUploadParamsAndTheFullUrlAddsTheL0Ids() throws Exception {
        String base = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Assigning AppLog.engine as well makes this the engine that other code reaches through
        // AppLog during the test.
        Engine engine = AppLog.engine = new Engine(app, new AppInfoImpl(app, "1234", "test"), new UriConfig());
        EngineTest.idle(engine);
        JSONObject header = engine.header();

        Uri send = Uri.parse(HeaderBuilder.buildRealUris(engine, header, false)[0]);
        // clearQuery strips every parameter, so only scheme, host and path are compared with base.
        assertEquals(base + "/apm/service/2/app_log/", send.buildUpon().clearQuery().toString());
        assertEquals("a", send.getQueryParameter("tt_data"));
        assertEquals("1234", send.getQueryParameter("aid"));
        assertEquals("test", send.getQueryParameter("channel"));
        assertEquals("android", send.getQueryParameter("device_platform"));
        assertEquals(header.getString("device_id"), send.getQueryParameter("device_id"));
        // The header's install_id goes out under the shorter key iid.
        assertEquals(header.getString("install_id"), send.getQueryParameter("iid"));
        assertNull(send.getQueryParameter("openudid"));
        assertNull(send.getQueryParameter("resolution"));

        Uri full = Uri.parse(HeaderBuilder.buildUrl(app, header, "https://h.example/p?aid=9", false, Level.L0));
        // buildUrl keeps a parameter the given URL already carries: the header's aid 1234 does not
        // replace the 9.
        assertEquals("a parameter of the URL wins", "9", full.getQueryParameter("aid"));
        assertEquals(header.getString("openudid"), full.getQueryParameter("openudid"));
        assertNotNull(full.getQueryParameter("resolution"));
        // At Level.L1 the same header yields no openudid parameter, unlike the L0 URL above.
        Uri l1 = Uri.parse(HeaderBuilder.buildUrl(app, header, "https://h.example/p", false, Level.L1));
        assertNull(l1.getQueryParameter("openudid"));
        engine.handler.getLooper().quit();
        AppLog.engine = null;
    }
}
