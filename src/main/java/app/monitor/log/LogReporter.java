/*
 * Turns log strings into UTF-8 entries on a shared monitor queue and uploads them through the
 * sender registered under this service name. Upload URLs, the retry count and the retry interval
 * are looked up in ReportConfigRegistry by name on each call, so config changes take effect
 * without rebuilding the reporter. The queue calls handleData for each upload, and the response
 * changes this reporter's delay and counter fields. Those delays and the stop flag are then pushed
 * into SDKMonitorUtils for the same service. A success resets every counter, while failures climb
 * one of two separate back-off ladders.
 */
package app.monitor.log;

import app.log.queue.ByteUtils;
import app.log.queue.LogEntry;
import app.log.queue.LogSender;
import app.log.queue.MonitorBase;
import app.log.queue.MonitorManager;
import app.monitor.report.ReportConfigRegistry;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.framwork.core.apm.SDKMonitorUtils;

import java.net.URL;
import java.util.List;

/**
 * @description: 日志上报实现
 */
public class LogReporter implements LogWriter {

    /**
     * Built in the constructor; write reads its manager and type to enqueue entries.
     */
    public MonitorBase queue;

    /**
     * Back-off in milliseconds after drop or server-error responses; set by increaseCollectDelay
     * and zeroed on success.
     */
    public volatile long collectDelay; //dropData
    /**
     * Back-off in milliseconds when no usable response comes back; it grows with failCount.
     */
    public volatile long retryDelay; //网络请求失败
    /**
     * Server-requested delay in milliseconds, taken from the response's delay field, which is in
     * seconds.
     */
    public volatile long redirectDelay; // 请求成功 重定向
    public int failStage; // 失败等级 重试间隔
    public int failCount; // 失败次数
    /**
     * Set when a send gets no usable response, and cleared as soon as any positive status code
     * arrives.
     */
    public boolean stopSend;
    public String serviceName;
    /**
     * Host from the last response's redirect field; it is cleared before each send, so it only
     * shapes URLs built before the next response.
     */
    public String redirectHost;

    public LogReporter(Context context, String name) {
        this.serviceName = name;
        SdkMonitorConfig configBase = new SdkMonitorConfig(name) {
            @Override
            public List<String> getUrls() {
                // Stays null when name is empty or no config is registered under it.
                List<String> urls = null;
                if (!TextUtils.isEmpty(name)
                        && ReportConfigRegistry.configs.get(name)!=null) {
                    urls = ReportConfigRegistry.configs.get(name).reportUrl("sdk_monitor");
                }
                return urls;
            }

            @Override
            public int getMaxRetries() {
                // The fallback of 4 equals the DefaultReportConfig value used when nothing is
                // registered for this name.
                int result = 4;
                if (!TextUtils.isEmpty(name)
                        && ReportConfigRegistry.configs.get(name)!=null) {
                    result = ReportConfigRegistry.configs.get(name).reportFailRepeatCount();
                }
                return result;
            }

            @Override
            public long getRetryInterval() {
                int baseTime = 15;
                if (!TextUtils.isEmpty(name)
                        && ReportConfigRegistry.configs.get(name)!=null) {
                    baseTime = ReportConfigRegistry.configs.get(name).reportFailRepeatBaseTime();
                }
                // The config holds seconds; the default 15 becomes 15000 ms.
                return baseTime * 1000;
            }

            @Override
            public String getDefaultUrl() {
                String url = null;
                // Returns null unless a redirect host is pending.
                if (!TextUtils.isEmpty(redirectHost)) {
                    List<String> urls = getUrls();
                    if (urls != null && urls.size() > 0) {
                        url = urls.get(0);
                        try {
                            URL parsed = new URL(url);
                            // Keeps only the path of the first configured URL, swaps its host for
                            // redirectHost and forces https, so any port or query is dropped.
                            url = "https://" + redirectHost + parsed.getPath();
                        } catch (Throwable e) {
                            // A malformed configured URL yields null instead of throwing to the
                            // caller.
                            url = null;
                        }
                    }
                }
                return url;
            }
        };
        MonitorBase.ResponseConfig responseConfig = new ResponseConfigImpl(name, this);
        queue = new MonitorBase(context.getApplicationContext(), configBase, responseConfig) {

            @Override
            public boolean handleData(String url, byte[] data) {
                // With no sender registered for this name, the batch is reported unsent and no
                // counters change.
                if (LogRegistry.senders.get(name) != null) {
                    LogResponse response = LogRegistry.senders.get(name).sendLog(url, data);
                    // Cleared before the reply is read so a stale redirect cannot outlive this
                    // response.
                    redirectHost = null;
                    // Any positive status means the server was reached, so the network back-off
                    // ladder below is skipped.
                    if (response != null && response.statusCode > 0){
                        stopSend = false;
                        if (response.statusCode == 200
                                && response.body != null) {
                            // Only a 200 whose JSON message is exactly success counts as delivered
                            // and returns true.
                            if ("success".equals(response.body.opt("message"))) {
                                SDKMonitorUtils.getInstance(serviceName).restoreCollectDelay();
                                SDKMonitorUtils.getInstance(serviceName).setStopCollect(false);
                                // Resets both ladders, so the next drop starts again at 5 minutes
                                // and the next network failure at 30 seconds.
                                failStage = 0;
                                collectDelay = 0;
                                failCount = 0;
                                retryDelay = 0;
                                redirectDelay = 0;

                                String redirect = response.body.optString("redirect");
                                long delay = response.body.optLong("delay");
                                if (!TextUtils.isEmpty(redirect)) {
                                    redirectHost = redirect;
                                }
                                if (delay > 0) {
                                    // The delay field is in seconds: a value of 10 becomes 10000
                                    // ms and overrides the collect delay that was just restored.
                                    redirectDelay = delay*1000;
                                    SDKMonitorUtils.getInstance(serviceName).setCollectDelay(redirectDelay);
                                }
                                return true;
                            }else {
                                // Any other message leaves collection running and still returns
                                // false.
                                boolean dropData = "drop data".equals(response.body.opt("message"));
                                boolean dropAllData = "drop all data".equals(response.body.opt("message"));

                                String redirect = response.body.optString("redirect");
                                long delay = response.body.optLong("delay");
                                if (!TextUtils.isEmpty(redirect)) {
                                    redirectHost = redirect;
                                }
                                if (delay > 0) {
                                    redirectDelay = delay*1000;
                                    SDKMonitorUtils.getInstance(serviceName).setCollectDelay(redirectDelay);
                                }

                                // For drop all data, this else branch runs first and clears the
                                // stop flag; the dropAllData block below then sets it again.
                                if (dropData) {
                                    increaseCollectDelay();
                                    SDKMonitorUtils.getInstance(serviceName).setStopCollect(true);
                                }else {
                                    SDKMonitorUtils.getInstance(serviceName).setStopCollect(false);
                                }
                                if (dropAllData) {
                                    increaseCollectDelay();
                                    SDKMonitorUtils.getInstance(serviceName).setStopCollect(true);
                                    // Besides stopping collection, this purges the stored logs and
                                    // pending data for this service.
                                    SDKMonitorUtils.getInstance(serviceName).deleteAllLogs();
                                    SDKMonitorUtils.getInstance(serviceName).dropAllData();
                                }
                                return false;
                            }
                        }else {
                            // Status codes 500 to 600 raise the collect-delay ladder, while other
                            // non-200 codes, or a 200 with no body, just return false.
                            if (response.statusCode >= 500 && response.statusCode <= 600) {
                                increaseCollectDelay();
                                return false;
                            }
                            return false;
                        }
                    }

                    // Reached only when the response is null or its status is not positive. The
                    // waits are 30 s, 60 s, 2 min and 4 min, then 5 min for every later failure;
                    // the third failure, for example, sets 120000 ms.
                    if (failCount == 0) {
                        retryDelay = 30 * 1000;
                        failCount++;
                    }else if (failCount == 1) {
                        retryDelay = 60 * 1000;
                        failCount++;
                    }else if (failCount == 2) {
                        retryDelay = 2 * 60 * 1000;
                        failCount++;
                    }else if (failCount == 3) {
                        retryDelay = 4 * 60 * 1000;
                        failCount++;
                    }else {
                        retryDelay = 5 * 60 * 1000;
                        failCount++;
                    }
                    // The retry delay goes through the same setCollectDelay, and stopSend stays
                    // true until a positive status arrives.
                    SDKMonitorUtils.getInstance(serviceName).setCollectDelay(retryDelay);
                    stopSend = true;
                }
                return false;
            }
        };
    }

    /**
     * Raises the collect delay to 5, then 15, then 30 minutes, staying at 30 minutes from the
     * third call on. failStage keeps counting, and only a success resets it.
     */
    public final void increaseCollectDelay() {
        if (failStage == 0) {
            collectDelay = 5 * 60 * 1000;
            failStage++;
        }else if (failStage == 1) {
            collectDelay = 15 * 60 * 1000;
            failStage++;
        }else if (failStage == 2) {
            collectDelay = 30 * 60 * 1000;
            failStage++;
        }else {
            collectDelay = 30 * 60 * 1000;
            failStage++;
        }
        SDKMonitorUtils.getInstance(serviceName).setCollectDelay(collectDelay);
    }

    @Override
    public boolean write(String log) {
        // Reads the queue once so every access below uses the same monitor.
        MonitorBase monitor = queue;
        byte[] data = ByteUtils.toUtf8Bytes(log);
        MonitorManager manager = monitor.manager;
        String key = monitor.type;
        boolean added = false;
        // Entries are buffered only while the manager is not initialized, the text encodes to at
        // least one byte, and a monitor is registered under this queue's type; otherwise this
        // returns false.
        if (!manager.initialized.get() && data != null && data.length > 0
                && manager.monitors.get(key) != null) {
            synchronized (manager.queue) {
                // Checked again under the lock, since initialization may finish between the outer
                // test and taking the lock.
                if (!manager.initialized.get()) {
                    // 队列满时丢弃最早的一条
                    if (manager.queue.size() >= 2000) {
                        // Polling before the add keeps the queue at no more than 2000 entries.
                        manager.queue.poll();
                    }
                    // The sender is woken whether or not this add succeeded.
                    added = manager.queue.add(new LogEntry(key, data));
                    // 唤醒发送线程
                    LogSender worker = manager.worker;
                    // notify must be called while holding worker.waitLock, or Java throws
                    // IllegalMonitorStateException.
                    synchronized (worker.waitLock) {
                        worker.waitLock.notify();
                    }
                }
            }
        }
        return added;
    }

    /** Which reporter answers for one monitor of the queue, and under which key its ReportConfig is registered. */
    public static class ResponseConfigImpl implements MonitorBase.ResponseConfig {
        public final String switchKey;
        public final LogReporter reporter;

        public ResponseConfigImpl(String switchKey, LogReporter reporter) {
            this.switchKey = switchKey;
            this.reporter = reporter;
        }
    }
}
