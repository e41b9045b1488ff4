/*
 * Records monitoring data for one aid. Every public record method builds a JSON object, and record
 * stamps it with "log_type" and "timestamp" and then adds it to the aid's LogBuffer. JSON errors
 * are swallowed, so a bad record is silently dropped. The collect-delay methods change fields of
 * the shared MonitorReporter. stopCollect gates record, and the delete and drop methods clear
 * stored or in-memory logs under the lock of the object they touch.
 */
package com.bytedance.framwork.core.apm;

import android.content.Context;

import org.json.JSONObject;

import sdk.monitor.core.LogBuffer;
import sdk.monitor.core.MonitorDatabase;
import sdk.monitor.core.MonitorReporter;

/**
 * The monitor of one aid: records service metrics, API calls and common logs into its LogBuffer (each record a
 * JSON object with its "log_type"), and follows the collection server's answers: collect delay, stop, drop.
 */
public class SDKMonitor {
    public final String aid;
    public final LogBuffer buffer;
    public final MonitorReporter reporter;
    /** Set while the server asks not to collect; new records are dropped. */
    public volatile boolean stopCollect;

    public SDKMonitor(Context context, String aid) {
        this.aid = aid;
        this.buffer = new LogBuffer(context, aid);
        this.reporter = new MonitorReporter(context, aid);
    }

    public void monitorService(String service, int status, JSONObject metric, JSONObject dimensions, JSONObject extra,
                               JSONObject logExtra, long timestamp) {
        try {
            // The caller's logExtra is copied by a text round trip, so the puts below never change
            // the caller's object.
            JSONObject log = logExtra != null ? new JSONObject(logExtra.toString()) : new JSONObject();
            log.put("service", service);
            log.put("status", status);
            // putOpt leaves out null metric, dimensions and extra instead of storing them.
            log.putOpt("value", metric);
            log.putOpt("category", dimensions);
            log.putOpt("extra", extra);
            // The service name doubles as the buffer subtype.
            record("service_monitor", service, log, timestamp);
        } catch (Exception ignored) {
        }
    }

    public void monitorApiError(long start, long end, String url, String method, String message, int code, JSONObject extra) {
        monitorApi("api_error", start, end, url, method, message, code, extra);
    }

    public void monitorSLA(long start, long end, String url, String method, String message, int code, JSONObject extra) {
        monitorApi("api_all", start, end, url, method, message, code, extra);
    }

    public void monitorCommonLogInternal(String logType, JSONObject log, long timestamp) {
        try {
            // The log type serves as both the type and the subtype, and the input is copied so the
            // caller's object is left unchanged.
            record(logType, logType, log != null ? new JSONObject(log.toString()) : new JSONObject(), timestamp);
        } catch (Exception ignored) {
        }
    }

    void monitorApi(String type, long start, long end, String url, String method, String message, int code, JSONObject extra) {
        try {
            JSONObject log = new JSONObject();
            log.put("uri", url);
            log.putOpt("method", method);
            log.put("status", code);
            // Duration is end minus start. For example, start 1000 and end 1250 give 250.
            log.put("duration", end - start);
            log.putOpt("message", message);
            log.putOpt("extra", extra);
            // The URL is the subtype, and the call's start time becomes the record's timestamp.
            record(type, url, log, start);
        } catch (Exception ignored) {
        }
    }

    void record(String logType, String subType, JSONObject log, long timestamp) throws Exception {
        // The check comes before any put, so a dropped record's JSON is not modified.
        if (stopCollect) {
            return;
        }
        log.put("log_type", logType);
        // A timestamp of 0 or less is replaced by the current time.
        log.put("timestamp", timestamp > 0 ? timestamp : System.currentTimeMillis());
        buffer.addLog(logType, subType, log);
    }

    /** Holds uploads back for ms, until the server answers well again or that long passes without a record. */
    public void setCollectDelay(long ms) {
        // Uploads are switched off, the idle timeout is set, and the idle clock restarts now.
        reporter.enabled = false;
        reporter.idleTimeout = ms;
        reporter.lastEventTime = System.currentTimeMillis();
    }

    public void restoreCollectDelay() {
        reporter.enabled = true;
        // A timeout of 0 clears the delay that setCollectDelay set.
        reporter.idleTimeout = 0;
    }

    public void setStopCollect(boolean stop) {
        stopCollect = stop;
    }

    /** Deletes this aid's stored logs. */
    public void deleteAllLogs() {
        MonitorDatabase db = reporter.database;
        // The lock on the shared database object keeps this delete and the count reset from
        // interleaving with other users of the database. When db.db is null, the method does
        // nothing.
        synchronized (db) {
            if (db.db != null) {
                db.db.delete("monitor_log", "aid = ?", new String[]{aid});
                // Resets this aid's cached row count to match the now empty table.
                db.countByAid.put(aid, 0);
            }
        }
    }

    /** Drops the logs still in memory. */
    public void dropAllData() {
        // The lock on the list itself keeps a concurrent addLog or flush from seeing the list half
        // cleared.
        synchronized (buffer.logs) {
            buffer.logs.clear();
        }
    }
}
