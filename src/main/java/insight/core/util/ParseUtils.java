/*
 * Turns a loosely typed value into an int; numbers are truncated, so a Double 3.9 gives 3.
 */
package insight.core.util;

/** Numbers from loosely typed values. */
public class ParseUtils {
    public static int toInt(Object value, int defaultValue) {
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            // Any other value is parsed from its text: "12" gives 12, and null becomes "null",
            // which fails and gives the default.
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
