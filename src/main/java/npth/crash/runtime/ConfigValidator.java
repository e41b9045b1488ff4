/*
 * Answers from the configs ConfigReader has loaded, keyed by aid.
 */
package npth.crash.runtime;

import org.json.JSONObject;

import crash.sdk.core.config.ConfigReader;

/** Whether an aid's config has been loaded, and how long it stays fresh ("update_interval" seconds, else 1 h). */
public class ConfigValidator {
    public static boolean isValid(String aid) {
        return ConfigReader.configs.containsKey(aid);
    }

    public static long getTimeout(String aid) {
        JSONObject config = ConfigReader.configs.get(aid);
        // Converts seconds to milliseconds: update_interval 600 gives 600000, and a missing config
        // or key gives 3600000.
        return (config == null ? 3600 : config.optLong("update_interval", 3600)) * 1000L;
    }
}
