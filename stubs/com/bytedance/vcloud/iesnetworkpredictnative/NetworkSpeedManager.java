package com.bytedance.vcloud.iesnetworkpredictnative;

import app.tnc.predictor.NativeSpeedManager;
import app.tnc.predictor.PredictorCallback;
import app.tnc.predictor.SpeedListener;

import java.util.ArrayDeque;

/**
 * Stand-in for the video engine's native network-speed manager (loaded by name by NetworkSpeedPredictor). While
 * in mode 5 it records samples: the speed is the bits per millisecond of the last three samples together, the
 * smoothed speed an average that keeps 0.9 of its value per sample. -1 until the first sample.
 */
public final class NetworkSpeedManager implements NativeSpeedManager {
    private static final NetworkSpeedManager INSTANCE = new NetworkSpeedManager();
    private final ArrayDeque<double[]> window = new ArrayDeque<>();
    private int mode;
    private double speed = -1;
    private double smoothed = -1;
    private SpeedListener listener;
    private PredictorCallback callback;

    public static NetworkSpeedManager getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public synchronized void recordSample(double speed, double bytes, long durationMs) {
        if (mode != 5 || durationMs <= 0) {
            return;
        }
        window.addLast(new double[]{bytes, durationMs});
        if (window.size() > 3) {
            window.removeFirst();
        }
        double totalBytes = 0;
        double totalMs = 0;
        for (double[] sample : window) {
            totalBytes += sample[0];
            totalMs += sample[1];
        }
        this.speed = totalBytes * 8 / totalMs;
        this.smoothed = smoothed < 0 ? speed : smoothed * 0.9 + speed * 0.1;
    }

    @Override
    public synchronized double getSpeed() {
        return speed;
    }

    @Override
    public synchronized double getSmoothedSpeed() {
        return smoothed;
    }

    @Override
    public void addListener(SpeedListener speedListener) {
        this.listener = speedListener;
    }

    @Override
    public void setCallback(PredictorCallback predictorCallback) {
        this.callback = predictorCallback;
    }
}
