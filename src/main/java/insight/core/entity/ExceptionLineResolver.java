/*
 * Scans the given frames in order, comparing each one's class name with the owner's runtime class
 * name.
 */
package insight.core.entity;

/** The line of the first stack frame in the reporting class, else of the top frame. */
public class ExceptionLineResolver {
    public static int resolve(Object owner, Throwable throwable, StackTraceElement[] frames) {
        for (StackTraceElement frame : frames) {
            if (frame.getClassName().equals(owner.getClass().getName())) return frame.getLineNumber();
        }
        // When no frame matches, the top frame's line is used; an empty array gives -1.
        return frames.length > 0 ? frames[0].getLineNumber() : -1;
    }
}
