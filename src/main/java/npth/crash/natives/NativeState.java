/*
 * Creates one NativeState lazily under the class lock; the first caller's context fixes the folder
 * files/apminsight/native, and later contexts are ignored.
 */
package npth.crash.natives;

import android.content.Context;

import java.io.File;

/** The native crash side's state. */
public class NativeState {
    public static NativeState instance;
    public final NativeFiles files;

    private NativeState(Context context) {
        files = new NativeFiles(new File(context.getFilesDir(), "apminsight/native"));
    }

    public static synchronized NativeState getInstance(Context context) {
        if (instance == null) instance = new NativeState(context);
        return instance;
    }
}
