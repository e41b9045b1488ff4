/*
 * Calls a predictor makes on a native speed manager: mode, listener, callback, samples and speed
 * reads.
 */
package app.tnc.predictor;

public interface NativeSpeedManager {
    double getSmoothedSpeed();

    void addListener(SpeedListener speedListener);

    void setMode(int mode);

    void recordSample(double speed, double bytes, long durationMs);

    void setCallback(PredictorCallback predictorCallback);

    double getSpeed();
}
