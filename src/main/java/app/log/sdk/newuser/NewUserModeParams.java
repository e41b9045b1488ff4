/*
 * Holds one fixed query parameter, new_user_mode set to 1, in a mutable map; the context argument
 * is not used, and sInstance is a shared volatile slot.
 */
package app.log.sdk.newuser;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The query parameters of new-user mode, which mark a device's requests as a new user's. */
public class NewUserModeParams {
    public static volatile NewUserModeParams sInstance;
    public final Map<String, String> params = new HashMap<>();

    public NewUserModeParams(Context context) {
        params.put("new_user_mode", "1");
    }
}
