/*
 * Plain holder for one request record: its start and end times, URL, method, message, code and
 * extra JSON, which MonitorEventQueue forwards field by field to SDKMonitor.
 */
package app.monitor.event;

import org.json.JSONObject;

public class ApiEvent {

    /**
     * Any other value, or an empty or null one, makes dispatchApiEvent drop the event without
     * reporting it.
     */
    public String type; //api_error or api_all
    public long startTime;
    public long endTime;
    public String url;
    public String method;
    public String message;
    public int code;
    public JSONObject extra;

    public ApiEvent(String type, long startTime, long endTime, String url, String method, String message, int code, JSONObject extra) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.url = url;
        this.method = method;
        this.message = message;
        this.code = code;
        this.extra = extra;
    }
}
