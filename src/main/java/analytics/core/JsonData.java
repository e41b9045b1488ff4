/*
 * Lets a value be turned into JSON; toJson may throw JSONException on bad content.
 */
package analytics.core;

import org.json.JSONException;
import org.json.JSONObject;

/** A value ExpiringCache stores whole; its JSON holds the value under "data". */
public interface JsonData {
    JSONObject toJson() throws JSONException;
}
