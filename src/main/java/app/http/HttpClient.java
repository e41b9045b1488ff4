package app.http;

import app.http.dispatch.ExecutorHolder;
import app.net.http.urlconnection.SslSocketFactoryHolder;

/** 用来做配置和http连接池管理
 */
public final class HttpClient {
    /** The proxy of requests that name none; null for a direct connection. */
    public java.net.Proxy proxy;
    /**
     * Each client creates its own thread pool, so separate clients never share an executor.
     */
    public ExecutorHolder executorHolder = new ExecutorHolder();
    public SslSocketFactoryHolder sslSocketFactoryHolder = new SslSocketFactoryHolder();
}
