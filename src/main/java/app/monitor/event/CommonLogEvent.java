/*
 * Holds one log record with its type, JSON body and timestamp, which MonitorEventQueue passes as
 * is to monitorCommonLogInternal.
 */
package app.monitor.event;

import org.json.JSONObject;

public class CommonLogEvent {

    public String logType;
    public JSONObject logJson;
    public long timestamp;

    public CommonLogEvent(String logType, JSONObject logJson, long timestamp) {
        this.logType = logType;
        this.logJson = logJson;
        this.timestamp = timestamp;
    }
}
