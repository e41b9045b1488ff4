package app.cloud.monitor.upload;

/** Told of the progress of a log upload. */
public interface ProgressListener {
}
