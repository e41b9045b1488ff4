/*
 * Runs ConnectionTask directly against StandInServer's monitor path. A POST sends its JSON body
 * and the response reaches onResponse, and a GET gets a JSON array back. With the server stopped,
 * the task calls onFailure instead.
 */
package app.http.dispatch.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.http.HttpClient;
import app.http.dispatch.Response;
import app.http.request.Headers;
import app.http.request.Request;

import io.writer.StringBodyWriter;

import android.app.Application;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.MonitorHandler;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionTaskTest {

    /**
     * Every request carries a token header and a 5 s timeout. Only POST gets a JSON body, and GET
     * sends none.
     */
    private static Request request(String method, String url) {
        Request.RequestBuilder builder = new Request.RequestBuilder();
        builder.setMethod(method);
        builder.headers = new Headers.HeadersBuilder();
        builder.headers.add("token", "t1");
        builder.body = "POST".equals(method) ? new StringBodyWriter("{\"a\":1}") : null;
        builder.setTimeout(5000);
        return builder.setUrl(url).build();
    }

    @Test
    public void postsBodyAndHandsResponseToCallbackOrFailure() throws Exception {
        String url = StandInServer.start() + MonitorHandler.PATH;
        AtomicReference<Response> response = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onFailure(Exception e) {
                failure.set(e);
            }

            @Override
            public void onResponse(Response r) {
                // readText is called inside the callback, and later checks read the cachedText it
                // leaves.
                r.readText();
                response.set(r);
            }
        };

        // run executes on the test thread, so the callback has fired by the time it returns.
        new ConnectionTask(new HttpClient(), request("POST", url), callback, null).run();

        assertEquals(200, response.get().statusCode);
        assertEquals(MonitorHandler.answer, response.get().cachedText);
        assertTrue(MonitorHandler.received.contains("{\"a\":1}"));
        new ConnectionTask(new HttpClient(), request("GET", url), callback, null).run();
        assertEquals(200, response.get().statusCode);
        assertTrue(response.get().cachedText.startsWith("["));
        // Neither successful call reported a failure.
        assertNull(failure.get());

        StandInServer.stop();
        // response still holds the earlier GET, so only failure shows the connection error.
        new ConnectionTask(new HttpClient(), request("GET", url), callback, null).run();
        assertNotNull(failure.get());
    }
}
