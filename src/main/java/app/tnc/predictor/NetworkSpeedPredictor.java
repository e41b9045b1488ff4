/*
 * Adapts a native speed manager, loaded by reflection, to the SpeedPredictor interface. Transfer
 * samples passed to update are turned into a rate and forwarded. Speed reads return the manager's
 * current value, or -1 when no manager was found. setPredictionState drives the manager's mode; in
 * state 5 it starts a timer that polls the smoothed speed every 500 ms, and state 4 cancels that
 * timer. The result-collection, names and record-map methods do nothing and return null or
 * nothing.
 */
package app.tnc.predictor;

import com.bytedance.vcloud.networkpredictor.ISpeedRecordOld;
import com.bytedance.vcloud.networkpredictor.SpeedPredictorResultCollection;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

public class NetworkSpeedPredictor implements SpeedPredictor, SpeedListener {
    public Timer sampleTimer;
    /**
     * Stays null when the native class is missing; speed reads, state changes and sample updates
     * then give the invalid speed or return early.
     */
    public NativeSpeedManager speedManager = null;

    public NetworkSpeedPredictor(PredictorEnv predictorEnv) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> cls = null;
        try {
            cls = Class.forName("com.bytedance.vcloud.iesnetworkpredictnative.NetworkSpeedManager");
        } catch (ClassNotFoundException unused) {
        }
        // getInstance is static, so invoke gets a null receiver. Without the native class there is no
        // manager, and the predictor answers the invalid speed.
        if (cls != null) {
            this.speedManager = (NativeSpeedManager) cls.getMethod("getInstance").invoke((Object) null);
        }
    }

    @Override
    public float getInvalidSpeed() {
        return -1.0f;
    }

    @Override
    public SpeedPredictorResultCollection getResultCollection() {
        return null;
    }

    @Override
    public SpeedPredictorResultCollection getLatestResults() {
        return null;
    }

    @Override
    public float getCurrentSpeed() {
        return getSpeedAt(0);
    }

    @Override
    public float getSpeedAt(int index) {
        // The index is not used, so any index gives the same current speed.
        if (this.speedManager == null) {
            return getInvalidSpeed();
        }
        return (float) this.speedManager.getSpeed();
    }

    @Override
    public void setPredictionState(int state, PredictorCallback predictorCallback) {
        if (this.speedManager == null) {
            return;
        }
        // Only states 4 and 5 have an effect; any other value is ignored.
        if (state == 4) {
            if (this.sampleTimer != null) {
                // Cancelling stops sampling but keeps the reference. A later state 5 cancels it
                // again, which Timer allows.
                this.sampleTimer.cancel();
            }
            this.speedManager.setMode(4);
        } else if (state == 5) {
            this.speedManager.addListener(this);
            this.speedManager.setCallback(predictorCallback);
            this.speedManager.setMode(5);
            // Entering state 5 again replaces the sampling timer rather than adding a second one.
            if (this.sampleTimer != null) {
                this.sampleTimer.cancel();
            }
            this.sampleTimer = new Timer("awemeSpeedPredictor");
            // The first sample comes after 500 ms and the next every 500 ms, on the timer's own
            // thread.
            this.sampleTimer.schedule(new SpeedSampleTask(this), 500, 500);
        }
    }

    @Override
    public void update(long sizeByte, long timeUs) {
        if (timeUs <= 0 || this.speedManager == null) {
            return;
        }
        // The rate is in bits per millisecond, which equals kbit/s: 125000 bytes over 1,000,000 us
        // gives 1,000,000 bits / 1000 ms = 1000. The duration is truncated to whole milliseconds,
        // so 1500 us passes 1.
        this.speedManager.recordSample(sizeByte * 8.0d / (timeUs / 1000.0d), sizeByte, timeUs / 1000);
    }

    @Override
    public void update(String str, Map<String, Integer> map) {
    }

    @Override
    public void update(ISpeedRecordOld iSpeedRecordOld, Map<String, Integer> map) {
    }

    @Override
    public ArrayList<String> getNamesForType(int type) {
        return null;
    }
}
