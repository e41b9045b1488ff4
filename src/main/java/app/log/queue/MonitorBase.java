/*
 * Abstract base for monitors that register with one process-wide MonitorManager; subclasses supply
 * handleData(url, data). The constructor keeps both configs, rejects null ones, builds the monitor
 * type from the config prefix, creates the shared manager on first use and registers itself under
 * that type.
 */
package app.log.queue;

import app.monitor.log.SdkMonitorConfig;

import android.content.Context;
import android.text.TextUtils;

public abstract class MonitorBase {
    public MonitorBase(Context context, Config config, ResponseConfig responseConfig) {
        this.config = config;

        this.responseConfig = responseConfig;

        if (config == null) {
            throw new IllegalArgumentException("config is null.");
        }

        if (responseConfig == null) {
            throw new IllegalArgumentException("responseConfig is null");
        }

        // The config must be a SdkMonitorConfig, or the cast throws ClassCastException; a prefix
        // of "a_" gives type "a_sdk_monitor", a null prefix gives "nullsdk_monitor".
        if (TextUtils.isEmpty(type = new StringBuilder().append(
                ((SdkMonitorConfig) config).prefix).append("sdk_monitor").toString())) {
            throw new IllegalArgumentException("type is empty.");
        }

        MonitorManager monitorManager;
        // Double-checked locking so concurrent constructors create only one manager.
        if (MonitorManager.instance == null) {
            synchronized (MonitorManager.class) {
                if (MonitorManager.instance == null) {
                    MonitorManager.instance = new MonitorManager(context);
                }
            }
        }

        // Registration happens only while the manager is not yet initialized; a later monitor of
        // the same type replaces the earlier map entry.
        if (!(monitorManager = this.manager = MonitorManager.instance).initialized.get()) {
            monitorManager.monitors.put(type, this);
        }
    }

    public abstract boolean handleData(String url, byte[] data);

    public MonitorManager manager;
    public String type;
    public long lastSendTime;

    public Config config;
    public ResponseConfig responseConfig;
    public String lastGoodUrl;

    public interface Config {
    }

    public interface ResponseConfig {
    }

    public abstract static class ConfigBase implements Config {
    }
}
