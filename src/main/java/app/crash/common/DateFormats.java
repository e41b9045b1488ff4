/*
 * Returns a new formatter on each call, so callers never share SimpleDateFormat's mutable state;
 * Locale.US keeps the output independent of the device locale.
 */
package app.crash.common;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The date format of crash-report times. */
public class DateFormats {
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US);
    }
}
