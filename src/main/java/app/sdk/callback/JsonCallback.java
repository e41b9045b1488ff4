/*
 * Single-method callback that receives a JSON object result.
 */
package app.sdk.callback;

import org.json.JSONObject;

public interface JsonCallback {
    void onJson(JSONObject json);
}
