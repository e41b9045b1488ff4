/*
 * Receives crash records; recordCrash is called only for throwables that accepts returns true for.
 */
package crash.handler;

import java.io.File;

public interface CrashReporter {
    boolean accepts(Throwable throwable);

    void recordCrash(long time, Thread thread, Throwable throwable, String dirName, File stackFile, String stack, boolean ignored);
}
