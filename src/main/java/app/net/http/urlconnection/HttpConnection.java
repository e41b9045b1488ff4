/*
 * Plain-HTTP implementation of the connection hooks. configure casts the opened connection to
 * HttpURLConnection, keeps it in httpConnection, and sets the method, timeout and fixed headers.
 * PUT reuses the POST path to stream a JSON body, while GET, PATCH and DELETE add nothing.
 * readResponse wraps status, stream, headers and length into a Response for the callback.
 */
package app.net.http.urlconnection;

import app.http.HttpClient;
import app.http.request.Request;
import app.http.dispatch.Response;
import app.http.dispatch.task.ConnectionOptions;
import app.http.dispatch.task.ResponseCallback;
import app.util.device.BindingAdapters;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URLConnection;

public class HttpConnection extends BaseHttpConnection {
    public HttpURLConnection httpConnection;
    public ConnectionOptions options;

    public HttpConnection(HttpClient client, Request request, ConnectionOptions options) {
        super(client, request);
        this.options = options;
    }

    @Override
    public void doGet() {}

    @Override
    public void doPut() throws IOException {
        doPost();
    }

    @Override
    public void configure(URLConnection connection, String method) throws ProtocolException {
        // The cast fails with ClassCastException if the URL's scheme does not yield an
        // HttpURLConnection.
        httpConnection = (HttpURLConnection) connection;
        httpConnection.setRequestMethod(method);
        httpConnection.setUseCaches(true);
        // request.timeout is in milliseconds, and 0 means the connect waits without limit. No read
        // timeout is set.
        httpConnection.setConnectTimeout(request.timeout);
        httpConnection.setRequestProperty("Accept-Language", "zh-CN");
        httpConnection.setRequestProperty("Charset", request.encoding);
        httpConnection.setRequestProperty("Connection", "Keep-Alive");
    }

    @Override
    public void doPost() throws IOException {
        httpConnection.setDoOutput(true);
        // Bodies go out in 1024-byte chunks with no Content-Length and no whole-body buffering. Set only for a
        // body: a GET in streaming mode fails on the JVM's HttpURLConnection.
        httpConnection.setChunkedStreamingMode(1024);
        httpConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        outputStream = new DataOutputStream(httpConnection.getOutputStream());

        // With a null body the output stream is still opened, so the request goes out with an
        // empty body.
        if (request.body != null) {
            request.body.out = outputStream;
            request.body.write(options);
        }
    }

    @Override
    public void doPatch() {

    }

    @Override
    public void doDelete() {}

    @Override
    public void disconnect() {
        // httpConnection is null until configure has run, so calling this before execute does
        // nothing. Both streams are closed before the socket is released.
        if (httpConnection != null) {
            BindingAdapters.closeQuietly(inputStream, outputStream);
            httpConnection.disconnect();
        }
    }

    @Override
    public void closeStreams() {
        BindingAdapters.closeQuietly(outputStream, inputStream);
    }

    @Override
    public void readResponse(ResponseCallback callback) throws IOException {
        // getContentLength returns -1 when the length is unknown, as it is for chunked responses.
        Response response = new Response(
                httpConnection.getResponseCode(),
                inputStream,
                httpConnection.getHeaderFields(),
                request.encoding,
                httpConnection.getContentLength()
        );
        callback.onResponse(response);
    }
}
