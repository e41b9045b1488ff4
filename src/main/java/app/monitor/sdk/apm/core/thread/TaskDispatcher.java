/*
 * A lazily created singleton wrapping one single-thread executor whose thread is named apm_task.
 */
package app.monitor.sdk.apm.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the monitor's tasks one after another on its own background thread.
 */
public final class TaskDispatcher {
    public static final class Holder {
        /**
         * Created on first access to Holder, following the JVM's class-initialization rules.
         */
        public static final TaskDispatcher instance = new TaskDispatcher();
    }

    public final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "apm_task"));

    public void post(Runnable task) {
        // Tasks run in submission order, one at a time, so a task that blocks delays every later
        // one.
        executor.execute(task);
    }
}
