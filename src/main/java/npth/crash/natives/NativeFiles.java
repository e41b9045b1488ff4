/*
 * Points at one native folder and derives the version file path inside it; nativeVersion is a
 * mutable field kept beside it.
 */
package npth.crash.natives;

import java.io.File;

/** The native side's files: the file holding the native library's version. */
public class NativeFiles {
    public final File dir;
    public int nativeVersion;

    public NativeFiles(File dir) {
        this.dir = dir;
    }

    public File getVersionFile() {
        return new File(dir, "native_version");
    }
}
