package app.http;

import app.http.dispatch.ExecutorHolder;
import app.net.http.urlconnection.SslSocketFactoryHolder;

/** 用来做配置和http连接池管理
 */
public final class HttpClient {
    /**
     * Each client creates its own thread pool, so separate clients never share an executor.
     */
    public ExecutorHolder executorHolder = new ExecutorHolder();
    public SslSocketFactoryHolder settings = new SslSocketFactoryHolder();
    /** The proxy every request of this client goes through; null goes direct. */
    public java.net.Proxy proxy;
}
