/*
 * Keeps the server's crash configs keyed by aid and answers questions about them. loadConfig
 * stores entries; isAllowed checks a log type against an owner's aid; getInt and appConfig read
 * the app's own entry, using the aid from CrashConfig.getAppId. The map is concurrent, so reads
 * can overlap a load.
 */
package crash.sdk.core.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.crash.util.CrashUtils;
import crash.sdk.core.CrashConfig;
import npth.crash.event.CrashMonitors;

/**
 * The per-aid crash config from the server: which log types may be sent, the ignore rules and settings.
 * Each entry is {"aid": "...", "allow_log_type": {type: 1}, "java_crash_ignore": [...], ...}.
 */
public class ConfigReader {
    public static volatile int version;
    public static final Map<String, JSONObject> configs = new ConcurrentHashMap<>();

    /**
     * Entries merge into the map: a new item replaces only the entry with the same aid, and other
     * aids stay. Within one array, a later item with the same aid wins. version goes up on every
     * call, even when the array is null.
     */
    public static void loadConfig(JSONArray array, boolean fromServer) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) configs.put(item.optString("aid"), item);
            }
        }
        version++;
    }

    /** With no config for the owner's aid, or no log-type list, every type is allowed. */
    public static boolean isAllowed(Object owner, String logType) {
        String aid = CrashMonitors.getAid(owner);
        JSONObject config = aid == null ? null : configs.get(aid);
        JSONObject allowed = config == null ? null : config.optJSONObject("allow_log_type");
        // For example, {"allow_log_type": {"java": 1}} allows "java", while "anr" reads 0 and is
        // refused.
        return allowed == null || allowed.optInt(logType, 0) == 1;
    }

    /** An int setting of the app's aid by its JSON path, 0 when absent. */
    public static int getInt(String... path) {
        return CrashUtils.optIntPath(appConfig(), 0, path);
    }

    public static JSONObject appConfig() {
        return configs.get(CrashConfig.getInstance().getAppId());
    }
}
