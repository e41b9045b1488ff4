package app.tnc.predictor;

/** One download of a report: track type, bytes, cost time (ms), when, load type and host. */
public class DownloadEntry {
    public int trackType;
    public long size;
    public long costTime;
    public long timestamp;
    public String loadType;
    public String host;
}
