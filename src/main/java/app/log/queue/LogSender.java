/*
 * Runs a background thread that moves log records from a shared in-memory queue into a database
 * and uploads stored rows one at a time through the monitor registered for each row's tag. Each
 * round persists at most one queued entry and, between scans and at most every ten minutes, prunes
 * old rows. It then fetches a row based on the lastSentId cursor, throttles or backs it off, picks
 * a url and records the outcome with updateState. Producers share the queue and the stopped flag
 * with this thread and wake it through waitLock. The thread waits only after a round that neither
 * handled a row nor left entries queued.
 */
package app.log.queue;

import app.monitor.report.ReportConfig;
import app.monitor.report.ReportConfigRegistry;
import app.monitor.log.LogReporter;
import app.monitor.log.LogReporter.ResponseConfigImpl;
import app.monitor.log.SdkMonitorConfig;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LogSender extends Thread {
    /**
     * Shared with producers; every access here is synchronized on the list itself, and each round
     * polls at most one entry from it.
     */
    public final LinkedList<LogEntry> queue;
    /**
     * Checked between nearly every step, so setting it ends the loop at the next check instead of
     * finishing the round.
     */
    public final AtomicBoolean stopped;
    public final LogDatabase database;
    public final Object waitLock = new Object();
    /**
     * Row cursor into the database; -1 means no scan is running, and a later round may then run
     * cleanup and restart the scan from 0.
     */
    public long lastSentId = -1;
    /**
     * Index into a monitor's url list, used when there is neither a default nor a last good url;
     * one index serves all monitors and wraps to 0 when out of range.
     */
    public int listIndex;
    /**
     * Starting at 0 lets the very first round run cleanup, since lastSentId also starts below
     * zero.
     */
    public long lastCheckTime = 0;
    /**
     * Length of the idle wait in ms, where 0 means waiting until notified; every assignment below
     * keeps it at or under two minutes.
     */
    public long retryDelay = 1000 * 60 * 2; // 2分钟
    public MonitorManager registry;
    public final Context context;
    public LogSender(Context context,MonitorManager registry, LinkedList<LogEntry> queue, AtomicBoolean stopped) {
        super("LogSender");
        this.registry =registry;
        this.context=context;
        this.queue = queue;
        this.stopped = stopped;
        database = LogDatabase.getInstance(context);
    }
    /**
     * Returns false without calling the monitor when the payload or the address is null or empty;
     * otherwise the monitor's handleData result is the send result.
     */
    public final boolean sendEntry(MonitorBase monitor, String address, byte[] data) {
        if (data == null || data.length <= 0 || TextUtils.isEmpty(address)) {
            return false;
        }
        return monitor.handleData(address, data);
    }
    public final boolean isStopped() {
        return stopped.get();
    }
    @Override
    public void run() {
        while (!isStopped()) {
            boolean moreQueued = false;
            SdkMonitorConfig monitorConfig = null;
            boolean changed = false, skip = true;
            if (!isStopped()) {
                LogEntry entry = null;
                synchronized (queue) {
                    if (isStopped()) {
                        break;
                    }
                    if (!queue.isEmpty()) {
                        entry = queue.poll();
                    }
                    // Taken under the same lock as the poll, so a true value makes this round skip
                    // the wait and the next entry is persisted at once.
                    moreQueued = !queue.isEmpty();
                }
                try {
                    // An entry that hits the size bound or a full-database exception goes to
                    // handleFull and is not put back on the queue.
                    if (entry != null && database.insert(entry.tag, entry.data) >= Long.MAX_VALUE) {
                        database.handleFull();
                    }
                } catch (SQLiteFullException e) {
                    database.handleFull();
                }
            }
            if (isStopped()) {
                break;
            }
            if (!isStopped()) {
                // Setting the cursor to 0 here both marks the cleanup as done for this scan and
                // starts the new scan at the first row.
                if (lastSentId < 0 && System.currentTimeMillis() - lastCheckTime > 1000 * 60 * 10) {//10min
                    lastSentId = 0;
                    if (!isStopped()) {
                        Map<String, MonitorBase> monitors = registry.monitors;
                        if (null != monitors && !monitors.isEmpty()) {
                            Set<String> keys = monitors.keySet();
                            for (String key : keys) {
                                if (isStopped()) {
                                    break;
                                }
                                MonitorBase monitor = monitors.get(key);
                                if (monitor == null) {
                                    continue;
                                }
                                MonitorBase.Config config = monitor.config;
                                if (config == null) {
                                    continue;
                                }
                            // Rows of each registered tag are pruned with that monitor's max retry
                            // count and a 7-day age of 604,800,000 ms; monitors without a config
                            // are skipped.
                            database.cleanup(key,((SdkMonitorConfig) config).getMaxRetries(),
                                    1000 * 60 * 60 * 24 * 7);
                            }
                        }
                        // A second pass with no tag and no retry limit prunes rows older than 10
                        // days, 864,000,000 ms, which still fits in an int.
                        database.cleanup(null,-1,1000 * 60 * 60 * 24 * 10);
                    }
                    // Stamped after the cleanup passes, so the next cleanup waits ten minutes from
                    // their end.
                    lastCheckTime = System.currentTimeMillis();
                }
                // When this check fails, nothing is sent and the round sets the wait to two
                // minutes.
                if (ByteUtils.checker.check(context)) {
                    // The cursor then moves to the returned row id, or up by one when that id is
                    // not above it, so it advances every time a row is returned.
                    LogEntry entry = database.getLog(lastSentId);
                    if (entry != null) {
                        if (lastSentId < entry.rowId) {
                            lastSentId = entry.rowId;
                        } else {
                            ++lastSentId;
                        }
                        if (entry.data != null && entry.data.length > 0) {
                            // A row whose tag has no registered monitor stays unchanged in the
                            // database; continue skips the wait so the loop goes straight to the
                            // next row.
                            MonitorBase monitor = registry.monitors.get(entry.tag);
                            if (null == monitor) {
                                changed=true;
                                continue;
                            }
                            monitorConfig = (SdkMonitorConfig) monitor.config;
                            MonitorBase.ResponseConfig responseConfig = monitor.responseConfig;
                            boolean sendResult = false;
                            long currentTime = System.currentTimeMillis();
                            long retryInterval = monitorConfig.getRetryInterval();
                            if (responseConfig != null) {
                                String reportSwitchKey = ((ResponseConfigImpl) responseConfig).switchKey;
                                ReportConfig reportConfig = TextUtils.isEmpty(reportSwitchKey) ? null
                                        : ReportConfigRegistry.configs.get(reportSwitchKey);
                                // a removed report counts as sent
                                if (reportConfig != null && reportConfig.getRemoveSwitch()) {
                                    sendResult = true;
                                } else {
                                    LogReporter reporter = ((ResponseConfigImpl) responseConfig).reporter;
                                    // The throttle is the largest of the reporter's collect, retry
                                    // and redirect delays; 5000, 30000 and 0 give 30000, so this
                                    // monitor sends at most once per 30 s and rows in between are
                                    // passed over without an update.
                                    long delay = reporter.collectDelay > reporter.retryDelay ?
                                            reporter.collectDelay : reporter.retryDelay;
                                    delay = delay > reporter.redirectDelay ? delay : reporter.redirectDelay;
                                    if (delay > 0 && currentTime - monitor.lastSendTime < delay) {
                                        changed=true;
                                        continue;
                                    }
                                    // Stamped before the send, so a failed attempt also opens a
                                    // new throttle window.
                                    monitor.lastSendTime = System.currentTimeMillis();
                                }
                            }
                            if (!sendResult) {
                                // Backoff grows linearly with failures: an interval of 30000 ms
                                // and retryCount 3 hold the row back until 90000 ms after its last
                                // attempt; a row with no retries is never held.
                                if (retryInterval > 0 && entry.retryCount > 0 && currentTime - entry.lastAttemptTime < retryInterval * entry.retryCount) {
                                    changed=true;
                                    continue;
                                }
                                String lastGoodUrl = monitor.lastGoodUrl;
                                List<String> urls = monitorConfig.getUrls();
                                if (urls != null) {
                                    try {
                                        // A default url wins. Otherwise the last working url in
                                        // lastGoodUrl is reused, or the next url in the list is
                                        // tried. The index wraps to 0.
                                        String defUrl = monitorConfig.getDefaultUrl();
                                        if (!TextUtils.isEmpty(defUrl)) {
                                            sendResult = sendEntry(monitor, defUrl, entry.data);
                                        } else {
                                            String monitorUrl = null;
                                            if (TextUtils.isEmpty(lastGoodUrl)) {
                                                // A set stopSend flag moves on to the next url in
                                                // the list before this send.
                                                if (((ResponseConfigImpl) responseConfig)
                                                        .reporter.stopSend) {
                                                    ++listIndex;
                                                }
                                                // A negative or too large index falls back to the
                                                // first url; with an empty list get(0) throws, the
                                                // catch below swallows it and the row counts as a
                                                // failed send.
                                                if (urls.size() > listIndex && listIndex >= 0) {
                                                    monitorUrl = urls.get(listIndex);
                                                } else {
                                                    listIndex = 0;
                                                    monitorUrl = urls.get(listIndex);
                                                }
                                                sendResult = sendEntry(monitor, monitorUrl, entry.data);
                                                if (sendResult) {
                                                    // A working url is kept on the monitor and reused
                                                    // until a send to it fails, which clears it so the
                                                    // list is used again.
                                                    monitor.lastGoodUrl = monitorUrl;
                                                }
                                            } else {
                                                sendResult = sendEntry(monitor, lastGoodUrl, entry.data);
                                                if (!sendResult) {
                                                    monitor.lastGoodUrl = "";
                                                }
                                            }
                                        }
                                    } catch (Throwable throwable) {
                                    }
                                } else {
                                    // A monitor with no url list leaves the row untouched and
                                    // skips the wait.
                                    changed=true;
                                    continue;
                                }
                            }
                            if (!isStopped()) {
                                // A false result from updateState resets the wait to two minutes;
                                // a true one derives it from the backoff below.
                                if (database.updateState(entry.rowId, sendResult, 1000 * 60 * 60 * 24 * 7,
                                        monitorConfig.getMaxRetries())) {
                                    retryInterval = monitorConfig.getRetryInterval();
                                    // Uses the retry count read before this attempt, plus one:
                                    // interval 45000 and retryCount 2 give 135000, which the cap
                                    // below cuts to 120000; a zero product keeps the earlier
                                    // delay.
                                    retryInterval *= entry.retryCount + 1;
                                    if (retryInterval > 0) {
                                        retryDelay = retryInterval;
                                    }
                                    retryDelay = Math.min(1000 * 60 * 2, retryDelay);
                                } else {
                                    retryDelay = 1000 * 60 * 2;
                                }
                            }
                            // Any row taken through this path marks the round as changed, so the
                            // loop moves on to the next row without waiting.
                            changed=true;
                        } else {
                            // nothing to send: mark the entry as done
                            if (!isStopped()) {
                                database.updateState(entry.rowId, true, 0, 0);
                            }
                            changed=true;
                        }
                    } else {
                        // The scan started at 0 found nothing and the table holds no rows, so a
                        // delay of 0 makes the thread wait until a producer notifies it.
                        if (lastSentId == 0 && database.logCount(null) == 0) {
                            retryDelay = 0;
                        } else {
                            // Otherwise the scan ends with the cursor back at -1; the delay is
                            // forced to two minutes only when it was already -1, so a delay set by
                            // the last send is kept.
                            if (lastSentId == -1) {
                                retryDelay = 1000 * 60 * 2;
                            }
                            lastSentId = -1;
                        }
                    }
                } else {
                    retryDelay = 1000 * 60 * 2;
                }
            }
            // Only a round that handled no row and left the queue empty reaches the wait; every
            // other round loops at once.
            if (!changed && !moreQueued) {
                skip = false;
            }
            if (isStopped()) {
                break;
            }
            if (skip) {
                continue;
            }
            synchronized (waitLock) {
                // A writer queues before it notifies under waitLock, so an entry queued since this
                // round's poll is seen here and not waited for (its notify came before this wait).
                if (!queue.isEmpty()) {
                    continue;
                }
                // An interrupt only ends the wait early; the loop then checks the stop flag again.
                try {
                    if (retryDelay == 0) {
                        waitLock.wait();
                    } else {
                        waitLock.wait(retryDelay);
                    }
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

}
