/*
 * Wraps the InitConfig together with the server settings that tune sending. applySettings turns
 * the settings JSON into fields, and a key that is missing returns its field to the default. The
 * settings JSON is also kept in an expiring cache so a later start can reuse it, and
 * cachedSettings reads it back. The window start and request count are fields for rate bookkeeping
 * that this class's methods never change.
 */
package analytics.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.applog.InitConfig;

import org.json.JSONObject;

/**
 * The InitConfig with what the server's settings add: the send interval (also the request-cap window), the cap of
 * requests per window and the drop rate (out of 10000). The settings are cached for their time to live.
 */
public class AppConfig {
    public final InitConfig initConfig;
    public final SharedPreferences prefs;
    public final ExpiringCache settingsCache;
    public JSONObject settings = new JSONObject();
    /**
     * Out of 10000; 0 means nothing is dropped.
     */
    public int dropRate;
    public long rateWindowStart;
    /**
     * Not updated by any method of this class.
     */
    public int requestCount;
    /**
     * Integer.MAX_VALUE means there is no cap on requests.
     */
    public int maxRequestsPerWindow = Integer.MAX_VALUE;
    /**
     * In milliseconds; 60 s until settings arrive.
     */
    public long rateWindow = 60000L;

    public AppConfig(Context context, InitConfig initConfig) {
        this.initConfig = initConfig;
        // Preferences and the settings cache share the InitConfig's store name, with the cache
        // using it plus "_settings".
        this.prefs = PrefsCache.openPreferences(context, initConfig.getSpName(), Context.MODE_PRIVATE);
        this.settingsCache = new ExpiringCache((Application) context.getApplicationContext(), initConfig.getSpName() + "_settings");
    }

    public long getRateWindow() {
        return rateWindow;
    }

    /** Takes the server's settings. */
    public void applySettings(JSONObject config) {
        settings = config;
        // Seconds to milliseconds, floored at 1 s. Example: missing gives 60000, 30 gives 30000,
        // and 0 gives 1000.
        rateWindow = Math.max(1000L, config.optLong("send_interval_seconds", 60) * 1000L);
        // A missing key resets the cap and the drop rate to their defaults, not to their earlier
        // values.
        maxRequestsPerWindow = config.optInt("max_requests_per_window", Integer.MAX_VALUE);
        dropRate = config.optInt("drop_rate", 0);
    }

    /** Keeps the settings for {@code ttl_seconds} (an hour when not given). */
    public void keepSettings(JSONObject config) {
        try {
            // The time to live is turned from seconds to milliseconds; a failure is only logged,
            // and the settings are then not kept.
            settingsCache.putString("settings", config.toString(), config.optLong("ttl_seconds", 3600) * 1000L);
        } catch (Exception e) {
            AppLogger.logThrowable(e);
        }
    }

    /** The settings kept from an earlier answer, or null when none is kept or they expired. */
    public JSONObject cachedSettings() {
        try {
            String value = settingsCache.getValue("settings");
            // Text that does not parse as JSON throws inside the try and ends as null below.
            return value == null ? null : new JSONObject(value);
        } catch (Exception e) {
            return null;
        }
    }
}
