package app.cloud.monitor.upload;

/** Contributes to the collected logs. */
public interface LogCollector {
}
