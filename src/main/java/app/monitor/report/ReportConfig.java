/*
 * Holds no logic: implementers return the upload settings, including a URL list per service name
 * and the header JSON to attach.
 */
package app.monitor.report;

import java.util.List;

import org.json.JSONObject;

/**
 * How one aid's monitor logs are uploaded: batch size, interval [s], where to, retries, and the header each batch
 * carries.
 */
public interface ReportConfig {
    int reportCount();

    int reportInterval();

    List<String> reportUrl(String service);

    boolean getRemoveSwitch();

    int reportFailRepeatCount();

    int reportFailRepeatBaseTime();

    JSONObject reportJsonHeaderInfo();
}
