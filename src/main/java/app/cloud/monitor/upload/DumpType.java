package app.cloud.monitor.upload;

/** What a log entry dumps beside its message. */
public enum DumpType {
}
