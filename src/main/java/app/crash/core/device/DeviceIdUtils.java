/*
 * Reads the Android id from secure settings; any Throwable, a null context included, yields null,
 * so callers must handle null.
 */
package app.crash.core.device;

import android.content.Context;
import android.provider.Settings;

/** The device id sent with crash reports: the Android id. */
public class DeviceIdUtils {
    public static String getDeviceId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable t) {
            return null;
        }
    }
}
