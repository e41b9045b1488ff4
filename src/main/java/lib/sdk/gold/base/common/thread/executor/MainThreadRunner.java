/*
 * Single shared runner over a Handler on the main looper; post queues the task and returns at
 * once, even from the main thread.
 */
package lib.sdk.gold.base.common.thread.executor;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread, in the order they are posted. */
public final class MainThreadRunner {
    public static final MainThreadRunner INSTANCE = new MainThreadRunner();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable task) {
        handler.post(task);
    }
}
