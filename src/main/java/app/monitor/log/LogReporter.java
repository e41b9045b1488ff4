package app.monitor.log;

import app.log.queue.ByteUtils;
import app.log.queue.LogEntry;
import app.log.queue.LogSendWorker;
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

    public MonitorBase queue;

    public volatile long collectDelay; //dropData
    public volatile long retryDelay; //网络请求失败
    public volatile long redirectDelay; // 请求成功 重定向
    public int failStage; // 失败等级 重试间隔
    public int failCount; // 失败次数
    public boolean sendPaused;
    public String serviceName;
    public String redirectHost;

    /**
     * Config values are looked up in the registry by name on every call, so a config registered or
     * replaced later takes effect without rebuilding the reporter.
     */
    public LogReporter(Context context, String name) {
        this.serviceName = name;
        MonitorBase.ConfigBase configBase = new MonitorBase.ConfigBase() {
            @Override
            public List<String> getReportUrls() {
                List<String> urls = null;
                if (!TextUtils.isEmpty(name)
                        && ReportConfigRegistry.configs.get(name)!=null) {
                    urls = ReportConfigRegistry.configs.get(name).reportUrl("sdk_monitor");
                }
                return urls;
            }

            @Override
            public int getFailRepeatCount() {
                int result = 4;
                if (!TextUtils.isEmpty(name)
                        && ReportConfigRegistry.configs.get(name)!=null) {
                    result = ReportConfigRegistry.configs.get(name).reportFailRepeatCount();
                }
                return result;
            }

            @Override
            public long getFailRepeatBaseTime() {
                int baseTime = 15;
                if (!TextUtils.isEmpty(name)
                        && ReportConfigRegistry.configs.get(name)!=null) {
                    baseTime = ReportConfigRegistry.configs.get(name).reportFailRepeatBaseTime();
                }
                // Seconds to milliseconds: 15 becomes 15000.
                return baseTime * 1000;
            }

            @Override
            public String getRedirectUrl() {
                String url = null;
                if (!TextUtils.isEmpty(redirectHost)) {
                    List<String> urls = getReportUrls();
                    if (urls != null && urls.size() > 0) {
                        url = urls.get(0);
                        try {
                            URL url1 = new URL(url);
                            // Keeps the path of the first report URL, replaces the host and forces
                            // https. A malformed URL gives null.
                            url = "https://" + redirectHost + url1.getPath();
                        } catch (Throwable e) {
                            url = null;
                        }
                    }
                }
                return url;
            }
        };
        MonitorBase.ResponseConfig responseConfig = new MonitorBase.ResponseConfig() {
        };
        // Holds the application context, not the caller's context.
        queue = new MonitorBase(context.getApplicationContext(), configBase, responseConfig) {

            @Override
            public boolean handleData(String testId, byte[] data) {
                // A missing sender returns false without touching any delay or counter.
                if (LogRegistry.senders.get(name) != null) {
                    LogResponse response = LogRegistry.senders.get(name).sendLog(testId, data);
                    // Cleared before every response, so a redirect applies only until the next
                    // response that does not repeat it.
                    redirectHost = null;
                    // A null response or a status of zero or less falls through to the
                    // network-failure backoff below.
                    if (response != null && response.statusCode > 0){
                        sendPaused = false;
                        if (response.statusCode == 200
                                && response.body != null) {
                            if ("success".equals(response.body.opt("message"))) {
                                SDKMonitorUtils.getInstance(serviceName).restoreCollectDelay();
                                SDKMonitorUtils.getInstance(serviceName).setStopCollect(false);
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
                                    // Seconds to milliseconds: a delay of 3 becomes 3000 ms.
                                    redirectDelay = delay*1000;
                                    SDKMonitorUtils.getInstance(serviceName).setCollectDelay(redirectDelay);
                                }
                                return true;
                            }else {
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

                                if (dropData) {
                                    increaseCollectDelay();
                                    SDKMonitorUtils.getInstance(serviceName).setStopCollect(true);
                                }else {
                                    SDKMonitorUtils.getInstance(serviceName).setStopCollect(false);
                                }
                                // The non-drop branch above has just cleared stop-collect, so this
                                // must run after it to set it again. It also deletes all logs.
                                if (dropAllData) {
                                    increaseCollectDelay();
                                    SDKMonitorUtils.getInstance(serviceName).setStopCollect(true);
                                    SDKMonitorUtils.getInstance(serviceName).deleteAllLogs();
                                    SDKMonitorUtils.getInstance(serviceName).dropAllData();
                                }
                                return false;
                            }
                        }else {
                            // Only 5xx raises the collect delay. A 200 with no body or another
                            // status returns false and leaves the delays as they are.
                            if (response.statusCode >= 500 && response.statusCode <= 600) {
                                increaseCollectDelay();
                                return false;
                            }
                            return false;
                        }
                    }

                    // Retry ladder for network failure: 30 s, 60 s, 2 min, 4 min, then 5 min for
                    // every later failure. Only a "success" reply resets failCount.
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
                    SDKMonitorUtils.getInstance(serviceName).setCollectDelay(retryDelay);
                    // Cleared by any response with a positive status.
                    sendPaused = true;
                }
                return false;
            }
        };
    }

    /**
     * Server-side backoff: 5, 15, 30, then 30 min for every later call. Only a "success" reply
     * resets failStage.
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
        MonitorBase monitor = queue;
        byte[] data = ByteUtils.toBytes(log);
        MonitorManager manager = monitor.manager;
        String key = monitor.monitorKey;
        boolean added = false;
        // Null or empty data, a stopped manager or an unregistered key are skipped, and false is
        // returned.
        if (!manager.stopped.get() && data != null && data.length > 0
                && manager.monitors.get(key) != null) {
            synchronized (manager.pendingLogs) {
                // Checked again under the lock, because stop can happen between the first check
                // and taking the lock.
                if (!manager.stopped.get()) {
                    // 队列满时丢弃最早的一条
                    if (manager.pendingLogs.size() >= 2000) {
                        manager.pendingLogs.poll();
                    }
                    added = manager.pendingLogs.add(new LogEntry(key, data));
                    // 唤醒发送线程
                    LogSendWorker worker = manager.sendWorker;
                    // notify must be called while holding worker.lock, or Java throws
                    // IllegalMonitorStateException.
                    synchronized (worker.lock) {
                        worker.lock.notify();
                    }
                }
            }
        }
        return added;
    }
}
