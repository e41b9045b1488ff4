/*
 * An abstract config for one monitor, keyed by a prefix that cannot change; subclasses supply the
 * URL list, the default URL, the retry limit and the retry interval.
 */
package app.monitor.log;

import app.log.queue.MonitorBase;

import java.util.List;

/**
 * What the monitor-log queue asks of one aid's monitor: where to send (a default URL wins over the list), how
 * often to retry a stored log and how long to wait between tries [ms]. The queue keys the monitor by prefix.
 */
public abstract class SdkMonitorConfig extends MonitorBase.ConfigBase {
    public final String prefix;

    public SdkMonitorConfig(String prefix) {
        this.prefix = prefix;
    }

    public abstract List<String> getUrls();

    public abstract int getMaxRetries();

    public abstract long getRetryInterval();

    public abstract String getDefaultUrl();
}
