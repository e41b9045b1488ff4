/*
 * Registry of one SDKMonitor per aid. Before init runs for an aid, monitorApi parks that aid's
 * events in a MonitorEventQueue. init registers the report config and the HTTP sender under the
 * aid, builds the monitor, hooks its buffer onto the scheduler, publishes the monitor and then
 * flushes the waiting queue into it. start is the app's entry point: it builds the device header
 * and calls init for APP_AID.
 */
package com.bytedance.framwork.core.apm;

import android.content.Context;
import android.os.Build;

import app.monitor.event.ApiEvent;
import app.monitor.event.MonitorEventQueue;
import app.monitor.log.HttpLogSender;
import app.monitor.log.LogRegistry;
import app.monitor.report.DefaultReportConfig;
import app.monitor.report.ReportConfigRegistry;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import device.sysinfo.AppContext;
import device.sysinfo.DeviceHeader;
import sdk.monitor.core.timer.Scheduler;
import sdk.monitor.net.UrlConnectionHttpClient;
import util.ServerSettings;

/**
 * The monitor hub: one SDKMonitor per aid, made by {@link #init}; before that, each aid's events wait in its
 * MonitorEventQueue.
 */
public final class SDKMonitorUtils {
    /** The aid the app's own records go under (the crash SDK's default aid). */
    public static final String APP_AID = "4444";
    /** The collection server's batch address; the setting server.address (ServerSettings) gives its host. */
    public static final String REPORT_URL = "https://monitor.invalid/monitor/collect/batch/";

    /**
     * A monitor is added here only by init, so a null lookup means that aid has not started.
     */
    public static final ConcurrentHashMap<String, SDKMonitor> monitors = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, MonitorEventQueue> queues = new ConcurrentHashMap<>();

    private SDKMonitorUtils() {
    }

    public static SDKMonitor getInstance(String aid) {
        return monitors.get(aid);
    }

    public static MonitorEventQueue getEventQueue(String aid) {
        // computeIfAbsent creates the queue atomically, so the queue that filled before init is
        // the same one init later flushes.
        return queues.computeIfAbsent(aid, key -> new MonitorEventQueue());
    }

    /**
     * Starts the monitor of one aid: its report config (URLs and the header each batch carries), its sender, its
     * buffer on the scheduler and its reporter; then hands it the events that waited.
     */
    public static synchronized SDKMonitor init(Context context, String aid, final JSONObject header, final List<String> urls) {
        // Repeated init for an aid returns the first monitor, and the new header and URLs are
        // ignored.
        SDKMonitor monitor = monitors.get(aid);
        if (monitor != null) {
            return monitor;
        }
        ReportConfigRegistry.configs.put(aid, new DefaultReportConfig() {
            @Override
            public List<String> reportUrl(String service) {
                // Every service gets the same URL list, whatever name it asks with.
                return urls;
            }

            @Override
            public JSONObject reportJsonHeaderInfo() {
                return header;
            }
        });
        LogRegistry.senders.put(aid, new HttpLogSender(new UrlConnectionHttpClient()));
        monitor = new SDKMonitor(context.getApplicationContext(), aid);
        monitor.reporter.refreshConfig();
        monitor.reporter.register();
        // The buffer is added as a scheduler listener so the scheduler can drive it.
        Scheduler.Holder.INSTANCE.listeners.add(monitor.buffer);
        // The monitor is published before the queue is flushed, so events arriving from now on are
        // dispatched with this monitor instead of only being queued.
        monitors.put(aid, monitor);
        getEventQueue(aid).flush(monitor);
        return monitor;
    }

    /** The app's start entry (after consent): the app's monitor, its batches carrying the device header. */
    public static SDKMonitor start(Context context) {
        // If one of the puts below throws, init still runs with the fields that were set before
        // the failure.
        JSONObject header = DeviceHeader.collect(context, new AppContext(context));
        try {
            header.put("aid", APP_AID);
            header.put("os", "Android");
            header.put("os_version", Build.VERSION.RELEASE);
            header.put("device_model", Build.MODEL);
            header.put("package", context.getPackageName());
        } catch (Exception ignored) {
        }
        // The batch list holds exactly one address, resolved through ServerSettings.url.
        return init(context, APP_AID, header, Collections.singletonList(ServerSettings.url(REPORT_URL)));
    }

    /** Records one API call for aid: at once when its monitor runs, else in its queue until init. */
    public static void monitorApi(String aid, ApiEvent event) {
        SDKMonitor monitor = monitors.get(aid);
        if (monitor == null) {
            getEventQueue(aid).addApiEvent(event);
        } else {
            // The event is dispatched with both the queue and the monitor, and the queue is not
            // flushed here.
            MonitorEventQueue.dispatchApiEvent(getEventQueue(aid), monitor, event);
        }
    }
}
