/*
 * Lazily starts one HandlerThread and wraps a Handler on its looper. The synchronized getter makes
 * concurrent first calls create only one thread.
 */
package app.crash.core.runtime;

import android.os.Handler;
import android.os.HandlerThread;

/** The one background thread the crash SDK queues its work on. */
public class BackgroundThreads {
    private static BackgroundHandler instance;

    public static synchronized BackgroundHandler getInstance() {
        if (instance == null) {
            HandlerThread thread = new HandlerThread("npth-bg");
            thread.start();
            instance = new BackgroundHandler(new Handler(thread.getLooper()));
        }
        return instance;
    }

    /**
     * Returns the same instance as getInstance.
     */
    public static BackgroundHandler getHandler() {
        return getInstance();
    }
}
