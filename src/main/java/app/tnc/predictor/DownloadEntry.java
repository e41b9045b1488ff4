package app.tnc.predictor;

public class DownloadEntry {
}
