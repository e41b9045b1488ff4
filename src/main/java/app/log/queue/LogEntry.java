/*
 * Holds one log record: its tag, payload bytes, database row id and retry bookkeeping.
 */
package app.log.queue;

public class LogEntry {

    public long rowId;
    public byte[] data;
    public String tag;
    public int retryCount;
    public long lastAttemptTime;

    public LogEntry() {
    }

    public LogEntry(String tag, byte[] data) {
        this.tag = tag;
        this.data = data;
    }
}
