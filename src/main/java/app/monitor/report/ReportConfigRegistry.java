/*
 * Holds report configs by service name in a thread-safe static map, preloaded with the defaults
 * under the key default.
 */
package app.monitor.report;

import java.util.concurrent.ConcurrentHashMap;

public class ReportConfigRegistry {

    public static ReportConfig defaultConfig = new DefaultReportConfig();

    public static ConcurrentHashMap<String, ReportConfig> configs = new ConcurrentHashMap<>();

    static {
        configs.put("default", defaultConfig);
    }

}
