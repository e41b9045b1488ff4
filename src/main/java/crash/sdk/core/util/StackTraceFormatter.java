/*
 * Renders a throwable's printStackTrace text once and reuses it in three ways: filtered line by
 * line through a TraceFilters.LineFilter onto a stream, handed to the native writer for a file
 * descriptor, or as whole text. appendElement formats single frames in the same "  at" form, and
 * isOutOfMemory walks the cause chain.
 */
package crash.sdk.core.util;

import com.apm.insight.nativecrash.NativeImpl;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/** Stack traces as text: whole, filtered line by line, or one frame at a time. */
public class StackTraceFormatter {
    public static String getStackTrace(Throwable throwable) {
        StringWriter text = new StringWriter();
        throwable.printStackTrace(new PrintWriter(text));
        return text.toString();
    }

    /** Prints the lines the filter accepts to the stream and returns them. */
    public static String printStackTrace(Throwable throwable, PrintStream out, TraceFilters.LineFilter filter) {
        StringBuilder kept = new StringBuilder();
        for (String line : getStackTrace(throwable).split("\n")) {
            if (filter.accept(line)) {
                // Every kept line gets its newline back after the split, so a filter that rejects
                // all lines prints and returns an empty string.
                kept.append(line).append('\n');
            }
        }
        out.print(kept);
        out.flush();
        return kept.toString();
    }

    public static void writeNative(Throwable throwable, int fd) {
        NativeImpl.writeFile(fd, getStackTrace(throwable));
    }

    /** True when an OutOfMemoryError is in the cause chain (at most 20 deep). */
    public static boolean isOutOfMemory(Throwable throwable) {
        // The cap of 20 also ends the walk on a cause chain that loops back on itself, but an
        // OutOfMemoryError deeper than that is not found.
        for (int i = 0; throwable != null && i < 20; i++, throwable = throwable.getCause()) {
            if (throwable instanceof OutOfMemoryError) return true;
        }
        return false;
    }

    public static void appendElement(StackTraceElement element, StringBuilder builder) {
        builder.append("  at ").append(element).append('\n');
    }
}
