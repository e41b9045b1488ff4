/*
 * Pairs a check, isSupported, with the read, getOaidResult. A result's fields stay null when the
 * vendor gives nothing.
 */
package app.oaid.provider;

import android.content.Context;

/**
 * One vendor's way to read the OAID of this device.
 */
public interface OaidSource {
    boolean isSupported(Context appContext);

    OaidResult getOaidResult(Context appContext);

    /** The id read, and whether the user limited ad tracking (null when the vendor does not say). */
    class OaidResult {
        public String oaid;
        public Boolean isTrackLimited;
    }
}
