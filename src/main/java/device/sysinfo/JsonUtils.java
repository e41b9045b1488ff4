/*
 * JSON helper for the header parts: a put that skips null or empty strings, so absent values leave
 * no key.
 */
package device.sysinfo;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** Puts the value when it is not empty. */
    public static void putValue(JSONObject out, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // A JSONException from put is dropped, and the object stays as it was.
                out.put(key, value);
            } catch (JSONException ignored) {
            }
        }
    }
}
