/*
 * Maps the active connection to a NetworkType through ConnectivityManager, giving events a numeric
 * code and headers an access text.
 */
package analytics.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The device's network type, as the number events carry ({@code nt}) and as the header's {@code access} text. */
public final class NetworkUtils {
    public enum NetworkType {
        UNKNOWN(-1, ""), NONE(0, ""), MOBILE(1, "mobile"), MOBILE_2G(2, "2g"), MOBILE_3G(3, "3g"), WIFI(4, "wifi"),
        MOBILE_4G(5, "4g"), MOBILE_5G(6, "5g");

        public final int value;
        public final String access;

        NetworkType(int value, String access) {
            this.value = value;
            this.access = access;
        }

        public int getValue() {
            return value;
        }
    }

    private NetworkUtils() {
    }

    public static NetworkType getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No connectivity service, no active network or an unavailable one all count as NONE.
            if (info == null || !info.isAvailable()) return NetworkType.NONE;
            if (info.getType() == ConnectivityManager.TYPE_WIFI) return NetworkType.WIFI;
            // Any connection that is neither Wi-Fi nor mobile, such as Ethernet, is reported as
            // MOBILE.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) return NetworkType.MOBILE;
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS: case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA: case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return NetworkType.MOBILE_2G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetworkType.MOBILE_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NetworkType.MOBILE_5G;
                // Every mobile subtype not listed above, including UMTS and HSPA, counts as 3G.
                default:
                    return NetworkType.MOBILE_3G;
            }
        } catch (Throwable t) {
            AppLogger.logThrowable(t);
            return NetworkType.UNKNOWN;
        }
    }

    /** "wifi", "2g" .. "5g", "mobile", or "" without a network. */
    public static String getNetworkAccessType(Context context) {
        return getNetworkType(context).access;
    }
}
