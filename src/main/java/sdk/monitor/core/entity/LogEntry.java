/*
 * One monitor log record. The five-argument constructor builds a new record that has no row id yet
 * (id stays 0), while the two-argument one holds a stored row's id and data only.
 */
package sdk.monitor.core.entity;

/**
 * One monitor log: a row of table monitor_log, or a record waiting in LogBuffer.
 */
public class LogEntry {
    public long id;
    public String aid;
    public String type;
    public String subType;
    public String data;
    public long time;

    public LogEntry(String aid, String type, String subType, String data, long time) {
        this.aid = aid;
        this.type = type;
        this.subType = subType;
        this.data = data;
        this.time = time;
    }

    public LogEntry(long id, String data) {
        this.id = id;
        this.data = data;
    }
}
