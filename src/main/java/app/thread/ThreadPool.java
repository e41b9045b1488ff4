/*
 * Provides shared background executors and a main-thread handler. EXECUTOR is a bounded pool fed
 * by a 128-slot queue whose overflow is silently dropped, CACHED is an unbounded cached pool, and
 * getMainHandler lazily creates one handler that runs paired Runnables on the main looper and can
 * signal a latch when each finishes.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPool {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors this gives 5 core threads and at most 9 threads.
     */
    public static final int CORE_POOL_SIZE = 1 + CPU_COUNT;
    public static final int MAX_POOL_SIZE = 2 * CPU_COUNT + 1;
    private static final int KEEP_ALIVE = 1;

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Numbers start at 1 and rise with each thread, giving names such as AdSdkThread #1.
            return new Thread(r, "AdSdkThread #" + threadNumber.getAndIncrement());
        }
    };

    /**
     * Threads past the core size are only started once these 128 slots are full.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(128);
    public static final ThreadPoolExecutor EXECUTOR;
    public static final ExecutorService CACHED;

    static {
        // A task is rejected when the queue is full and all MAX_POOL_SIZE threads are busy, or
        // after shutdown; it is then lost without notice.
        RejectedExecutionHandler rejectHandler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // Rejected tasks are dropped.
            }
        };
        EXECUTOR = new ThreadPoolExecutor(
                CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE,
                TimeUnit.SECONDS, workQueue, threadFactory, rejectHandler);
        CACHED = Executors.newCachedThreadPool();
    }

    public static Handler mainHandler;

    private static final int RUN_MAIN_THREAD = 1;

    public static class MainHandler extends Handler {

        public MainHandler() {
            // Make it on main thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == RUN_MAIN_THREAD) {
                // obj must be a Pair of the Runnable and an optional latch; messages with other
                // what values are ignored.
                Pair<Runnable, CountDownLatch> pair = (Pair<Runnable, CountDownLatch>) message.obj;
                try {
                    pair.first.run();
                } finally {
                    // If needs to wait execution to be done.
                    if (pair.second != null) {
                        // Counting down in finally releases a waiting thread even when the
                        // Runnable throws.
                        pair.second.countDown();
                    }
                }
            }
        }
    }

    public static Handler getMainHandler() {
        // The class lock makes concurrent first calls share one handler.
        synchronized (ThreadPool.class) {
            if (mainHandler == null) {
                mainHandler = new MainHandler();
            }
            return mainHandler;
        }
    }

}
