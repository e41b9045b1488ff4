/*
 * Buffers service, common-log and API events in three size-capped lists and later hands them to an
 * SDKMonitor through a task posted to TaskDispatcher. Adders append under each list's own lock.
 * The posted task handles the lists in the order service, common log, API: it copies and clears
 * each one under its lock, then dispatches the copy outside the lock. The flushing flag stops a
 * second flush from posting while one is pending.
 */
package app.monitor.event;

import app.monitor.sdk.apm.core.thread.TaskDispatcher;

import android.text.TextUtils;

import com.bytedance.framwork.core.apm.SDKMonitor;

import java.util.LinkedList;

public class MonitorEventQueue {

    public final LinkedList<ServiceEvent> serviceEvents = new LinkedList<>();
    public final LinkedList<CommonLogEvent> commonLogEvents = new LinkedList<>();
    public final LinkedList<ApiEvent> apiEvents = new LinkedList<>();

    /**
     * Set by flush before posting and cleared at the end of the posted task, so flush calls made
     * in between return at once.
     */
    public boolean flushing;
    /**
     * Because the adders check for a size above this limit before appending, a list can hold one
     * more entry than the limit. With 200, a list at 201 polls one entry and adds one, so it stays
     * at 201.
     */
    public int maxQueueSize = 200;

    /**
     * Routes by type: api_error goes to monitorApiError and api_all goes to monitorSLA. A null
     * event, an empty type or any other type is dropped.
     */
    public static void dispatchApiEvent(MonitorEventQueue queue, SDKMonitor sdkMonitor, ApiEvent apiEvent) {
        if (apiEvent == null || TextUtils.isEmpty(apiEvent.type)) return;

        if (apiEvent.type.equals("api_error")) {
            sdkMonitor.monitorApiError(apiEvent.startTime, apiEvent.endTime, apiEvent.url, apiEvent.method, apiEvent.message, apiEvent.code, apiEvent.extra);
        } else if (apiEvent.type.equals("api_all")) {
            sdkMonitor.monitorSLA(apiEvent.startTime, apiEvent.endTime, apiEvent.url, apiEvent.method, apiEvent.message, apiEvent.code, apiEvent.extra);
        }
    }

    public void flush(final SDKMonitor sdkMonitor) {
        if (flushing) return;
        flushing = true;
        TaskDispatcher.Holder.instance.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinkedList<ServiceEvent> tmpServiceEvents;
                    // Copying and then clearing under the lock means adders only wait for the
                    // copy, not for dispatch. An event added after the copy waits for the next
                    // flush.
                    synchronized (serviceEvents) {
                        tmpServiceEvents = new LinkedList<>(serviceEvents);
                        serviceEvents.clear();
                    }
                    for (ServiceEvent tmpServiceEvent : tmpServiceEvents) {
                        dispatchServiceEvent(sdkMonitor, tmpServiceEvent);
                    }

                    LinkedList<CommonLogEvent> tmpCommonLogEvents;
                    synchronized (commonLogEvents) {
                        tmpCommonLogEvents = new LinkedList<>(commonLogEvents);
                        commonLogEvents.clear();
                    }
                    for (CommonLogEvent tmpCommonLogEvent : tmpCommonLogEvents) {
                        dispatchCommonLogEvent(sdkMonitor, tmpCommonLogEvent);
                    }

                    LinkedList<ApiEvent> tmpApiEvents;
                    synchronized (apiEvents) {
                        tmpApiEvents = new LinkedList<>(apiEvents);
                        apiEvents.clear();
                    }
                    for (ApiEvent tmpApiEvent : tmpApiEvents) {
                        dispatchApiEvent(MonitorEventQueue.this, sdkMonitor, tmpApiEvent);
                    }
                } catch (Throwable t) {
                    // errors while flushing are ignored
                }
                // Runs even when dispatch throws, because the catch swallows the error, so a
                // failed flush does not block later ones.
                flushing = false;
            }
        });
    }

    public void addApiEvent(ApiEvent apiEvent) {
        synchronized (apiEvents) {
            // drop the oldest event once the queue is over its limit
            if (apiEvents.size() > maxQueueSize) {
                // Removes the head, which is the oldest entry, because add appends at the tail.
                apiEvents.poll();
            }
            apiEvents.add(apiEvent);
        }
    }

    public void addServiceEvent(ServiceEvent serviceEvent) {
        synchronized (serviceEvents) {
            // drop the oldest event once the queue is over its limit
            if (serviceEvents.size() > maxQueueSize) {
                serviceEvents.poll();
            }
            serviceEvents.add(serviceEvent);
        }
    }

    private void dispatchServiceEvent(SDKMonitor sdkMonitor, ServiceEvent serviceEvent) {
        // A null event or a null or empty service name is skipped without reporting.
        if (serviceEvent == null || TextUtils.isEmpty(serviceEvent.serviceName)) return;
        sdkMonitor.monitorService(serviceEvent.serviceName, serviceEvent.status, serviceEvent.metric, serviceEvent.dimensions, serviceEvent.extras, serviceEvent.logExtra, serviceEvent.timestamp);
    }

    private void dispatchCommonLogEvent(SDKMonitor sdkMonitor, CommonLogEvent commonLogEvent) {
        // Unlike the other dispatchers, only a null event is filtered; a null log type still
        // reaches SDKMonitor.
        if (commonLogEvent == null) return;
        sdkMonitor.monitorCommonLogInternal(commonLogEvent.logType, commonLogEvent.logJson, commonLogEvent.timestamp);
    }
}
