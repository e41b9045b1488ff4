/*
 * Posts a JSON body with a Content-Type header through HttpRequester to StandInServer's
 * MonitorHandler path. The test checks that the handler received the body and that post returns
 * the handler's answer text. A post to a path the server does not serve must throw HttpException
 * with status 404.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.sdk.callback.http.HttpException;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.MonitorHandler;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequesterTest {

    @Test
    public void postsBodyAndHeadersAndFailsOnErrorStatus() throws Exception {
        String base = StandInServer.start();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");

        String answer = new HttpRequester().post(base + MonitorHandler.PATH,
                "{\"event\":\"upload\"}".getBytes(StandardCharsets.UTF_8), headers);

        assertEquals(MonitorHandler.answer, answer);
        assertTrue(MonitorHandler.received.contains("{\"event\":\"upload\"}"));
        // fail throws AssertionError, which this catch does not take, so a post that returns
        // normally still fails the test instead of being swallowed.
        try {
            new HttpRequester().post(base + "/no/such/path", new byte[]{1}, headers);
            fail("a 404 answer must throw");
        } catch (HttpException e) {
            assertEquals(404, e.code);
        }
    }
}
