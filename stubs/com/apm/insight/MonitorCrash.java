package com.apm.insight;

import android.content.Context;

import npth.crash.CrashMonitor;
import npth.crash.event.CrashMonitors;

/**
 * Stand-in for the crash SDK's public per-aid monitor (com.apm.insight.MonitorCrash): init registers one monitor
 * for an aid in the crash core's registry; config() sets the device id and channel sent with its reports.
 */
public class MonitorCrash {
    private final Config config = new Config();
    public final String aid;
    public final int versionCode;
    public final String versionName;

    private MonitorCrash(String aid, int versionCode, String versionName) {
        this.aid = aid;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    public static MonitorCrash init(Context context, String aid, int versionCode, String versionName) {
        MonitorCrash monitor = new MonitorCrash(aid, versionCode, versionName);
        CrashMonitor crashMonitor = new CrashMonitor(monitor);
        CrashMonitors.monitors.add(crashMonitor);
        if (CrashMonitor.defaultOwner == null) {
            CrashMonitor.defaultOwner = monitor;
        }
        return monitor;
    }

    public Config config() {
        return config;
    }

    public static class Config {
        public String deviceId;
        public String channel;

        public Config setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Config setChannel(String channel) {
            this.channel = channel;
            return this;
        }
    }
}
