package crash.handler;

import crash.sdk.core.util.TraceFilters;

/**
 * Single use: once a Looper.loop line is seen, it and every later line are rejected.
 */
public class LooperStackFilter extends TraceFilters.LineFilter {
    public boolean foundLooper = false;

    public LooperStackFilter(CrashHandler crashHandler) {
    }

    // Accepts stack lines until the first Looper.loop frame is reached.
    @Override
    public boolean accept(String str) {
        if (!this.foundLooper && str.contains("android.os.Looper.loop")) {
            this.foundLooper = true;
        }
        return !this.foundLooper;
    }
}
