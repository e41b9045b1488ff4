/*
 * Decides whether a crash matches a named rule list in the app's config, by searching the stack
 * for each listed text as a plain substring.
 */
package crash.sdk.core.config;

import org.json.JSONArray;
import org.json.JSONObject;

/** Matches a stack against a rule list of the app's config: any listed text found in the stack matches. */
public class CrashFilter {
    public static boolean matches(String rule, CrashIgnoreRules rules) {
        JSONObject config = ConfigReader.appConfig();
        JSONArray patterns = config == null ? null : config.optJSONArray(rule);
        // A missing config, a missing rule list or a null stack means no match.
        if (patterns == null || rules.stack == null) {
            return false;
        }
        for (int i = 0; i < patterns.length(); i++) {
            String pattern = patterns.optString(i);
            // Empty entries are skipped, because every string contains the empty string.
            if (!pattern.isEmpty() && rules.stack.contains(pattern)) {
                return true;
            }
        }
        return false;
    }
}
