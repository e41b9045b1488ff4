/*
 * Plain holder for one service report: name, integer status, metric, dimensions, extras, log extra
 * and timestamp. MonitorEventQueue queues these and passes the fields in this order to
 * monitorService.
 */
package app.monitor.event;

import org.json.JSONObject;

public class ServiceEvent {

    /**
     * When this is null or empty, dispatchServiceEvent skips the event.
     */
    public String serviceName;
    public int status;
    public JSONObject metric;
    public JSONObject dimensions;
    public JSONObject extras;
    public JSONObject logExtra;
    public long timestamp;

    public ServiceEvent(String serviceName, int status, JSONObject metric, JSONObject dimensions, JSONObject extras, JSONObject logExtra, long timestamp) {
        this.serviceName = serviceName;
        this.status = status;
        this.metric = metric;
        this.dimensions = dimensions;
        this.extras = extras;
        this.logExtra = logExtra;
        this.timestamp = timestamp;
    }
}
