/*
 * Names, as one enum, the network kinds a crash header can report.
 */
package insight.core.monitor;

/** Network kinds of the crash header. */
public class NetworkUtils {
    public enum NetworkType {
        NONE, WIFI, MOBILE, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G
    }
}
