/*
 * Caches device build values and the network operator in a private SharedPreferences file, so they
 * are read from the platform only after a stored expiry time has passed. getInstance binds the
 * shared singleton to the application context and runs loadBuildInfo. loadBuildInfo refreshes or
 * reloads two groups of values, each with its own expiry stamp. The get and put helpers wrap every
 * preference access, log failures through LogFacade and return empty or zero defaults, so a failed
 * read looks like a blank or expired entry.
 */
package ads.internal.support;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfoCache {

    /**
     * The nested holder creates the single instance the first time Holder is touched.
     */
    public static class Holder {
        public static final DeviceInfoCache INSTANCE = new DeviceInfoCache();
    }

    /**
     * Set once in getInstance to the application context; prefs stays null until then, and the
     * helpers catch the failure from using it unset.
     */
    public Context context;
    public SharedPreferences prefs;

    /**
     * These keep their 0 or empty defaults if loadBuildInfo fails before assigning them.
     */
    public int sdkInt = 0;
    public String sdkName = "";
    public String release = "";
    public String model = "";
    public String brand = "";
    public String netOperator = "";
    public String tags = "";

    private DeviceInfoCache() {
    }

    public static DeviceInfoCache getInstance(Context context) {
        // Only the first call with a non-null context initialises; a call with null leaves context
        // and prefs unset until a later non-null call.
        if (Holder.INSTANCE.context == null && context != null) {
            Holder.INSTANCE.context = context.getApplicationContext();
            try {
                if (Holder.INSTANCE.prefs == null) {
                    Holder.INSTANCE.prefs = Holder.INSTANCE.context.getSharedPreferences("mobads_builds",
                            Context.MODE_PRIVATE);
                    // Runs only after prefs is set, because it reads its expiry stamps from there.
                    Holder.INSTANCE.loadBuildInfo();
                }
            } catch (Throwable t) {
                LogFacade.getInstance().warn(t.getMessage());
            }
        }

        return Holder.INSTANCE;
    }

    public final void loadBuildInfo() {
        try {
            // A missing stamp reads as 0, so on the first run the current time is past it and the
            // values are fetched fresh.
            long expiry = getLong("brand_period");
            if (System.currentTimeMillis() > expiry) {
                model = Build.MODEL;
                brand = Build.BRAND;
                TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                this.netOperator = telephonyManager.getNetworkOperator();
                tags = Build.TAGS;
                this.putString("model", this.model);
                this.putString("brand", this.brand);
                this.putString("netopera", this.netOperator);
                this.putString("tags", this.tags);
                // The next refresh comes after 604800000 ms (7 × 24 × 3600 × 1000, seven days);
                // stored at time T, the values are reused until T + 604800000.
                this.putLong("brand_period", System.currentTimeMillis() + 604800000L);
            } else {
                this.model = this.getString("model");
                this.brand = this.getString("brand");
                this.netOperator = this.getString("netopera");
                this.tags = this.getString("tags");
            }
        } catch (Throwable t) {
            LogFacade.getInstance().warn(t.getMessage());
        }

        // The version group has its own try block and expiry, so a failure in the device group
        // does not stop it.
        try {
            long expiry = getLong("version_period");
            if (System.currentTimeMillis() > expiry) {
                this.sdkInt = Build.VERSION.SDK_INT;
                this.sdkName = Build.VERSION.SDK;
                this.release = Build.VERSION.RELEASE;
                try {
                    // Written through the editor directly, since the helpers only handle strings
                    // and longs.
                    Editor editor = this.edit();
                    editor.putInt("sdk_int", this.sdkInt);
                    editor.apply();
                } catch (Throwable t) {
                    LogFacade.getInstance().warn(t.getMessage());
                }
                this.putString("sdk", this.sdkName);
                this.putString("release", this.release);
                // 172800000 ms is two days, so version values refresh more often than device
                // values.
                this.putLong("version_period", System.currentTimeMillis() + 172800000L);
            } else {
                // Stays 0 if the read fails, the same value as a missing key.
                int storedSdkInt = 0;
                try  {
                    storedSdkInt = prefs.getInt("sdk_int", 0);
                } catch (Throwable t){
                    LogFacade.getInstance().warn(t.getMessage());
                }
                this.sdkInt = storedSdkInt;
                this.sdkName = getString("sdk");
                this.release = getString("release");
            }
        } catch (Throwable t) {
            LogFacade.getInstance().warn(t.getMessage());
        }
    }

    /**
     * Returns "" for a missing key or unusable prefs, so a stored empty string looks the same as
     * no entry.
     */
    public final String getString(String key) {
        String data = "";
        try {
            data = this.prefs.getString(key, "");
        } catch (Throwable t) {
            LogFacade.getInstance().warn(t.getMessage());
        }
        return data;
    }

    @TargetApi(9)
    public final void putString(String key, String v) {
        try {
            Editor editor = this.edit();
            editor.putString(key, v);
            editor.apply();
        } catch (Throwable t) {
            LogFacade.getInstance().warn(t.getMessage());
        }
    }

    /**
     * A missing key or failed read gives 0, which loadBuildInfo treats as already expired.
     */
    public final Long getLong(String key) {
        long data = 0;
        try {
            data = this.prefs.getLong(key, 0L);
        } catch (Throwable t) {
            LogFacade.getInstance().warn(t.getMessage());
        }
        return data;
    }

    /**
     * A null value throws on longValue, and that is caught and logged like any other failure.
     */
    @TargetApi(9)
    public final void putLong(String key, Long value) {
        try {
            Editor editor = this.edit();
            editor.putLong(key, value.longValue());
            editor.apply();
        } catch (Throwable t) {
            LogFacade.getInstance().warn(t.getMessage());
        }
    }

    /**
     * Throws when prefs is null; each caller in this class wraps it in a try block.
     */
    public final Editor edit() {
        return prefs.edit();
    }
}
