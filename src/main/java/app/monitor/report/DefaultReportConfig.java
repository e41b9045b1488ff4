/*
 * Supplies fallback report settings: batches of 100, an interval of 120, four failure retries with
 * a base time of 15 seconds, and no URLs, removal switch or JSON header.
 */
package app.monitor.report;

import java.util.List;

import org.json.JSONObject;

/**
 * @description: 默认配置值
 */
public class DefaultReportConfig implements ReportConfig {

    @Override
    public int reportCount() {
        return 100;
    }

    @Override
    public int reportInterval() {
        return 120;
    }

    @Override
    public List<String> reportUrl(String service) {
        // Returns null for every service, so a reporter using this config finds no upload URLs.
        return null;
    }

    @Override
    public boolean getRemoveSwitch(){
        return false;
    }

    @Override
    public int reportFailRepeatCount() {
        return 4;
    }

    @Override
    public int reportFailRepeatBaseTime() {
        return 15;
    }

    @Override
    public JSONObject reportJsonHeaderInfo() {
        return null;
    }
}
