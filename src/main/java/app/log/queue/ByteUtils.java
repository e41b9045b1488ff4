package app.log.queue;

import analytics.core.NetworkUtils;

import android.content.Context;

import java.io.UnsupportedEncodingException;

public final class ByteUtils {

    public interface Checker {
        boolean check(Context context);
    }

    /**
     * Default Checker: whether the device has a network.
     */
    public static class DefaultChecker implements Checker {
        @Override
        public boolean check(Context context) {
            NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(context);
            return type != NetworkUtils.NetworkType.NONE && type != NetworkUtils.NetworkType.UNKNOWN;
        }
    }

    /**
     * Returns null, not an empty array, for null or empty input. If UTF-8 is unsupported, the
     * platform default charset is used.
     */
    public static byte[] toUtf8Bytes(String string) {
        byte[] bytes = null;
        try {
            if (string == null || string.length() <= 0) {
                return bytes;
            }
            bytes = string.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = string.getBytes();
        }
        return bytes;
    }

    /**
     * This can be swapped at runtime. The default checker asks the device for a network.
     */
    public static Checker checker = new DefaultChecker();
    public static boolean checkEnabled;
}
