/*
 * Moves a hard-coded server address onto the host named by the server.address system property,
 * keeping its path and query. When the property is unset or empty, the address comes back
 * unchanged.
 */
package util;

/**
 * Where the app's servers are. Each call site names its server's address as the code always did; the setting
 * {@code server.address} (a system property, e.g. {@code http://127.0.0.1:8080}) points them all at another host,
 * as runs and tests do with the local stand-in server.
 */
public final class ServerSettings {
    public static final String PROPERTY = "server.address";

    private ServerSettings() {
    }

    /** The address to use for one the code names: the same path and query on the configured host. */
    public static String url(String address) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) return address;
        int scheme = address.indexOf("://");
        int path = scheme < 0 ? -1 : address.indexOf('/', scheme + 3);
        return base + (path < 0 ? "" : address.substring(path));
    }
}
