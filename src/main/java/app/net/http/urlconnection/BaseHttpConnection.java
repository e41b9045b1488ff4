/*
 * Runs one HTTP request over java.net.URLConnection and leaves the protocol details to subclasses.
 * execute picks a proxy, opens the connection and copies the request's headers. It then calls
 * configure and the hook that matches the method, and finally fetches the response stream into
 * inputStream. Subclasses set outputStream and their own typed connection, and readResponse,
 * disconnect and closeStreams read these shared fields, so execute must run first.
 */
package app.net.http.urlconnection;

import app.http.HttpClient;
import app.http.dispatch.task.ResponseCallback;
import app.http.request.Request;

import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public abstract class BaseHttpConnection {
    public InputStream inputStream;
    public DataOutputStream outputStream;
    public URLConnection connection;
    public Request request;
    public HttpClient client;

    public BaseHttpConnection(HttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public final void execute() throws IOException {
        Proxy proxy = null;
        // A request's own proxyIP wins over the client's proxy. When both are absent, proxy stays
        // null and the default routing is used.
        if (TextUtils.isEmpty(request.proxyIP)) {
            proxy = client.proxy;
        } else {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(request.proxyIP, request.proxyPort));
        }

        String method = request.method.toUpperCase();
        String url = request.url;
        // Both branches open the connection the same way. openConnection only creates the object,
        // and no network traffic happens yet.
        if ("GET".equals(method) || "DELETE".equals(method) || "PATCH".equals(method)) {
            URL urlObj = new URL(url);
            if (proxy == null) {
                connection = urlObj.openConnection();
            } else {
                connection = urlObj.openConnection(proxy);
            }
        } else {
            URL urlObj = new URL(url);
            if (proxy == null) {
                connection = urlObj.openConnection();
            } else {
                connection = urlObj.openConnection(proxy);
            }
        }

        // Each key may carry several values, and addRequestProperty keeps every one rather than
        // replacing earlier values.
        if (request.headers != null && request.headers.headers != null) {
            for (String key : request.headers.headers.keySet()) {
                for (String value : request.headers.headers.get(key)) {
                    connection.addRequestProperty(key, value);
                }
            }
        }

        // configure runs before the hook so that method, timeout and headers are set before doPost
        // opens the output stream, which connects.
        configure(connection, method);
        // Methods other than these five, such as HEAD, get no hook but still reach getInputStream.
        switch (method) {
            case "GET":
                doGet();
                break;
            case "PUT":
                doPut();
                break;
            case "POST":
                doPost();
                break;
            case "PATCH":
                doPatch();
                break;
            case "DELETE":
                doDelete();
                break;
        }

        // getInputStream sends the request if it has not been sent yet. On HttpURLConnection it
        // throws for error statuses such as 404, so execute fails before any body is read.
        inputStream = connection.getInputStream();
    }

    public abstract void configure(URLConnection connection, String method) throws ProtocolException;

    public abstract void doGet();
    public abstract void doPut() throws IOException;
    public abstract void doPost() throws IOException;
    public abstract void doPatch();
    public abstract void doDelete();

    public abstract void disconnect();

    public abstract void closeStreams();

    public abstract void readResponse(ResponseCallback callback) throws IOException;

}
