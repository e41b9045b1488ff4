/*
 * Holds the line filter that StackTraceFormatter.printStackTrace consults for each line; the base
 * class keeps them all.
 */
package crash.sdk.core.util;

/** Filters for the lines of a printed stack trace. */
public class TraceFilters {
    /** Keeps every line unless a subclass says otherwise. */
    public static class LineFilter {
        public boolean accept(String line) {
            return true;
        }
    }
}
