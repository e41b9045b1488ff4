/*
 * A fallback source that reports no support and returns a null result, so callers have to handle a
 * null OaidResult.
 */
package app.oaid.provider;

import android.content.Context;

/**
 * A device whose maker offers no OAID service known here: unsupported, no id.
 */
public final class DefaultOaidProvider implements OaidSource {
    @Override
    public boolean isSupported(Context appContext) {
        return false;
    }

    @Override
    public OaidResult getOaidResult(Context appContext) {
        return null;
    }
}
