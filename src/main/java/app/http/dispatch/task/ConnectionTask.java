/*
 * Runs one HTTP request as a Runnable. The constructor picks a secure or plain connection from the
 * URL prefix. run executes the connection, passes the callback to readResponse, and reports a
 * timed success or error event to the monitoring SDK. A finally block then closes the streams and
 * disconnects.
 */
package app.http.dispatch.task;

import app.http.HttpClient;
import app.net.http.urlconnection.BaseHttpConnection;
import app.net.http.urlconnection.HttpConnection;
import app.net.http.urlconnection.HttpsConnection;
import app.http.request.Request;

import com.bytedance.framwork.core.apm.SDKMonitorUtils;

import app.monitor.event.ApiEvent;

import java.io.IOException;
import java.net.HttpURLConnection;

public class ConnectionTask implements Runnable {
    public ResponseCallback callback;
    public Request request;
    public BaseHttpConnection connection;

    public ConnectionTask(final HttpClient client, final Request request,
                          final ResponseCallback callback, final ConnectionOptions options) {
        this.callback = callback;
        this.request = request;
        this.connection = request.url.startsWith("https") ?
                new HttpsConnection(client, request, options) :
                new HttpConnection(client, request, options);
    }

    @Override
    public boolean equals(Object obj) {
        // Null or a non-ConnectionTask falls back to Object.equals, which gives false; two tasks
        // are equal when their URLs match ignoring case, whatever their methods.
        if (obj == null || !(obj instanceof ConnectionTask))
            return super.equals(obj);
        return request.url.equalsIgnoreCase(((ConnectionTask) obj).request.url);
    }

    @Override
    public void run() {
        // Taken before execute, so both events cover connecting plus reading the answer.
        long start = System.currentTimeMillis();
        try {
            connection.execute();
            connection.readResponse(callback);
            // Each request is an API event of the monitor, with its time, address, method and answer.
            SDKMonitorUtils.monitorApi(SDKMonitorUtils.APP_AID, new ApiEvent("api_all", start, System.currentTimeMillis(),
                    request.url, request.method, null, ((HttpURLConnection) connection.connection).getResponseCode(), null));
        } catch (IOException e) {
            e.printStackTrace();
            // The error event carries the exception text and status -1 in place of a response
            // code.
            SDKMonitorUtils.monitorApi(SDKMonitorUtils.APP_AID, new ApiEvent("api_error", start, System.currentTimeMillis(),
                    request.url, request.method, e.toString(), -1, null));
            // Only IOExceptions reach the callback; any other exception leaves run without
            // onFailure.
            callback.onFailure(e);
        } finally {
            // Runs on success and on failure, after the monitor event.
            connection.closeStreams();
            connection.disconnect();
        }
    }
}
