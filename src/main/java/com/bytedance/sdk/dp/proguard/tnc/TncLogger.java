/*
 * Writes debug log lines for the TNC code. A line is written only while one of the two enabled
 * flags is set.
 */
package com.bytedance.sdk.dp.proguard.tnc;

import android.util.Log;

import app.tnc.config.FeatureFlags;

/** The TNC parts' log: one line per call, written only while TncConfigKeys.enabled or FeatureFlags.enabled is on. */
public class TncLogger {
    public static void log(String cls, String method, Object... parts) {
        if (!TncConfigKeys.enabled && !FeatureFlags.enabled) {
            return;
        }
        // The method name leads and each part follows after a space. log("TNCManager", "fetch",
        // "code", 404) writes "fetch code 404" under the tag TNCManager.
        StringBuilder line = new StringBuilder(method);
        for (Object part : parts) {
            line.append(' ').append(part);
        }
        Log.d(cls, line.toString());
    }
}
