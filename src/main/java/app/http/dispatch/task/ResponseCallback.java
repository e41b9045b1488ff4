/*
 * Receives a ConnectionTask's outcome: onFailure gets its IOException, and the callback is also
 * passed to the connection's readResponse.
 */
package app.http.dispatch.task;

import app.http.dispatch.Response;

public interface ResponseCallback {
    void onFailure(Exception e);
    void onResponse(Response response);
}
