/*
 * Holds the crash folder in a volatile field of one eagerly created instance; setCrashDir creates
 * the folder before publishing it.
 */
package npth.crash.task;

import java.io.File;

/** The crash folder given to the native side. */
public final class CrashDirConfig {
    private static final CrashDirConfig instance = new CrashDirConfig();
    public volatile File crashDir;

    public static CrashDirConfig getInstance() {
        return instance;
    }

    public void setCrashDir(File dir) {
        dir.mkdirs();
        crashDir = dir;
    }
}
