/*
 * HTTPS implementation of the connection hooks, matching the plain-HTTP one except for TLS setup
 * and body framing. configure installs a single TLS socket factory shared by all requests, built
 * lazily under the client's lock. It then sets the method, timeout and fixed headers. PUT reuses
 * the POST path to write a JSON body, while GET, PATCH and DELETE add nothing. readResponse hands
 * status, stream, headers and length to the callback in a Response.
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
import java.net.ProtocolException;
import java.net.URLConnection;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpsConnection extends BaseHttpConnection {
    public HttpsURLConnection httpsConnection;
    public ConnectionOptions options;

    public HttpsConnection(HttpClient client, Request request, ConnectionOptions options) {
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
        httpsConnection = (HttpsURLConnection) connection;
        SSLSocketFactory socketFactory;
        // Locking on client.sslSocketFactoryHolder means concurrent first calls build the factory
        // only once. The static field is also read inside the lock, so each caller sees the stored
        // factory.
        synchronized (client.sslSocketFactoryHolder){

            // the shared TLS socket factory is created once
            if (SslSocketFactoryHolder.socketFactory == null) {
                try {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    // Null arguments select the default key managers, trust managers and random
                    // source, so certificates are checked against the default trust store.
                    sslContext.init(null, null, null);
                    SslSocketFactoryHolder.socketFactory = sslContext.getSocketFactory();
                } catch (GeneralSecurityException e) {
                    // A missing TLS algorithm surfaces as an AssertionError with no message
                    // instead of an IOException.
                    throw new AssertionError();
                }
            }

            socketFactory = SslSocketFactoryHolder.socketFactory;
        }


        httpsConnection.setSSLSocketFactory(socketFactory);
        httpsConnection.setRequestMethod(method);
        httpsConnection.setUseCaches(true);
        httpsConnection.setConnectTimeout(request.timeout);
        httpsConnection.setRequestProperty("Accept-Language", "zh-CN");
        httpsConnection.setRequestProperty("Charset", request.encoding);
        httpsConnection.setRequestProperty("Connection", "Keep-Alive");
    }

    @Override
    public void doPost() throws IOException {
        // No streaming mode is set here, so HttpsURLConnection buffers the whole body in memory to
        // compute Content-Length before sending.
        httpsConnection.setDoOutput(true);
        httpsConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        outputStream = new DataOutputStream(httpsConnection.getOutputStream());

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
        // Unlike the plain-HTTP version, the streams are left open here, and closeStreams is what
        // closes them.
        if (httpsConnection != null) {
            httpsConnection.disconnect();
        }
    }

    @Override
    public void closeStreams() {
        BindingAdapters.closeQuietly(outputStream, inputStream);
    }

    @Override
    public void readResponse(ResponseCallback callback) throws IOException {
        Response response = new Response(
                httpsConnection.getResponseCode(),
                inputStream,
                httpsConnection.getHeaderFields(),
                request.encoding,
                httpsConnection.getContentLength()
        );
        callback.onResponse(response);
    }
}
