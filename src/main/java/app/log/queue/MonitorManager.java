/*
 * Holds the shared entry queue, the monitor map keyed by type and the initialized flag, and hands
 * all three to a LogSender started at construction.
 */
package app.log.queue;

import android.content.Context;

import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MonitorManager {
    public final LinkedList<LogEntry> queue;
    public final Map<String, MonitorBase> monitors;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final LogSender worker;
    public final Context context;
    public static MonitorManager instance;

    public MonitorManager(Context context) {
        // Only the application context is kept.
        this.context = context.getApplicationContext();
        queue = new LinkedList<>();
        monitors = new ConcurrentHashMap<>();
        worker = new LogSender(this.context, this, queue, initialized);
        worker.start();
    }

}
