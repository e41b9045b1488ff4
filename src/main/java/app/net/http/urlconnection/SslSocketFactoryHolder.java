package app.net.http.urlconnection;

import javax.net.ssl.SSLSocketFactory;

/**
 * Filled lazily by HttpsConnection.configure while it holds client.sslSocketFactoryHolder.
 */
public final class SslSocketFactoryHolder {
    public static SSLSocketFactory socketFactory;
}
