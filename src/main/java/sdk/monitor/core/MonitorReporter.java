/*
 * Uploads stored monitor logs for one app id on the shared Scheduler's tick. register adds this
 * object as a listener, restarts the tick and installs a LogReporter as the writer for the id. On
 * each tick reportLogs decides from a cached row count and the time since the last report whether
 * to send. If so, it reads up to reportCount of the oldest rows, wraps each row, and hands the
 * array to that writer through sendPayload. After a successful send it deletes every row for the
 * id up to the highest id read. The header is set only by refreshConfig.
 */
package sdk.monitor.core;

import app.monitor.report.ReportConfig;
import app.monitor.report.ReportConfigRegistry;
import sdk.monitor.core.entity.LogEntry;
import sdk.monitor.core.timer.Scheduler;
import sdk.monitor.core.timer.TimeListener;
import app.monitor.log.LogRegistry;
import app.monitor.log.LogReporter;
import app.monitor.log.LogWriter;
import app.util.device.BindingAdapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonitorReporter implements TimeListener {
    public MonitorDatabase database;
    public String aid;
    public JSONObject header;
    public long lastReportTime = 0;
    /**
     * reportInterval is in seconds; reportCount is both the count that forces a send and the most
     * rows read per batch.
     */
    public int reportInterval = 120;
    public int reportCount = 100;
    /**
     * Both are volatile, so a change is seen by whichever thread runs the tick; either flag stops
     * sending.
     */
    public volatile boolean enabled = true;
    public volatile boolean paused = false;
    /**
     * When positive, a tick more than idleTimeout after lastEventTime turns enabled back on and
     * clears this value.
     */
    public long idleTimeout;
    public long lastEventTime;
    public Context context;

    public MonitorReporter(Context context, String appId) {
        this.context = context;
        this.database = MonitorDatabase.getInstance(context);
        this.aid = appId;
    }

    public void register() {
        Scheduler scheduler = Scheduler.Holder.INSTANCE;
        try {
            scheduler.listeners.add(this);
            // Removing the pending tick first means registering again does not queue a second one;
            // the next tick comes 5,000 ms later.
            scheduler.handler.removeCallbacks(scheduler.tickTask);
            scheduler.handler.postDelayed(scheduler.tickTask, 5000L);
        } catch (Throwable ignored) {
        }
        LogReporter writer = new LogReporter(this.context, this.aid);
        // Keyed by aid, so this replaces any earlier writer for the same id.
        LogRegistry.writers.put(aid, writer);
    }

    public final boolean sendPayload(JSONArray data) {
        try {
            boolean result = false;
            JSONObject batch = new JSONObject();
            boolean isEmpty = (data == null || data.length() == 0);
            if (isEmpty) {
                // Returns false for a null or empty array, so no rows get deleted.
                return result;
            }
            batch.put("data", data);
            if (header != null) {
                batch.put("header", header);
            } else {
                // With no header the batch is not written, yet true is returned, so reportLogs
                // goes on to delete the rows.
                return true;
            }
            LogWriter writer = LogRegistry.writers.get(this.aid);
            String toSend = batch.toString();
            if (!TextUtils.isEmpty(toSend)) {
                // If no writer is registered for aid, the call throws, and the catch below turns
                // that into false.
                result = writer.write(toSend);
            }
            return result;
        } catch (Throwable e) {
            return false;
        }
    }

    public boolean reportLogs(boolean forceSend) {
        if (!this.enabled || this.paused) {
            return true;
        }
        long nowTime = System.currentTimeMillis();
        int count;
        // Reuse the cached count for a few rounds before querying the database again
        synchronized (this.database) {
            // After a real query the cached value is reused while pendingWrites is 10 or less,
            // which gives 11 reuses before the next query.
            if (this.database.pendingWrites <= 10 && this.database.countByAid.containsKey(this.aid)) {
                count = this.database.countByAid.get(this.aid);
                this.database.pendingWrites++;
            } else {
                count = this.database.countForAid(this.aid);
                this.database.countByAid.put(this.aid, count);
                this.database.pendingWrites = 0;
            }
        }
        // 0, or -1 from a failed query, means there is nothing to send, and the call counts as
        // done.
        if (count <= 0) {
            return true;
        }
        // Example with 100 and 120: 80 rows 60 s after the last report wait; 150 rows, or 80 rows
        // after 130 s, are sent. Whole seconds are compared, so 120.9 s still counts as 120.
        if ((!forceSend && count <= reportCount && (nowTime - this.lastReportTime) / 1000L <= (long) (this.reportInterval))) {
            return false;
        }
        this.lastReportTime = nowTime;
        int limit = this.reportCount;
        // aid must be a decimal integer, because parseInt throws outside the try below.
        int aidValue = Integer.parseInt(this.aid);
        Cursor cursor = null;
        List<LogEntry> logs = null;
        try {
            cursor = this.database.db.query("monitor_log", MonitorDatabase.COLUMNS, "aid= ?",
                    new String[]{String.valueOf(aidValue)}, null, null, "_id ASC ", "" + limit);
            if (cursor.getCount() != 0) {
                logs = new LinkedList<>();
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    String data = cursor.getString(cursor.getColumnIndex("data"));
                    logs.add(new LogEntry(id, data));
                }
            }
        } catch (Throwable e) {
            // A failed read leaves an empty list, so the method returns true and deletes nothing.
            logs = Collections.emptyList();
        } finally {
            MonitorDatabase.closeQuietly(cursor);
        }
        boolean result = true;
        if (!BindingAdapters.isEmpty(logs)) {
            result = false;
            long lastLogId;
            try {
                lastLogId = -1;
                JSONArray dataList = new JSONArray();
                for (LogEntry log : logs) {
                    // The highest id includes rows whose JSON fails to parse below, so a
                    // successful send deletes those rows as well.
                    if (log.id > lastLogId) {
                        lastLogId = log.id;
                    }
                    try {
                        JSONObject payload = new JSONObject(log.data);
                        payload.put("log_id", log.id);
                        payload.put("d_s_t", System.currentTimeMillis());
                        JSONObject item = new JSONObject();
                        item.put("payload", payload);
                        // log_type is copied from the payload to the item's top level; if the
                        // payload has none, opt gives null and no key is written.
                        item.put("log_type", payload.opt("log_type"));
                        dataList.put(item);
                    } catch (Throwable ignored) {
                    }
                }
                result = sendPayload(dataList);
            } catch (Throwable ignored) {
                // result is still false here, so a failure while building the batch reports
                // failure and deletes nothing.
                return result;
            }
            if (result) {
                try {
                    // Rows are removed only after the writer reports success; any error in the
                    // delete is ignored.
                    deleteLogs(lastLogId);
                } catch (Throwable ignored) {
                }
            }
        }
        return result;
    }

    /**
     * Returns the number of rows deleted, or -1 without a database or when maxLogId is negative,
     * and subtracts the deleted rows from the cached count under the same lock.
     */
    public final int deleteLogs(long maxLogId) {
        MonitorDatabase db = this.database;
        String appId = this.aid;
        int deleted;
        synchronized (db) {
            if (db.db != null && maxLogId >= 0L) {
                String[] args = {appId, String.valueOf(maxLogId)};
                deleted = db.db.delete("monitor_log", "aid = ? AND _id<= ? ", args);
                db.updateCount(appId, deleted * -1);
            } else {
                deleted = -1;
            }
        }
        return deleted;
    }

    /**
     * Missing config falls back to 120 s and 100 rows, and a non-positive configured value keeps
     * the current one. header becomes null without config, which stops sendPayload writing. For a
     * LogReporter writer it also clears queue.lastGoodUrl.
     */
    public void refreshConfig() {
        ReportConfig defaultConfig = ReportConfigRegistry.defaultConfig;
        int intervalSeconds;
        if (!TextUtils.isEmpty(aid) && ReportConfigRegistry.configs.get(aid) != null) {
            intervalSeconds = ReportConfigRegistry.configs.get(aid).reportInterval();
        } else {
            intervalSeconds = 120;
        }
        if (intervalSeconds > 0) {
            this.reportInterval = intervalSeconds;
        }
        int count;
        if (!TextUtils.isEmpty(aid) && ReportConfigRegistry.configs.get(aid) != null) {
            count = ReportConfigRegistry.configs.get(aid).reportCount();
        } else {
            count = 100;
        }
        if (count > 0) {
            this.reportCount = count;
        }
        this.header = !TextUtils.isEmpty(aid) && ReportConfigRegistry.configs.get(aid) != null
                ? ReportConfigRegistry.configs.get(aid).reportJsonHeaderInfo() : null;
        LogWriter writer = LogRegistry.writers.get(aid);
        if (writer instanceof LogReporter) {
            ((LogReporter) writer).queue.lastGoodUrl = null;
        }
    }

    @Override
    public void onTimeEvent(long timestamp) {
        boolean needRestore = this.idleTimeout > 0 && (timestamp - this.lastEventTime > this.idleTimeout);

        if (needRestore) {
            this.enabled = true;
            this.idleTimeout = 0L;
        }
        // Runs every tick without forcing, so the interval and count thresholds in reportLogs
        // decide.
        reportLogs(false);
    }

}
