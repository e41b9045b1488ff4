/*
 * Holds monitor log entries for one app id in memory and moves them in batches into the shared
 * SQLite store. addLog serialises each JSON record with its type, subtype and time and appends it,
 * flushing first when 200 entries are queued. The timer callback flushes only when at least 5
 * entries wait or more than 120 s have passed since the last flush. Setting closed stops both
 * paths.
 */
package sdk.monitor.core;

import sdk.monitor.core.entity.LogEntry;
import sdk.monitor.core.timer.TimeListener;
import app.util.device.BindingAdapters;

import android.content.Context;

import java.util.LinkedList;

import org.json.JSONObject;

public class LogBuffer implements TimeListener {
    public final LinkedList<LogEntry> logs = new LinkedList<>();
    public String appId;
    public MonitorDatabase database;
    public long lastFlushTime = 0;
    public boolean closed = false;

    public LogBuffer(Context context, String aid) {
        this.database = MonitorDatabase.getInstance(context);
        this.appId = aid;
    }

    public void addLog(String logType, String subType, JSONObject info) {
        if (closed) {
            return;
        }
        // info is turned into text here, so it must not be null, and later changes to the object
        // do not reach the stored entry.
        LogEntry entry = new LogEntry(appId, logType, subType, info.toString(), System.currentTimeMillis());
        synchronized (this.logs) {
            // 判断当前队列大小 ，超过最大级别时，直接刷新。
            if (this.logs.size() >= 200) {
                // flush runs while this thread holds the lock on logs; Java locks are reentrant,
                // so its own synchronized block does not deadlock.
                flush(System.currentTimeMillis(), true);
            }
            this.logs.add(entry);
        }
    }

    public boolean flush(long now, boolean forceFlush) {
        int queueSize = logs.size();
        if (queueSize <= 0) {
            return false;
        }
        // Example: 3 entries 60 s after the last flush means no flush; 3 entries after 130 s, or 5
        // entries at any time, means a flush.
        if (!forceFlush && queueSize < 5 && now - lastFlushTime <= 120000L) {
            return false;
        }

        this.lastFlushTime = now;
        LinkedList<LogEntry> pending;
        synchronized (this.logs) {
            pending = new LinkedList<>(this.logs);
            this.logs.clear();
        }
        // The copy is written outside the lock, and an exception from the insert is ignored, so
        // that batch is not put back in the queue.
        if (!BindingAdapters.isEmpty(pending)) {
            try {
                database.insertLogs(appId, pending);
            } catch (Exception ignored) {
            }
        }
        return true;
    }

    @Override
    public void onTimeEvent(long timestamp) {
        if (!closed) {
            this.flush(timestamp, false);
        }
    }
}
