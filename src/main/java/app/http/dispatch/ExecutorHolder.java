/*
 * Holds the executor service for HTTP work: a thread pool with three core threads and no practical
 * upper bound on thread count.
 */
package app.http.dispatch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {
    public ExecutorService executor;

    public ExecutorHolder() {
        // SynchronousQueue holds no tasks, so each task with no idle thread free starts a new
        // thread; threads above the three core ones exit after 60 idle seconds.
        executor = new ThreadPoolExecutor(3, Integer.MAX_VALUE,
                60, TimeUnit.SECONDS, new SynchronousQueue<>());
    }
}
