package app.log.sdk.newuser;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The query parameters of new-user mode, which mark a device's requests as a new user's. */
public class StringCache {
    public static volatile StringCache sInstance;
    public final Map<String, String> account = new HashMap<>();

    public StringCache(Context context) {
        account.put("new_user_mode", "1");
    }
}
