/*
 * Single-method callback handed a JSONObject.
 */
package sdk.analytics.api;

import org.json.JSONObject;

public interface JsonCallback {
    void onJsonReceived(JSONObject data);
}
