package device.sysinfo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The analytics SDK's stored state of this app on this device (its preferences).
 */
public class AppContext {
    public final SharedPreferences cachedValue;

    public AppContext(Context context) {
        cachedValue = context.getSharedPreferences("applog_stats", Context.MODE_PRIVATE);
    }
}
